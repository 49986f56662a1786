/*
 * Gives a game one static entry point for each store SDK. Init, login, account and UI calls are
 * forwarded to the matching wrapper class with their arguments unchanged. Purchase calls first go
 * through Beldelin.getOrder with a channel string such as "baidu", "360" or "kkkwan". Every
 * getOrder callback that fails, whether from a nonzero error code or a reply without the expected
 * key, shows a toast and then calls Beldelin.purchaseClose with the same text. A few purchases
 * build extra store data into the static Beldelin.PAY_ORDER_EXT before the order request, and some
 * read stored credentials from private SharedPreferences. Each purchase method that takes a
 * Context casts it to Activity, so callers must pass an Activity there.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.jiubang.game2324.InitCallBack;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kkkwan.loginpayweb.callback.AccountCallbackListener;
import com.beldelin.platform.android.gamecenter.anzhi.AnzhiSdk;
import com.beldelin.platform.android.gamecenter.anzhi.AnzhiSdkV3;
import com.beldelin.platform.android.gamecenter.appchina.AppChinaSdk;
import com.beldelin.platform.android.gamecenter.appota.AppotaActivity;
import com.beldelin.platform.android.gamecenter.appota.AppotaHandler;
import com.beldelin.platform.android.gamecenter.appota.AppotaSdk;
import com.beldelin.platform.android.gamecenter.appota.AppotaSdkApi;
import com.beldelin.platform.android.gamecenter.baidu.BaiduSdk;
import com.beldelin.platform.android.gamecenter.baidugame.BaiduGameSdk;
import com.beldelin.platform.android.gamecenter.cmge.CmgeSdk;
import com.beldelin.platform.android.gamecenter.downjoy.DownjoySdk;
import com.beldelin.platform.android.gamecenter.duoku.DuoKuSdk;
import com.beldelin.platform.android.gamecenter.game2324.Game2324Sdk;
import com.beldelin.platform.android.gamecenter.huawei.HuaWeiIAP;
import com.beldelin.platform.android.gamecenter.kakao.KakaoSdk;
import com.beldelin.platform.android.gamecenter.keno.KenoSdk;
import com.beldelin.platform.android.gamecenter.kkkwan.kkkWanSdk;
import com.beldelin.platform.android.gamecenter.lenovo.LenovoSdk;
import com.beldelin.platform.android.gamecenter.lexun.LexunSdk;
import com.beldelin.platform.android.gamecenter.line.LineSdk;
import com.beldelin.platform.android.gamecenter.nd91.Nd91Sdk;
import com.beldelin.platform.android.gamecenter.nd91.NdIncentiveWallSdk;
import com.beldelin.platform.android.gamecenter.nearme.NearMeSdk;
import com.beldelin.platform.android.gamecenter.qihoo.QihooSdk;
import com.beldelin.platform.android.gamecenter.xiaomi.XiaomiApp;
import com.beldelin.platform.android.gamecenter.xiaomi.XiaomiSdk;
import com.beldelin.platform.android.gamecenter.zme.ZmeSdk;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.nd.incentive.NdCallbackListener;
import com.nd.incentive.entity.NdAward91IncentiveResult;
import com.nd.incentive.entity.NdPointInfo;
import com.nearme.gamecenter.open.api.GameCenterSettings;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A static facade over each store's SDK. Every purchase method sets the partner order id, requests
 * a Beldelin order, reads order_id from the reply and then opens the store's payment on the UI
 * thread. The two Qihoo fields are its only state.
 */
public class BeldelinSdkMarket {
    /**
     * Shared Qihoo credentials. qihooPruchase, qihooRealNameRegister and qihooAntiAddictionQuery
     * overwrite them from Beldelin.THIRD_PARTY_INFO_DATA. They start empty, and every later reader
     * sees the last parse.
     */
    public static String _QIHOO_ACCESS_TOKEN = "";
    /**
     * Filled from the sid key of THIRD_PARTY_INFO_DATA and passed as the user id to
     * QihooSdk.doSdkPay, doSdkRealNameRegister and doAntiAddictionQuery. The token field above
     * comes from the access_token key of the same parse.
     */
    public static String _QIHOO_USER_ID = "";

    /**
     * 初始化应用
     * @param ctx
     * @param ver 版本号
     * @param appKey  appkey
     * @param debug   debugmode
     */
    public static void appChinaInit(final Context ctx, boolean debug,
                                    String ver, String appKey) {
        // Pure pass-through to AppChinaSdk.init, and nothing is stored here. appChinaPay later
        // reads its appid from the beldelin.appchina.auth.pref.key preferences, and no method in
        // this file writes there.
        AppChinaSdk.init(ctx, debug, ver, appKey);
    }

    /**
     * 登入逻辑
     * @param context
     * @param loginCancelable  是否自动登入
     * @param listener  登入结果监听
     */
    public static void appChinaLogin(Context context, boolean loginCancelable,
                                     Beldelin.RegistListener listener) {
        // The login result reaches the caller only through listener, and this method returns
        // nothing itself.
        AppChinaSdk.login(context, loginCancelable,listener);
    }

    /**
     * 从服务端下订单
     * @param activity
     * @param price 价格
     * @param partenersOrderId 合作商orderId
     */
    public static void appChinaPay(final Context activity, final int price,
                                   final int waresid,String partenersOrderId) {
        // The partner order id is set first, before the extra data and the order request. Every
        // purchase method here follows the same order.
        Beldelin.setPartenersOrderId(partenersOrderId);
        // Reads the appid from the private preference file beldelin.appchina.auth.pref.key.
        // MODE_PRIVATE is the static Context constant, reached here through the instance.
        final String appId = activity.getSharedPreferences("beldelin.appchina.auth.pref.key", activity.MODE_PRIVATE)
                .getString("appid", "");
        List<String> thirdParty = new ArrayList<String>();
        // The entry is written as appid":"value without its outer quotes for BeldelinUtil.listToJson
        // to assemble. If the appid was never stored, an empty value is sent.
        thirdParty.add("appid\":\""+appId);
        // Assigned to the static Beldelin.PAY_ORDER_EXT immediately before getOrder. Example: a
        // stored appid of 123 puts the single string appid":"123 in the list handed to listToJson.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(thirdParty);
        // The first argument names the order channel. The listener can run later, so every value
        // it uses (activity, price, waresid) is a final capture of this call's arguments.
        Beldelin.getOrder("appchina", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                // Zero means the order was created. Any other code skips the SDK and reports the
                // server's message as is, through a toast and purchaseClose.
                if(errorcode == 0){
                    // getData holds the reply body as text, which BeldelinUtil.parseJson turns
                    // into a JSONObject.
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        // getString throws JSONException when order_id is missing, which sends
                        // control to the catch below. The SDK payment never opens in that case.
                        final String orderId = joData.getString("order_id");
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs through Activity.runOnUiThread, which executes at once if
                                // onComplete is already on the UI thread and posts it otherwise.
                                // The cast before it requires activity to be an Activity, or
                                // ClassCastException is thrown inside onComplete.
                                AppChinaSdk.pay(activity, price, waresid,
                                        orderId, Beldelin.APPCHINA_PAYMENT_INTERFACE);
                            }
                        });
                    }catch (JSONException ex){
                        // A parse failure is reported with a fixed message instead of the server
                        // text, both as a toast and through purchaseClose, so the purchase flow is
                        // closed on this path too.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                }else {
                    BeldelinToastUtil.showMessage(activity, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * 初始化应用
     * @param ctx
     * @param ver  版本号
     * @param appKey     APPKEY
     * @param debugable  测试模式
     */
    public static void baiduInit(Context ctx, boolean debugable,
                                 String ver, String appKey) {
        // Forwards to BaiduSdk.init. The argument order differs from baiduGameInit, which takes
        // the version and id before the debug flag.
        BaiduSdk.init(ctx, debugable, ver, appKey);
    }

    /**
     * 登入逻辑
     * @param context
     * @param loginCancelable  是否自动登入
     * @param listener  登入结果监听
     */
    public static void baiduLogin(Context context, boolean loginCancelable,
                                  Beldelin.RegistListener listener) {
        // Only forwards to BaiduSdk.login. The listener receives the result.
        BaiduSdk.login(context, loginCancelable, listener);
    }

    /**
     * 从服务端下订单
     * @param activity
     * @param amount 价格
     * @param partenersOrderId 合作商orderId
     */
    public static void baiduPay(final Context activity, final int amount,
                                String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);
        // Same pattern as appChinaPay, but with the beldelin.baidu.auth.pref.key preference file.
        // A missing appid gives the empty default.
        final String appId = activity.getSharedPreferences("beldelin.baidu.auth.pref.key", activity.MODE_PRIVATE)
                .getString("appid", "");
        List<String> thirdParty = new ArrayList<String>();
        thirdParty.add("appid\":\""+appId);
        // Example: a stored appid of 42 leads to the single list entry appid":"42 being assembled
        // into PAY_ORDER_EXT just before the order request.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(thirdParty);
        Beldelin.getOrder("baidu", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if(errorcode == 0){
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The constant 1 is passed before amount, and the Beldelin order
                                // id and BAIDU_PAYMENT_INTERFACE follow it.
                                BaiduSdk.pay(activity, 1, amount,
                                        orderId, Beldelin.BAIDU_PAYMENT_INTERFACE);
                            }
                        });
                    }catch (JSONException ex){
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                }else {
                    BeldelinToastUtil.showMessage(activity, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }


    /**
     * 初始化应用
     * @param ctx
     * @param ver  版本号
     * @param appId  APPID
     * @param debugable  测试模式
     */
    public static void baiduGameInit(Context ctx, String ver, String appId, boolean debugable) {
        // Unlike baiduInit this takes (ver, appId, debugable). Swapping the two string arguments
        // would pass the version as the app id without any compile error.
        BaiduGameSdk.init(ctx, ver, appId, debugable);
    }

    /**
     * 登入逻辑
     * @param context
     * @param loginCancelable  是否自动登入
     * @param listener  登入结果监听
     */
    public static void baiduGameLogin(Context context, boolean loginCancelable,
                                      Beldelin.RegistListener listener) {
        BaiduGameSdk.login(context, loginCancelable, listener);
    }

    /**
     * 从服务端下订单
     * @param activity
     * @param amount 价格
     * @param partenersOrderId 合作商orderId
     */
    public static void baiduGamePay(final Context activity, final int amount,
                                    final String productId, final String productName,
                                    String partenersOrderId) {
        // No PAY_ORDER_EXT is built here, unlike baiduPay. The product id and name go only to
        // BaiduGameSdk.pay, not into the order request.
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("baidugame", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if(errorcode == 0){
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // amount, productId and productName are the caller's values. Only
                                // orderId comes from the server reply.
                                BaiduGameSdk.pay(activity, amount, productId,
                                        productName, orderId);
                            }
                        });
                    }catch (JSONException ex){
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                }else {
                    BeldelinToastUtil.showMessage(activity, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void cmgeInit(Context ctx) {
        CmgeSdk.init(ctx);
    }

    public static void cmgeLogin(Context ctx, String appId, boolean autoLogin,
                                 Beldelin.RegistListener listener) {
        // appId is passed at login rather than at init, which is why cmgeInit takes only the
        // context.
        CmgeSdk.login(ctx, appId, autoLogin, listener);
    }

    /**
     * 中手游支付接口，订单号后附加商品id
     */
    public static void cmgePurchase(final Context ctx, final String productId, final int price,
                                    final String productName, final int count, final String description,
                                    final int ratio, String partenersOrderId, final Handler handler) {
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("cmge", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        // Joins the server order id and the caller's product id with three
                        // underscores. Example: order_id 5001 and productId gold10 give
                        // 5001___gold10. This joined value, not the bare order id, is what
                        // CmgeSdk.purchase receives.
                        final String thirdpartorderid = orderId + "___" + productId;
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // CmgeSdk.purchase takes no context. ctx serves only for the cast
                                // that reaches the UI thread and for the toasts, and the caller's
                                // handler is passed through.
                                CmgeSdk.purchase(price, productName, count, description, ratio,
                                        thirdpartorderid, handler);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void cmgeRecycle() {
        CmgeSdk.recycle();
    }

    public static void cmgeRemoveFloatView() {
        CmgeSdk.removeFloatView();
    }

    public static void cmgeShowFloatView(Context ctx) {
        CmgeSdk.showFloatView(ctx);
    }

    public static void cmgeShowFloatView(Context ctx, int x, int y) {
        // Same as the one-argument overload, but also forwards x and y to CmgeSdk.showFloatView.
        CmgeSdk.showFloatView(ctx, x, y);
    }

    /**
     * Android360登入接口
     */
    public static void qihooLogin(final Context ctx, boolean optNoTitle,
                           boolean optLoginAnimation, boolean loginCancelable,
                           final Beldelin.RegistListener registListener){
        // Forwards the title, animation and cancel flags unchanged to QihooSdk.doSdkLogin. Login
        // does not touch the two static Qihoo fields of this class.
        QihooSdk.doSdkLogin(ctx, optNoTitle, optLoginAnimation, loginCancelable, registListener);
    }

    /**
     * 奇虎360SDK初始化
     * @param activity 执行的Activity
     * @param isLandscape 是否横屏
     * @param callbackListener 回调
     */
    public static void qihooInit(final Activity activity, boolean isLandscape,
                          final IDispatcherCallback callbackListener){
        // isLandscape and the dispatcher callback are passed through, and no Qihoo field is set
        // here.
        QihooSdk.init(activity, isLandscape, callbackListener);
    }

    /**
     * 退出游戏，清理资源
     */
    public static void qihooDestroy(Context context){
        QihooSdk.destroy(context);
    }

    public static void qihooSwitchAccount(final Context ctx, boolean optNoTitle,
                           boolean optLoginAnimation, boolean loginCancelable,
                           final Beldelin.RegistListener listener){
        // Takes the same flags as qihooLogin but sends them to the switch-account entry point.
        // listener receives the result.
        QihooSdk.doSdkSwitchAccount(ctx, optNoTitle, optLoginAnimation, loginCancelable, listener);
    }

    /**
     * 奇虎360支付接口
     * @param activity 执行的Activity
     * @param amount 价格
     * @param exchangeRate 兑换比例
     * @param callbackUrl 操作完成时的回调url
     * @param noticeStr 备注信息
     * @param isNeedSign 是否进行Sign验证标志
     * @param partenersOrderId 合作商orderId
     */
    public static void qihooPruchase(final Context activity, final int amount, final String exchangeRate,
                              final String callbackUrl, final String noticeStr,
                              final boolean isNeedSign, String partenersOrderId){
        // Without a user entity or third-party data the method returns at once: no toast, no
        // purchaseClose and no listener call. Because this check comes before setPartenersOrderId,
        // the partner order id is left unchanged on that path.
        if (Beldelin.BELDELIN_USER_ENTITY == null || Beldelin.THIRD_PARTY_INFO_DATA == null) {
            return;
        }
        final String url = Beldelin.QIHOO_360_PAYMENT_INTERFACE;
        // userId and uname are read now, before the order request, so later changes to the user
        // entity do not alter what doSdkPay receives.
        final String userId = Beldelin.BELDELIN_USER_ENTITY.getUserId();
        final String uname = Beldelin.BELDELIN_USER_ENTITY.getUname();
        // The product name sent to Qihoo is Beldelin.PRODUCT_ID, captured when this method is
        // called.
        final String ProductName = Beldelin.PRODUCT_ID;
        try {
            // Refreshes both static Qihoo fields from the sid and access_token keys.
            // _QIHOO_USER_ID is assigned first, so a reply missing only access_token leaves the
            // new user id next to the token from the previous parse, and the order is skipped.
            JSONObject third = BeldelinUtil.parseJson(Beldelin.THIRD_PARTY_INFO_DATA);
            _QIHOO_USER_ID = third.getString("sid");
            _QIHOO_ACCESS_TOKEN = third.getString("access_token");
        }catch (JSONException ex) {
            BeldelinToastUtil.showMessage(activity, "生成订单失败，请重试");
            // This early failure notifies BELDELIN_PURCHASE_DIALOG_LISTENER with code -1 when one
            // is set, rather than calling purchaseClose as the order-callback failures do. The
            // toast text differs slightly from the message given to the listener.
            if (Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER != null) {
                Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(-1, "生成订单失败，请稍后再试");
            }
            return;
        }

        // Reached only after a successful parse, so the partner order id is set only for purchases
        // that go on to request an order.
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("360", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if(errorcode == 0){
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Qihoo fields are read here, when the runnable runs, not
                                // captured earlier, so a qihooRealNameRegister or
                                // qihooAntiAddictionQuery call in between would change them. url
                                // is QIHOO_360_PAYMENT_INTERFACE as read at call time.
                                QihooSdk.doSdkPay(activity, amount, exchangeRate,
                                        ProductName, url, callbackUrl, uname, userId,
                                        orderId, noticeStr, _QIHOO_USER_ID, _QIHOO_ACCESS_TOKEN, isNeedSign);
                            }
                        });
                    }catch (JSONException ex){
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                }else {
                    BeldelinToastUtil.showMessage(activity, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * 奇虎360设置接口
     * @param activity 执行的Activity
     * @param isLandscape 是否横屏
     */
    public static void qihooSettings(Context activity, boolean isLandscape){
        // Pass-through. The settings, quit, forum, phone-binding and customer-service calls below
        // likewise forward only the context, orientation flag and any callback.
        QihooSdk.doSdkSettings(activity, isLandscape);
    }

    /**
     * 奇虎360退出接口
     * @param activity 执行的Activity
     * @param isLandscape 是否横屏
     */
    public static void qihooQuit(Context activity, boolean isLandscape,
                                 final IDispatcherCallback quitCallback){
        QihooSdk.doSdkQuit(activity, isLandscape, quitCallback);
    }

    /**
     * 进入论坛接口
     * @param activity 执行的Activity
     * @param isLandscape 是否横屏
     */
    public static void qihooBBSPost(Context activity, boolean isLandscape){
        QihooSdk.doSdkBBSPost(activity, isLandscape);
    }

    /**
     * 手机绑定接口
     * @param activity 执行的Activity
     * @param isLandscape 是否横屏
     */
    public static void qihooBindPhoneNum(Context activity, boolean isLandscape,
                                         final IDispatcherCallback bindCallback){
        QihooSdk.doSdkBindPhoneNum(activity, isLandscape, bindCallback);
    }

    /**
     * 实名注册接口
     * @param activity 执行的Activity
     * @param isLandscape 是否横屏
     */
    public static void qihooRealNameRegister(Context activity, boolean bLoginFlag,
                                             boolean isLandscape, final IDispatcherCallback bindCallback){
        try {
            // Parses the same third-party data as qihooPruchase. A missing sid or access_token is
            // answered through bindCallback with a JSON string whose error_code is "1" and whose
            // content is empty, and the SDK is not called.
            JSONObject third = BeldelinUtil.parseJson(Beldelin.THIRD_PARTY_INFO_DATA);
            _QIHOO_USER_ID = third.getString("sid");
            _QIHOO_ACCESS_TOKEN = third.getString("access_token");
        }catch (JSONException ex) {
            bindCallback.onFinished("{\"content\":{},\"error_code\":\"1\",\"error_msg\":\"查询失败，请重试\"}");
            return;
        }

        // Only the refreshed user id goes to the SDK here. The access token is updated but not
        // passed.
        QihooSdk.doSdkRealNameRegister(activity,
                bLoginFlag, isLandscape, _QIHOO_USER_ID, bindCallback);
    }

    /**
     * 论坛接口
     * @param activity 执行的Activity
     * @param isLandscape 是否横屏
     */
    public static void qihooBBS(Context activity, boolean isLandscape){
        QihooSdk.doSdkBBS(activity, isLandscape);
    }

    /**
     * 客服接口
     * @param activity 执行的Activity
     * @param isLandscape 是否横屏
     */
    public static void qihooCustomerService(Context activity, boolean isLandscape){
        QihooSdk.doSdkCustomerService(activity, isLandscape);
    }

    /**
     * 防沉迷查询
     * @param activity 执行的Activity
     * @param antiAddictionCallback 回调函数
     */
    public static void qihooAntiAddictionQuery(Context activity,
                                        final IDispatcherCallback antiAddictionCallback){
        try {
            JSONObject third = BeldelinUtil.parseJson(Beldelin.THIRD_PARTY_INFO_DATA);
            _QIHOO_USER_ID = third.getString("sid");
            _QIHOO_ACCESS_TOKEN = third.getString("access_token");
        }catch (JSONException ex) {
            antiAddictionCallback.onFinished("{\"content\":{},\"error_code\":\"1\",\"error_msg\":\"查询失败，请重试\"}");
            return;
        }
        // Same refresh and failure reply as qihooRealNameRegister, but here both the user id and
        // the token go to doAntiAddictionQuery.
        QihooSdk.doAntiAddictionQuery(activity, _QIHOO_USER_ID, _QIHOO_ACCESS_TOKEN, antiAddictionCallback);
    }

    /**
     * Lenovo登入
     * @param ctx
     * @param cancelable
     * @param bootLogin
     * @param listener    登录回调监听
     */
    public static void lenovoLogin(final Context ctx, final boolean cancelable,
                                   final Boolean bootLogin, final Beldelin.RegistListener listener) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login is posted to the UI thread, so a caller on another thread returns before
                // LenovoSdk.login runs. ctx must be an Activity for the cast.
                LenovoSdk.login(ctx, cancelable, bootLogin, listener);
            }
        });
    }

    /**
     * 得到联想用户名
     *
     * @param ctx
     */
    public static String lenovoGetUserName(Context ctx) {
        // Returns whatever LenovoSdk.getUserName yields. It runs on the calling thread, unlike
        // lenovoLogin and lenovoAccountManager.
        return LenovoSdk.getUserName(ctx);
    }

    /**
     * 联想官方账户中心
     *
     * @param ctx
     */
    public static void lenovoAccountManager(final Context ctx) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread like lenovoLogin, with the same Activity requirement.
                LenovoSdk.accountManager(ctx);
            }
        });
    }

    /**
     * 联想支付接口
     *
     * @param ctx        上下文
     * @param productId  商品
     * @param amount     商品数量
     * @partenersOrderId 合作商orderId
     */
    public static void lenovoPurchase(final Context ctx, final String productId,
                                      final int amount, String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("lenovo", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // productId and amount come from the caller, and
                                // LenovoSdk.purchase receives the Beldelin order id as its last
                                // argument.
                                LenovoSdk.purchase(ctx, productId, amount, orderId);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void lenovoInit(Context ctx, String appId, String vendorId, String fixedAmt, boolean isOrientation) {
        // The payment interface URL comes from Beldelin.LENOVO_PAYMENT_INTERFACE rather than from
        // the caller, and the other arguments pass through in order.
        LenovoSdk.init(ctx, appId, vendorId, fixedAmt, Beldelin.LENOVO_PAYMENT_INTERFACE, isOrientation);
    }

    public static void xiaomiInit(Application app, String appId, String appKey) {
        // Requires an Application instance, not an Activity.
        XiaomiSdk.init(app, appId, appKey);
    }

    public static void xiaomiSetOrientation(boolean isLandscape) {
        // Maps the boolean to the SDK enum: true gives ScreenOrientation.horizontal and false
        // gives vertical. XiaomiApp.appInfo is dereferenced directly, so it must be non-null when
        // this runs.
        ScreenOrientation orientation = isLandscape ? ScreenOrientation.horizontal : ScreenOrientation.vertical;
        XiaomiApp.appInfo.setOrientation(orientation);
    }

    public static void xiaoMiLogin(Context ctx, String appId, String appKey,
                                   boolean LoginFlag, Beldelin.RegistListener listener) {
        // appInfo is updated only if it exists. Login is attempted either way with appId passed
        // directly, while appKey reaches the SDK only through appInfo.
        if (XiaomiApp.appInfo != null) {
            XiaomiApp.appInfo.setAppId(appId);
            XiaomiApp.appInfo.setAppKey(appKey);
        }

        // ctx is cast to Activity here on the calling thread, with no hop to the UI thread.
        XiaomiSdk.login((Activity) ctx, appId, LoginFlag, listener);
    }

    public static void xiaoMiLogout(OnLoginProcessListener listener) {
        XiaomiSdk.logout(listener);
    }

    /**
     * 小米代金卡支付
     *
     * @param ctx
     * @partenersOrderId 合作商orderId
     */
    public static void xiaoMiCardPurchase(final Context ctx, String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);
        // No product or amount is taken. The card purchase relies only on the Beldelin order id
        // and Beldelin.getPurchaseCustomData().
        Beldelin.getOrder("xiaomi", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Beldelin.getPurchaseCustomData() is read when the runnable runs on
                                // the UI thread, not when the order was requested.
                                XiaomiSdk.purchaseCard((Activity) ctx, orderId, Beldelin.getPurchaseCustomData());
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * @param ctx
     * @param productId
     * @param thirdParty
     * @param partenersOrderId
     */
    public static void xiaoMiPurchase(final Context ctx, final Integer productId,
                                      final Bundle thirdParty, String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("xiaomi", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same as the card purchase, but also forwards the caller's
                                // Integer productId and thirdParty Bundle. The custom data is
                                // again read when the runnable runs.
                                XiaomiSdk.purchase((Activity) ctx, orderId,
                                        Beldelin.getPurchaseCustomData(), productId, thirdParty);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * duokuSdk初始化
     *
     * @param ctx
     * @param appId
     * @param appKey
     * @param LoginFlag
     */
    public static void dkInit(Context ctx, String appId,
                               String appKey, boolean LoginFlag) {
        // All four arguments pass through unchanged to DuoKuSdk.init.
        DuoKuSdk.init(ctx, appId, appKey, LoginFlag);
    }

    public static void dkLogin(Context ctx,
                          boolean LoginFlag, Beldelin.RegistListener listener) {
        DuoKuSdk.login(ctx, LoginFlag, listener);
    }

    /**
     * 多酷支付接口
     *
     * @param ctx        上下文
     * @param price      商品价格
     * @param accesskey
     * @param orderId
     * @partenersOrderId 合作商orderId
     */
    public static void dkPurchase(final Context ctx, final String accesskey,
                                     final int price, final String orderId,
                                     final int index, final String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);
        // The order is requested on channel "duoku". price, orderId, index and accesskey are
        // captured for the callback.
        Beldelin.getOrder("duoku", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String simpleOrderId = joData.getString("order_id");
                        // Joins the server id and accesskey with three underscores. Example:
                        // order_id 7788 and accesskey k1 give 7788___k1, passed last to
                        // DuoKuSdk.purchase.
                        final String thirdpartorderid = simpleOrderId + "___" + accesskey;
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The caller's orderId and the server's simpleOrderId are both
                                // passed, followed by the joined id. The parameter orderId is not
                                // the Beldelin order.
                                DuoKuSdk.purchase(ctx, price, orderId,
                                        simpleOrderId, index, thirdpartorderid);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * Every Huawei payment field except the order id comes from the caller, and all are passed
     * through unchanged. Only the Beldelin order id and the payment interface URL are added here.
     */
    public static void huaWeiPurchase(final Context ctx, final String transid,
                                      final String pkg, final String orderId,
                                      final String paid, final String sysTime,
                                      final String product_id, final String signStr,
                                      final boolean debug, String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);

        // The order is requested on channel "huawei". None of the Huawei fields go into
        // PAY_ORDER_EXT.
        Beldelin.getOrder("huawei", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderid = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Two ids travel together: the caller's orderId is the fourth
                                // argument and the server's orderid is the tenth. Their names
                                // differ only in case.
                                HuaWeiIAP.purch((Activity) ctx, pkg, transid,
                                        orderId, paid, sysTime, product_id, signStr, debug,
                                        orderid, Beldelin.HUAWEI_PAYMENT_INTERFACE);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void nearmeShowSprite(Context ctx) {
        // Pass-throughs to NearMeSdk. The sprite, login, game-center and context calls in this
        // group keep no state here.
        NearMeSdk.showSprite(ctx);
    }

    public static void nearmeReLogin(Context ctx, boolean optNoTitle,
                                     Beldelin.RegistListener listener) {
        NearMeSdk.reLogin(ctx, optNoTitle, listener);
    }

    public static void nearmeLogin(Context ctx, boolean optNoTitle,
                            Beldelin.RegistListener listener) {
        NearMeSdk.login(ctx, optNoTitle, listener);
    }

    public static void nearmeGameCenter(Context ctx) {
        NearMeSdk.gameCenter(ctx);
    }

    public static void nearmeDismissSprite(Context ctx) {
        NearMeSdk.dismissSprite(ctx);
    }

    public static void nearmeInit(Application app, GameCenterSettings sdkSettings,
                                   String ver, String appId, boolean oppoVer,
                                   boolean showTip, String marketId) {
        // Forwards every setting unchanged, including marketId and the two flags. Like xiaomiInit,
        // it takes an Application.
        NearMeSdk.init(app, sdkSettings, ver, appId, oppoVer, showTip, marketId);
    }

    public static void nearmePay(Context ctx, int productId, String productDesc,
                           String productName, String partenersOrderId) {
        // productId, productDesc and productName are not declared final but are captured by the
        // anonymous listener, so they must stay effectively final. Assigning to any of them would
        // stop compilation.
        Beldelin.setPartenersOrderId(partenersOrderId);

        Beldelin.getOrder("nearme", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();

                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderid = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The NEARME_PAYMENT_INTERFACE URL is passed after the server
                                // order id.
                                NearMeSdk.pay(ctx,productId,productDesc
                                        ,productName,orderid,Beldelin.NEARME_PAYMENT_INTERFACE);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void nearmeSetCurrentContext(Context ctx) {
        // Hands the current context to NearMeSdk. Nothing is kept in this class.
        NearMeSdk.setmCurrentContext(ctx);
    }

    /**
     * Appota2初始化接口
     * @param appId
     * @param appKey
     * @param debugAble
     * @param listener
     */
    public static void appota2Init(Context context ,String appId, String appKey,
                                   boolean debugAble, Beldelin.RegistListener listener) {
        // Both Appota interface URLs come from Beldelin constants. appota2Login takes no listener,
        // so the listener given here is the only one this group passes to AppotaSdk.
        AppotaSdk.init(context, Beldelin.APPOTA_CONFIG_INTERFACE, Beldelin.APPOTA_PAYMENT_INTERFACE,
                appId, appKey, debugAble, listener);
    }

    /**
     * Appota2登入接口
     * @param context
     */
    public static void appota2Login(Context context) {
        AppotaSdk.login(context);
    }

    /**
     * Appota2付费接口
     * @param context
     */
    public static void appota2Pay(final Context context,String partenersOrderId) {
        // PRODUCT_ID is captured before the order request, so the appended value is the one
        // current at call time. Example: order_id 900 and PRODUCT_ID coins_100 give
        // 900___coins_100, the single argument to AppotaSdk.pay.
        final String ProductId = Beldelin.PRODUCT_ID;
        Beldelin.setPartenersOrderId(partenersOrderId);

        Beldelin.getOrder("appota", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();

                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppotaSdk.pay(orderId + "___" + ProductId);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(context, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * Appota2展示用户信息接口
     */
    public static void appota2ShowUserInfo() {
        AppotaSdk.showUserInfo();
    }

    /**
     * Appota2退出接口
     */
    public static void appota2Logout() {
        AppotaSdk.logout();
    }

    /**
     * Appota2销毁接口
     */
    public static void appota2Finish() {
        // Forwards to AppotaSdk.finish. No Beldelin state is changed here.
        AppotaSdk.finish();
    }

    public static void nD91Logout(int orientation, Context ctx) {
        // Takes orientation before ctx, the reverse of most methods here.
        Nd91Sdk.logout(orientation, ctx);
    }

    public static void nD91SetOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
        // Each of these setters forwards one listener or flag to Nd91Sdk, and nothing is kept in
        // this class.
        Nd91Sdk.setOnPlatformBackground(listener);

    }

    public static void nD91SetOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener listener) {
        Nd91Sdk.setOnSwitchAccountListener(listener);

    }

    public static void nD91SetRestartWhenSwitchAccount(boolean restart) {
        Nd91Sdk.setRestartWhenSwitchAccount(restart);

    }

    public static void nD91SetOnSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener listener) {
        Nd91Sdk.setOnSessionInvalidListener(listener);

    }

    public static void nD91ToolBarShow() {
        // The toolbar show, recycle and hide calls act through Nd91Sdk. Only nD91ToolBarCreate
        // hands a toolbar back.
        Nd91Sdk.show();
    }

    public static void nD91ToolBarRecycle() {
        Nd91Sdk.recycle();
    }

    public static void nD91ToolBarHide() {
        Nd91Sdk.hide();
    }




    public static void nD91EnterCenter(Context ctx) {
        Nd91Sdk.enterCenter(ctx);
    }

    /**
     * @param ctx
     * @param position
     * @return NdToolBar
     */
    public static NdToolBar nD91ToolBarCreate(Context ctx, int position) {
        // Returns the NdToolBar built by Nd91Sdk.create, with position forwarded unchanged.
        return Nd91Sdk.create(ctx, position);
    }

    public static void nD91Init(Context ctx, String anySDKAppid, String anySDKAppkey, boolean is_landscape, OnInitCompleteListener listener) {
        // Passes the app id, key, orientation flag and OnInitCompleteListener straight through.
        Nd91Sdk.init(ctx, anySDKAppid, anySDKAppkey, is_landscape, listener);
    }

    public static void nD91Login(Context ctx, boolean autoLogin, Beldelin.RegistListener listener) {
        Nd91Sdk.login(ctx, autoLogin, listener);

    }

    public static void nD91PayAsyn(Context ctx,double price, String key,String callbackinfo,String partenersOrderId) {
        // price, key and callbackinfo are captured by the listener without being declared final,
        // so they must stay effectively final. price stays a double all the way to
        // Nd91Sdk.payAsyn.
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("91", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();

                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderid = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // callbackinfo is the caller's text. orderid, the Beldelin order,
                                // is appended as the last argument.
                                Nd91Sdk.payAsyn(ctx,price,key,callbackinfo,orderid);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });


    }

    public static void nD91Purchase(Context ctx, String partenersOrderId) {
        // nD91PayAsyn, this overload and the count/key overload below all request an order on
        // channel "91". They differ only in which Nd91Sdk call receives the order id.
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("91", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();

                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderid = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the order id reaches the SDK, with no amount or key.
                                Nd91Sdk.purchase(ctx, orderid);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void nD91Purchase(Context ctx,
                            int count, String key,String partenersOrderId) {
        // count and key are captured effectively final and forwarded with the order id.
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("91", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();

                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderid = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Nd91Sdk.purchase(ctx,count,key,orderid);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void nD91Pause(NdPageCallbackListener.OnPauseCompleteListener listener) {
        Nd91Sdk.ndPause(listener);
    }

    public static int nD91EnterAppBBS(Context ctx, int categoryId) {
        // Returns the int from Nd91Sdk.ndEnterAppBBS unchanged. nD91UserFeedback does the same
        // with ndUserFeedback.
        return Nd91Sdk.ndEnterAppBBS(ctx, categoryId);
    }

    public static int nD91UserFeedback(Context ctx) {
        return Nd91Sdk.ndUserFeedback(ctx);
    }

    public static void nD91Exit(NdPageCallbackListener.OnExitCompleteListener listener) {
        Nd91Sdk.ndExit(listener);
    }

    public static void nD91Destory() {
        Nd91Sdk.destory();
    }

    public static boolean nD91IsLogined() {
        // Returns the 91 SDK's own login state, which is separate from Beldelin's.
        return Nd91Sdk.isLogined();
    }

    public static void nD91ShareToThirdPlatform(Context ctx, String shareContent, Bitmap bitmap) {
        Nd91Sdk.ndShareToThirdPlatform(ctx, shareContent, bitmap);
    }

    public static void nD91ScoreLogout(Context ctx) {
        // Uses NdIncentiveWallSdk rather than Nd91Sdk, as do ScoreInit, both EnterIncentiveWall
        // overloads, Query91ScoreInfo, Add91Score and EnterIncentiveMall.
        NdIncentiveWallSdk.logout(ctx);
    }

    public static void nD91SetScreenOrientation(int screenOrientation) {
        Nd91Sdk.ndSetScreenOrientation(screenOrientation);
    }

    public static void nD91ScoreInit(Context ctx, int gameId, String gameKey) {
        // gameId is an int and gameKey a string, both passed through.
        NdIncentiveWallSdk.init(ctx, gameId, gameKey);
    }

    public static void nD91EnterIncentiveWall(Context ctx, BroadcastReceiver broadcastReceiver) {
        // This overload forwards the caller's BroadcastReceiver. The overload below omits it.
        NdIncentiveWallSdk.enterIncentiveWall(ctx, broadcastReceiver);
    }

    public static void nD91EnterIncentiveWall(Context ctx) {
        NdIncentiveWallSdk.enterIncentiveWall(ctx);
    }

    public static void nD91Query91ScoreInfo(Context ctx, String sessionId,
                                     NdCallbackListener<NdPointInfo> listener) {
        // sessionId is supplied by the caller, and the listener is typed for an NdPointInfo
        // result.
        NdIncentiveWallSdk.query91ScoreInfo(ctx, sessionId, listener);
    }

    public static void nD91Add91Score(Context ctx, final int points, final String sessionId,
                               final String aporderid, final NdCallbackListener<NdAward91IncentiveResult> listener) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other score calls, this one is posted to the UI thread, so ctx must
                // be an Activity. No Beldelin order is requested, and aporderid is the caller's
                // own id.
                NdIncentiveWallSdk.add91Score(ctx, points, sessionId, aporderid, listener);
            }
        });
    }

    public static void nD91EnterIncentiveMall(Context ctx) {
        NdIncentiveWallSdk.enterIncentiveMall(ctx);
    }

    /**
     * 初始化游戏
     *
     * @param ctx
     * @param appkey
     * @param secretkey
     * @param orientation
     */
    public static void anzhiInit(final Context ctx, final String appkey,
                          final String updatekey, final String secretkey, boolean orientation) {
        // Goes to AnzhiSdkV3, the same class used by anzhiLogin and the float-price anzhiPay.
        // updatekey sits between appkey and secretkey.
        AnzhiSdkV3.init(ctx, appkey, updatekey, secretkey, orientation);
    }

    /**
     * 登入逻辑
     * @param context
     * @param loginCancelable  是否自动登入
     * @param listener  登入结果监听
     */
    public static void anzhiLogin(Context context, boolean loginCancelable,
                                  Beldelin.RegistListener listener) {
        AnzhiSdkV3.login(context, loginCancelable, listener);
    }

    /**
     * 支付
     *
     * @param activity   Android上下文
     * @param price      价格
     * @param paycode    计费点
     * @partenersOrderId 合作商orderId
     */
    public static void anzhiPay(final Context activity, final float price,
                                final String paycode, String partenersOrderId) {
        // This overload takes a float price and a pay code and ends in AnzhiSdkV3.pay. The
        // six-argument overload below ends in AnzhiSdk.pay instead. Both request the order on
        // channel "anzhi".
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("anzhi", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The float price and paycode pass through unchanged, and orderId
                                // is the server's.
                                AnzhiSdkV3.pay(activity, price, paycode, orderId);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param activity    Android上下文
     * @param dealCode
     * @param feeKey
     * @param gamePrice   价格
     * @param dealDesc    计费点
     * @partenersOrderId 合作商orderId
     */
    public static void anzhiPay(final Context activity, final String dealCode,
                                final String feeKey, final float gamePrice,
                                final String dealDesc, String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("anzhi", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the AnzhiSdk class, not AnzhiSdkV3, with the deal code, fee
                                // key, price and description in the caller's order.
                                AnzhiSdk.pay(activity, dealCode, feeKey, gamePrice,
                                        dealDesc, orderId);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * 登入接口
     * @param ctx
     * @param listener
     */
    public static void kenoLogin(final Context ctx, final Beldelin.LoginListener listener) {
        // Keno login does not go through a separate SDK. It uses Beldelin's own login flow.
        Beldelin.doLogin(ctx, listener);
    }

    /**
     * Sumsung支付接口
     * @param ctx
     * @param itemId
     * @param itemGroup
     * @param itemName
     * @param itemDesc
     * @param isSub
     */
    public static void kenoPay(final Context ctx, final String itemId, final String itemGroup,
                                final String itemName, final String itemDesc,
                               final Boolean isSub, String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);

        // The order is requested on channel "sumsung", spelled as in SUMSUNG_PAYMENT_INTERFACE.
        // isSub is a boxed Boolean passed as is.
        Beldelin.getOrder("sumsung", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // BELDELIN_USER_ENTITY is read when the runnable executes and must
                                // not be null then, or the UI thread throws.
                                KenoSdk.pay(ctx, itemId,
                                        Beldelin.BELDELIN_USER_ENTITY.getUserId(),
                                        itemGroup, orderId, itemName,
                                        Beldelin.SUMSUNG_PAYMENT_INTERFACE, itemDesc, isSub);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * KKKwanSDK登入
     * @param applicationContext
     * @param app_key
     * @param app_id
     * @param screen_orientation
     * @param listener
     */
    public static void kkkwanLogin(Context applicationContext,
                                   String app_key, String app_id,
                                   boolean screen_orientation,
                                   Beldelin.RegistListener listener) {
        // Login also passes Beldelin.MOBILE_CENTER_URL, which is not one of this method's
        // parameters.
        kkkWanSdk.login(applicationContext, Beldelin.MOBILE_CENTER_URL, app_key,
                app_id, screen_orientation, listener);
    }

    /**
     * 退出应用
     * @param ctx
     */
    public static void kkkwanExit(Context ctx) {
        // Reads the stored uid from beldelin.kkkwan.auth.pref.key, the same file kkkwanPay reads
        // and updates. An absent uid sends an empty string to kkkWanSdk.exit.
        SharedPreferences sp = ctx.getSharedPreferences("beldelin.kkkwan.auth.pref.key",
                Activity.MODE_PRIVATE);
        String userId = sp.getString("uid", "");
        kkkWanSdk.exit(ctx, userId);
    }

    /**
     * 展示账户中心
     * @param context
     * @param callback
     */
    public static void kkkwanShowAccount(Context context, AccountCallbackListener callback) {
        // Pass-through. The AccountCallbackListener receives any account-center result.
        kkkWanSdk.showAccount(context, callback);
    }

    /**
     * 支付，成功下单后保存服务端返回的新token
     * @param activity
     * @param areaId
     * @param areaName
     * @param price
     */
    public static void kkkwanPay(final Context activity, final String areaId, final String areaName,
                                 final float price,String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);
        // All five stored values are read once, now. The uid and fromid captured here are the ones
        // later given to kkkWanSdk.pay, even if the file changes while the order is pending.
        final SharedPreferences sp = activity.getSharedPreferences("beldelin.kkkwan.auth.pref.key",
                Activity.MODE_PRIVATE);
        final String clientId = sp.getString("client_id", "");
        final String fromId = sp.getString("fromid", "");
        final String uid = sp.getString("uid", "");
        final String access_token = sp.getString("access_token", "");
        final String refresh_token = sp.getString("refresh_token", "");

        // Each entry is written as key":"value without its outer quotes, and the list is handed to
        // BeldelinUtil.listToJson to assemble. The key names, including notifyUrl, are sent exactly
        // as spelled here.
        List<String> thirdParty = new ArrayList<String>();
        thirdParty.add("access_token\":\""+access_token);
        thirdParty.add("refresh_token\":\""+refresh_token);
        thirdParty.add("areaid\":\""+areaId);
        thirdParty.add("areaName\":\""+areaName);
        thirdParty.add("fromid\":\""+fromId);
        thirdParty.add("client_id\":\""+clientId);
        thirdParty.add("notifyUrl\":\""+Beldelin.KKKWAN_PAYMENT_INTERFACE);
        thirdParty.add("uid\":\""+uid);

        // PAY_ORDER_EXT is replaced with the eight-entry list. Example: areaId 3 adds the entry
        // areaid":"3, and a never-stored refresh token adds refresh_token followed by an empty
        // value.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(thirdParty);

        Beldelin.getOrder("kkkwan", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message, BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject jo = BeldelinUtil.parseJson(jsonString);
                        // The reply must carry order_id, sign, access_token and refresh_token. If
                        // any one is missing, the exception comes before the preferences are
                        // touched, so the stored tokens change only on a complete reply.
                        final String out_trade_no = jo.getString("order_id");
                        final String sign = jo.getString("sign");
                        final String newAccessToken = jo.getString("access_token");
                        final  String refreshToken = jo.getString("refresh_token");
                        // A single underscore joins the order id and client id here, unlike the
                        // triple underscore used for cmge, duoku and appota2. Example: order_id
                        // 6001 and client_id 12 give 6001_12.
                        final String callbackUrl = out_trade_no + "_" + clientId;

                        // commit writes synchronously on the callback's thread. The new tokens are
                        // saved before the payment screen is posted, so the next kkkwanPay sends
                        // them as its access_token and refresh_token entries.
                        sp.edit()
                                .putString("access_token", newAccessToken)
                                .putString("refresh_token", refreshToken)
                                .commit();

                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The newAccessToken from the reply is passed, not the stored
                                // token read earlier. An empty string sits between fromId and
                                // callbackUrl, and price is the caller's float.
                                kkkWanSdk.pay(activity, newAccessToken, uid, areaId, areaName,
                                        sign, Beldelin.KKKWAN_PAYMENT_INTERFACE, fromId, "",
                                        callbackUrl, price);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, message);
                    // The server's message is shown and passed to purchaseClose unchanged, and the
                    // stored tokens stay as they were.
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void kakaoAcceptAllMessages(KakaoResponseHandler handler) {
        // Every Kakao call below goes through KakaoSdk.getInstance() and forwards its arguments
        // unchanged. None of them requests a Beldelin order.
        KakaoSdk.getInstance().acceptAllMessages(handler);
    }

    public static void kakaoAcceptMessage(KakaoResponseHandler handler, String messageId) {
        KakaoSdk.getInstance().acceptMessage(handler, messageId);
    }

    public static void kakaoDeleteMe(KakaoResponseHandler handler) {
        KakaoSdk.getInstance().deleteMe(handler);
    }

    public static void kakaoFriends(KakaoResponseHandler handler) {
        KakaoSdk.getInstance().friends(handler);
    }

    public static Kakao kakaoGetKakao() {
        // Returns the Kakao object held by the shared KakaoSdk instance.
        return KakaoSdk.getInstance().getKakao();
    }

    public static void kakaoInit(Context ctx, String clientId, String secretKey,
                                 Kakao.LogLevel logLevel, Handler handler) {
        // Passes ctx, client id, secret, log level and handler to the shared instance. The other
        // Kakao calls here use that same instance.
        KakaoSdk.getInstance().init(ctx, clientId, secretKey, logLevel, handler);
    }

    public static void kakaoLoadGameFriends(KakaoResponseHandler handler) {
        KakaoSdk.getInstance().loadGameFriends(handler);
    }

    public static void kakaoLoadGameInfo(KakaoResponseHandler handler) {
        KakaoSdk.getInstance().loadGameInfo(handler);
    }

    public static void kakaoLoadGameMe(KakaoResponseHandler handler) {
        KakaoSdk.getInstance().loadGameMe(handler);
    }

    public static void kakaoLoadGameMessages(KakaoResponseHandler handler) {
        KakaoSdk.getInstance().loadGameMessages(handler);
    }

    public static void kakaoLoadLeaderboard(KakaoResponseHandler handler, String leaderboardKey) {
        KakaoSdk.getInstance().loadLeaderboard(handler, leaderboardKey);
    }

    public static void kakaoLogin(Context ctx, boolean loginCancelable, Boolean bootLogin,
                                  Beldelin.RegistListener listener) {
        // bootLogin is a boxed Boolean, like lenovoLogin's, and is forwarded as is.
        KakaoSdk.getInstance().login(ctx, loginCancelable, bootLogin, listener);
    }

    public static void kakaoLogout(KakaoResponseHandler handler) {
        KakaoSdk.getInstance().logout(handler);
    }

    public static void kakaoMessageBlock(KakaoResponseHandler handler, boolean block) {
        KakaoSdk.getInstance().messageBlock(handler, block);
    }

    public static void kakaoOnActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
        // Forwards the request code, result code and Intent unchanged to the shared instance.
        KakaoSdk.getInstance().onActivityResult(ctx, requestCode, resultCode, data);
    }

    public static void kakaoPostStory(KakaoResponseHandler handler, String message, String imagePath,
                                      boolean isPublic, ArrayList<Map<String, String>> metaInfo) {
        KakaoSdk.getInstance().postStory(handler, message, imagePath, isPublic, metaInfo);
    }

    public static void kakaoSendGameMessage(Context ctx, KakaoResponseHandler handler, String receiverId,
                                            String message, String gameMessage, int heart, byte[] data,
                                            List<Map<String, String>> metaInfo) {
        KakaoSdk.getInstance().sendGameMessage(ctx, handler, receiverId, message, gameMessage, heart, data,
                metaInfo);
    }

    public static void kakaoSendInviteMessage(Context ctx, KakaoResponseHandler handler, String receiverId,
                                              boolean showDialog, String message,
                                              List<Map<String, String>> metaInfo) {
        KakaoSdk.getInstance().sendInviteMessage(ctx, handler, receiverId, showDialog, message, metaInfo);
    }

    public static void kakaoSendLinkMessage(Context ctx, KakaoResponseHandler handler, String templateId,
                                            boolean showDialog, String receiverId,
                                            HashMap<String, Object> linkParams) {
        KakaoSdk.getInstance().sendLinkMessage(ctx, handler, templateId, showDialog, receiverId, linkParams);
    }

    public static void kakaoSendMessage(Context ctx, KakaoResponseHandler handler, String receiverId,
                                        boolean showDialog, String message,
                                        List<Map<String, String>> metaInfo) {
        KakaoSdk.getInstance().sendMessage(ctx, handler, receiverId, showDialog, message, metaInfo);
    }

    public static void kakaoSendPaymentInfo(KakaoResponseHandler handler, String productId, float price,
                                            String currency) {
        // Reports a payment with the caller's product id, float price and currency. No Beldelin
        // order or partner order id is involved.
        KakaoSdk.getInstance().sendPaymentInfo(handler, productId, price, currency);
    }

    public static void kakaoSendPushMessage(String receiverId, String message, String executeUrl,
                                            KakaoResponseHandler handler) {
        KakaoSdk.getInstance().sendPushMessage(receiverId, message, executeUrl, handler);
    }

    public static void kakaoStartPostStoryActivity(KakaoResponseHandler handler, Activity activity,
                                                   Class<?> activityClass, Bitmap bitmap) {
        // Passes the Activity, the class object of the activity to start, and the bitmap through
        // unchanged.
        KakaoSdk.getInstance().startPostStoryActivity(handler, activity, activityClass, bitmap);
    }

    public static void kakaoUnregister(KakaoResponseHandler handler) {
        KakaoSdk.getInstance().unregister(handler);
    }

    public static void kakaoUpdateMe(KakaoResponseHandler handler, int heart, int exp, byte[] publicData,
                                     byte[] privateData) {
        // heart, exp and both byte arrays are handed on as given.
        KakaoSdk.getInstance().updateMe(handler, heart, exp, publicData, privateData);
    }

    public static void kakaoUpdateResult(KakaoResponseHandler handler, String leaderboardKey, int score,
                                         int exp, byte[] publicData, byte[] privateData) {
        KakaoSdk.getInstance().updateResult(handler, leaderboardKey, score, exp, publicData, privateData);
    }

    public static void kakaoUpdateResults(KakaoResponseHandler handler, HashMap<String, Integer> scores,
                                          int exp, byte[] publicData, byte[] privateData) {
        // The scores map is forwarded with the same exp and data arguments as kakaoUpdateResult,
        // minus the single leaderboard key.
        KakaoSdk.getInstance().updateResults(handler, scores, exp, publicData, privateData);
    }

    public static void kakaoUseHeart(KakaoResponseHandler handler, int count) {
        KakaoSdk.getInstance().useHeart(handler, count);
    }

    /**
     * LexunL支付接口
     * @param ctx            上下文
     * @partenersOrderId     合作商orderId
     */
    public static void lexunPay(final Context ctx, final String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);
        Beldelin.getOrder("lexun",new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // LexunSdk.pay receives only the order id and
                                // LEXUN_PAYMENT_INTERFACE. This method takes no price or product.
                                LexunSdk.pay(ctx, orderId, Beldelin.LEXUN_PAYMENT_INTERFACE);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    /**
     * LexunL登录
     * @param ctx
     * @param bootLogin 是否自动登录
     * @param listener  登入监听器
     */
    public static void lexunLogin(final Context ctx, final boolean bootLogin,
                                  final Beldelin.RegistListener listener) {
        // bootLogin and listener pass through, and the listener receives the result.
        LexunSdk.login(ctx, bootLogin, listener);
    }

    /**
     * 初始化SDK
     * @param ctx
     * @param appId
     * @param appKey
     */
    public static void lexunInit(Context ctx, String appId, String appKey) {
        // appId and appKey go to LexunSdk.init unchanged.
        LexunSdk.init(ctx, appId, appKey);
    }

    public static void lineInit(Context ctx) {
        // LineSdk takes only the context at init. Login passes the bootLogin flag and listener,
        // and logout takes nothing.
        LineSdk.init(ctx);
    }

    public static void lineLogin(Context ctx, boolean bootLogin, Beldelin.RegistListener listener) {
        LineSdk.login(ctx, bootLogin, listener);
    }

    public static void lineLogout() {
        LineSdk.logout();
    }

    public static void AppotaLogin(Activity ctx, String appId, boolean isForce, AppotaHandler handler) {
        // Initialises the AppotaSdkApi singleton with this Activity and sets handler before
        // startActivity, so both are done before AppotaActivity is launched.
        AppotaSdkApi.getInstance().init(ctx).setAppotaHandler(handler);
        Intent i = new Intent(ctx, AppotaActivity.class);
        // action is set to login. appId and isForce are the only other extras AppotaActivity
        // receives from here.
        i.putExtra("action", "login");
        i.putExtra("appId", appId);
        i.putExtra("isForce", isForce);
        ctx.startActivity(i);
    }

    public static void AppotaBankBuyTYM(Activity ctx) {
        // Unlike AppotaLogin, this does not initialise AppotaSdkApi or set a handler.
        Intent i = new Intent(ctx, AppotaActivity.class);
        // This top-up sets no partner order id and creates no Beldelin order, and only the notice
        // URL is passed.
        i.putExtra("action", "topupBank");
        i.putExtra("noticeURL", Beldelin.APPOTA_PAYMENT_INTERFACE);
        ctx.startActivity(i);
    }

    public static void AppotaCardBuyTYM(Activity ctx) {
        Intent i = new Intent(ctx, AppotaActivity.class);
        // Same as the bank top-up, with action topupCard.
        i.putExtra("action", "topupCard");
        i.putExtra("noticeURL", Beldelin.APPOTA_PAYMENT_INTERFACE);
        ctx.startActivity(i);
    }

    public static void AppotaPaypalBuyTYM(Activity ctx, String partenersOrderId) {
        // The partner order id is set, but no Beldelin order is requested before the PayPal top-up
        // opens.
        Beldelin.setPartenersOrderId(partenersOrderId);
        Intent i = new Intent(ctx, AppotaActivity.class);
        // The action is topupPaypal. As with the other top-ups, no handler is set here.
        i.putExtra("action", "topupPaypal");
        i.putExtra("noticeURL", Beldelin.APPOTA_PAYMENT_INTERFACE);
        ctx.startActivity(i);
    }

    public static void AppotaSmsPurchase(final Activity ctx, final String partenersOrderId, final AppotaHandler handler) {
        Beldelin.setPartenersOrderId(partenersOrderId);

        Beldelin.getOrder("appota",new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        // ctx is already typed as Activity, so no cast is needed before
                        // runOnUiThread.
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppotaSdkApi api = AppotaSdkApi.getInstance().init(ctx);
                                api.setAppotaHandler(handler);
                                // Unlike the other Appota purchases, the SMS path calls
                                // AppotaSdkApi.inAppSMS directly instead of starting
                                // AppotaActivity.
                                api.inAppSMS(Beldelin.APPOTA_PAYMENT_INTERFACE, orderId);
                            }
                        });
                    } catch (JSONException ex) {
                        // The Appota purchase failures use an English message, unlike the other
                        // channels.
                        BeldelinToastUtil.showMessage(ctx, "Network error.Please try again");
                        Beldelin.purchaseClose("Network error.Please try again");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });


    }

    public static void AppotaPaypalPurchase(final Activity ctx, final String partenersOrderId,
                                            final AppotaHandler handler) {
        Beldelin.setPartenersOrderId(partenersOrderId);

        Beldelin.getOrder("appota",new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The singleton is initialised with ctx and given this call's
                                // handler each time, before the activity starts.
                                AppotaSdkApi.getInstance().init(ctx).setAppotaHandler(handler);
                                Intent i = new Intent(ctx, AppotaActivity.class);
                                i.putExtra("action", "inAppPaypal");
                                i.putExtra("noticeURL", Beldelin.APPOTA_PAYMENT_INTERFACE);
                                // The extras carry action inAppPaypal, the notice URL and the
                                // Beldelin order id. The card and bank purchases below differ only
                                // in the action string.
                                i.putExtra("orderId", orderId);
                                ctx.startActivity(i);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "Network error.Please try again");
                        Beldelin.purchaseClose("Network error.Please try again");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void AppotaSmsBuyTYM(Activity ctx, AppotaHandler handler) {
        // The SMS top-up creates no Beldelin order and sets no partner order id, and only the notice
        // URL is passed.
        AppotaSdkApi api = AppotaSdkApi.getInstance().init(ctx);
        api.setAppotaHandler(handler);
        // Unlike AppotaSmsPurchase, this calls topupSMS with only the notice URL.
        api.topupSMS(Beldelin.APPOTA_PAYMENT_INTERFACE);
    }

    public static void AppotaCardPurchase(final Activity ctx, final String partenersOrderId,
                                          final AppotaHandler handler) {
        Beldelin.setPartenersOrderId(partenersOrderId);

        Beldelin.getOrder("appota",new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppotaSdkApi.getInstance().init(ctx).setAppotaHandler(handler);
                                Intent i = new Intent(ctx, AppotaActivity.class);
                                i.putExtra("action", "inAppCard");
                                i.putExtra("noticeURL", Beldelin.APPOTA_PAYMENT_INTERFACE);
                                i.putExtra("orderId", orderId);
                                ctx.startActivity(i);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "Network error.Please try again");
                        Beldelin.purchaseClose("Network error.Please try again");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void AppotaBankPurchase(final Activity ctx, final String partenersOrderId,
                                          final AppotaHandler handler) {
        Beldelin.setPartenersOrderId(partenersOrderId);

        Beldelin.getOrder("appota",new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppotaSdkApi.getInstance().init(ctx).setAppotaHandler(handler);
                                Intent i = new Intent(ctx, AppotaActivity.class);
                                i.putExtra("action", "inAppBank");
                                i.putExtra("noticeURL", Beldelin.APPOTA_PAYMENT_INTERFACE);
                                i.putExtra("orderId", orderId);
                                ctx.startActivity(i);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(ctx, "Network error.Please try again");
                        Beldelin.purchaseClose("Network error.Please try again");
                    }
                } else {
                    BeldelinToastUtil.showMessage(ctx, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void downJoyDestroy() {
        DownjoySdk.destroy();
    }

    public static void downJoyLogin(Context context, String appName,
                                    String appId, String appkey, String orientation,
                                    boolean landscape, Beldelin.RegistListener registListener) {
        // orientation is a string while landscape is a boolean, and both are forwarded with the
        // app name, id and key.
        DownjoySdk.login(context, appName, appId, appkey, orientation,
                landscape, registListener);
    }

    public static void downJoyPurchase(final Context context, final String items,
                                       final String pricePoint, String partenersOrderId) {
        Beldelin.setPartenersOrderId(partenersOrderId);

        Beldelin.getOrder("downjoy",new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // items and pricePoint are the caller's strings, passed together
                                // with the server order id.
                                DownjoySdk.purchase(context, items, pricePoint, orderId);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(context, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void downJoyShowDownjoyIconAfterLogined(boolean value) {
        DownjoySdk.showDownjoyIconAfterLogined(value);
    }

    public static void downJoyResume(final Context context) {
        DownjoySdk.resume(context);
    }

    public static void downJoyPause() {
        DownjoySdk.pause();
    }

    public static void downJoyUserCenter(final Context context) {
        DownjoySdk.userCenter(context);
    }

    public static void downJoyLougout(final Context context) {
        DownjoySdk.logout(context);
    }

    public static void game2324Init(Context context, int gameId, int appId, InitCallBack callBack) {
        // gameId and appId are ints here, unlike most other init methods, and the InitCallBack is
        // passed through.
        Game2324Sdk.init(context, gameId, appId, callBack);
    }

    public static void game2324Login(Context context, boolean autoLogin,
                                     Beldelin.RegistListener registListener) {
        Game2324Sdk.login(context, autoLogin, registListener);
    }

    public static void game2324Pay(final Context context, float priceTag, String partenersOrderId) {
        // priceTag is captured effectively final and reaches Game2324Sdk.pay unchanged once the
        // order id is known. The order channel is "2324".
        Beldelin.setPartenersOrderId(partenersOrderId);

        Beldelin.getOrder("2324", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        final String orderId = joData.getString("order_id");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Game2324Sdk.pay(context, priceTag, orderId);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(context, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

    public static void game2324Logout() {
        Game2324Sdk.logout();
    }

    public static void zingMeInit(String appId, String appKey, String appName, boolean debugAble,
                                  boolean isLandscape, boolean autoLogin, int orientation) {
        // Initialisation takes no context; ZmeSdk.init takes name, id, then the key as its secret.
        ZmeSdk.init(appName, appId, appKey, debugAble, isLandscape, autoLogin, orientation);
    }

    public static void zingMeLogin(Context context, boolean autoLogin, Beldelin.RegistListener listener) {
        ZmeSdk.login(context, autoLogin, listener);
    }

    public static void zingMeLogout(Context context) {
        ZmeSdk.logout(context);
    }

    /**
     * ZingMe支付，服务端返回encodedData交给SDK
     */
    public static void zingMePay(final Context context, final String appId, String itemIds,
                                 String itemNames, String itemQuantities, String itemPrices,
                                 String amount, String partenersOrderId) {
        // zingMePay is the only purchase here that does not read order_id. The reply's encodedData
        // is what the SDK receives.
        Beldelin.setPartenersOrderId(partenersOrderId);
        List<String> thirdParty = new ArrayList<String>();
        // Example: with PRODUCT_ID p7 the first entry is zingMeFlag":"android_p7. The item fields
        // are concatenated as given, so their formatting is up to the caller.
        thirdParty.add("zingMeFlag\":\"android_" + Beldelin.PRODUCT_ID);
        thirdParty.add("itemIDs\":\"" + itemIds);
        thirdParty.add("itemNames\":\"" + itemNames);
        thirdParty.add("itemQuantities\":\"" + itemQuantities);
        thirdParty.add("itemPrices\":\"" + itemPrices);
        thirdParty.add("amount\":\"" + amount);
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(thirdParty);

        Beldelin.getOrder("zingme", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorcode, String message,
                                   BeldelinDataEntity entity) {
                if (errorcode == 0) {
                    String jsonString = entity.getData();
                    try {
                        JSONObject joData = BeldelinUtil.parseJson(jsonString);
                        // A reply without encodedData throws JSONException and closes the purchase
                        // with the fixed message.
                        final String encodedData = joData.getString("encodedData");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // appId is the caller's and encodedData the server's. No Beldelin
                                // order id is passed to ZmeSdk.
                                ZmeSdk.pay(context, appId, encodedData);
                            }
                        });
                    } catch (JSONException ex) {
                        BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
                        Beldelin.purchaseClose("生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(context, message);
                    Beldelin.purchaseClose(message);
                }
            }
        });
    }

}
