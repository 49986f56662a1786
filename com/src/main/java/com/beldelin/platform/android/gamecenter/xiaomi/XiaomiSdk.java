/*
 * Provides a static bridge between the game and the Mi game center SDK for setup, login, logout
 * and purchases. Apart from init, each call goes through MiCommplatform.getInstance(), which init
 * or XiaomiApp sets up. login turns a successful Mi login into a payload for
 * Beldelin.thirdPartyLogin and maps other SDK codes to the listener's own codes. purchase shows a
 * toast for known results and then closes the purchase, and purchaseCard hands off to
 * XiaomiCardPayActivity.
 */
package com.beldelin.platform.android.gamecenter.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;

import java.util.ArrayList;
import java.util.List;

public class XiaomiSdk {

    public static void init(Application app, String appId, String appKey) {
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        appInfo.setAppType(MiGameType.online);
        appInfo.setPayMode(PayMode.custom);
        MiCommplatform.Init(app, appInfo);
    }

    public static void login(final Activity act, final String appId, final boolean autoRegist,
            final Beldelin.RegistListener listener) {
        MiCommplatform.getInstance().miLogin(act, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo account) {
                switch (code) {
                // This code is ignored, and the listener is not called at all.
                case -18006:
                    break;
                case -106:
                    // SDK codes are remapped for the listener: -106 becomes -102, -102 becomes
                    // -104, -12 becomes -103, and any unlisted code becomes -101.
                    listener.onComplete(-102, "用户选择了使用游戏本身的登录接口", null);
                    break;
                case -102:
                    listener.onComplete(-104, "登录失败", null);
                    break;
                case -12:
                    listener.onComplete(-103, "登录取消", null);
                    break;
                case 0:
                    // Appending an empty string turns the uid into text for the payload.
                    String uid = account.getUid() + "";
                    String sessionId = account.getSessionId();
                    List<String> jsonArray = new ArrayList<String>();
                    // Each entry puts the quote-colon-quote between key and value; for example an
                    // appId of 42 gives the entry appid":"42.
                    jsonArray.add("appid\":\"" + appId);
                    jsonArray.add("token\":\"" + sessionId);
                    jsonArray.add("uid\":\"" + uid);
                    String loginJson = BeldelinUtil.listToJson(jsonArray);
                    // The backend login runs under the "xiaomi" channel name with the caller's
                    // listener, so the final result reaches that listener from there.
                    Beldelin.thirdPartyLogin(act, loginJson, "xiaomi", autoRegist, listener);
                    break;
                default:
                    listener.onComplete(-101, "登录失败", null);
                    break;
                }
            }
        });
    }

    public static void logout(OnLoginProcessListener listener) {
        MiCommplatform.getInstance().miLogout(listener);
    }

    public static void purchase(final Activity act, String orderId, String customData, Integer price, Bundle bundle) {
        MiBuyInfoOnline miBuyInfo = new MiBuyInfoOnline();
        miBuyInfo.setCpOrderId(orderId);
        miBuyInfo.setCpUserInfo(customData);
        // The price is sent as the Mi coin amount, and the caller's bundle is passed to
        // miUniPayOnline unchanged.
        miBuyInfo.setMiBi(price);

        MiCommplatform.getInstance().miUniPayOnline(act, miBuyInfo, bundle, new OnPayProcessListener() {
            public void finishPayProcess(int code) {
                switch (code) {
                case -18004:
                    BeldelinToastUtil.showMessage(act, "取消购买");
                    break;
                case -18003:
                    BeldelinToastUtil.showMessage(act, "购买失败");
                    break;
                case 0:
                    BeldelinToastUtil.showMessage(act, "购买成功");
                    break;
                default:
                    break;
                }
                // This runs after every code, including codes with no toast, so the purchase is
                // closed whenever the SDK reports.
                Beldelin.purchaseClose("xiaomi onPaymentCompleted");
            }
        });
    }

    public static void purchaseCard(Activity act, String orderId, String customData) {
        // These two keys are the ones XiaomiCardPayActivity reads from its intent extras.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("customData", customData);
        Intent intent = new Intent(act, XiaomiCardPayActivity.class);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

}
