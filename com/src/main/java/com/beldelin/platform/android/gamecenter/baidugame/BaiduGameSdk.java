/*
 * Wraps BaiduGameSDK sign-in and payment for the baidugame channel. init saves the api key and app
 * id in private shared preferences before starting the SDK, and login reads the app id back from
 * there to build the third-party login JSON sent to Beldelin, so init must run first. pay shows
 * the SDK's payment view and closes the Beldelin purchase whatever status it answers.
 */
package com.beldelin.platform.android.gamecenter.baidugame;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.game.adapter.BaiduGameSDK;
import com.baidu.game.adapter.BdGameCallbackListener;
import com.baidu.game.adapter.OrderInfo;
import com.baidu.game.adapter.PaymentInfo;
import com.baidu.game.adapter.UserInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduGameSdk {
	public static void init(final Context context, final String apiKey, final String appId, boolean isLandscape) {
		// login opens the same preferences name; with any other name its appid would fall back to
		// "".
		SharedPreferences mPreferences = context.getSharedPreferences(
				"beldelin.baidugame.auth.pref.key", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString("apiKey", apiKey);
		mEditor.putString("appid", appId);
		// commit writes synchronously, so the keys are stored before the SDK starts.
		mEditor.commit();
		// Landscape maps to orientation 0, portrait to 1.
		BaiduGameSDK.getInstance(context).initSDK(context, apiKey, appId,
				isLandscape ? 0 : 1);
	}

	public static void login(final Context context, final boolean logoutReload,
			final Beldelin.RegistListener listener) {
		final SharedPreferences mPreferences = context
				.getSharedPreferences("beldelin.baidugame.auth.pref.key", Context.MODE_PRIVATE);
		BaiduGameSDK.getInstance(context).showLoginView(context,
				new BdGameCallbackListener<UserInfo>() {

					@Override
					public void callback(int resultCode, UserInfo userinfoResult) {
						// Only result code 1 signs in; the uid and session id become uid and token
						// in {"appid":"...","uid":"...","token":"..."}.
						if (resultCode == 1) { // 登录成功
							List<Object> data = new ArrayList<Object>();
							data.add("appid\":\"" + mPreferences.getString("appid", ""));
							data.add("uid\":\"" + userinfoResult.getUid());
							data.add("token\":\"" + userinfoResult.getSessionId());
							String json = BeldelinUtil.listToJson(data);
							// logoutReload is sent as auto_regist.
							Beldelin.thirdPartyLogin(context, json, "baidugame", logoutReload, listener);
						} else {
							// Example: result code -20 reports -101 with a message starting
							// "[-20]" and a null entity.
							listener.onComplete(
									-101, "["
											+ resultCode + "][登录失败]", null);
						}
					}
				});
	}

	public static void pay(final Context context, int amount, String serverid,
			String servername, String customInfo) {
		PaymentInfo payment = new PaymentInfo();
		payment.setAmount(amount); // 充值的金额
		payment.setServerId(serverid); // 服务器的id
		payment.setServerName(servername); // 登录用户的服务器名
		payment.setCustomInfo(customInfo); // 自定义透传的参数

		BaiduGameSDK.getInstance(context).showPayView(context, payment,
				new BdGameCallbackListener<OrderInfo>() {
					@Override
					public void callback(int status, OrderInfo orderInfoResult) {
						// On status 0 the purchase listener first hears -1 here, then
						// purchaseClose below calls it again with 0, so a cancel reaches it twice.
						if (status == 0) {
							BeldelinToastUtil.showMessage(context, "取消充值");
							if (Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER != null)
								Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(-1,
										"取消充值");
						}

						if (status == 1) {
							BeldelinToastUtil.showMessage(context, "充值完成");
						}
						Beldelin.purchaseClose("baiduGame onPaymentCompleted");
					}
				});
	}

	public static void showIdentifyView(Context context, BdGameCallbackListener listener) {
		BaiduGameSDK.getInstance(context).showIdentifyView(context, listener);
	}
}
