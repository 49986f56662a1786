/*
 * Connects the AppChina account SDK and the iapppay payment SDK to the Beldelin login and purchase
 * flow. init stores the app id, app key and orientation flag in private preferences and starts the
 * payment SDK. login and pay later read those values back. login opens the account SDK's login
 * screen and hands a successful account to Beldelin.thirdPartyLogin. pay builds a signed payment
 * request, checks the returned signature and reports the outcome as a toast before calling
 * Beldelin.purchaseClose.
 */
package com.beldelin.platform.android.gamecenter.appchina;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;
import com.appchina.usersdk.Account;
import com.appchina.usersdk.AccountManager;
import com.appchina.usersdk.CallBackListener;
import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Glue for the AppChina account SDK and the iapppay payment SDK. Settings from init are kept in
 * the "beldelin.appchina.auth.pref.key" preferences.
 */
public class AppChinaSdk {

	public static void init(Context activity, boolean isLandspace, String appID, String appKey) {
		SharedPreferences sp = activity.getSharedPreferences("beldelin.appchina.auth.pref.key", Context.MODE_PRIVATE);
		// login and pay read these three keys back, so init has to run before either of them.
		sp.edit().putString("appid", appID).putString("appkey", appKey).putBoolean("isLandscape", isLandspace).commit();
		// payment SDK orientation: 2 = landscape, 1 = portrait
		int orientation = isLandspace ? 2 : 1;
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException.
		SDKApi.init((Activity)activity, orientation, appID);
	}

	public static void login(final Context context,final boolean isDebug,
			final Beldelin.RegistListener registListener) {
		SharedPreferences sp = context.getSharedPreferences("beldelin.appchina.auth.pref.key", Context.MODE_PRIVATE);
		// If init never ran, the default false selects portrait.
		boolean isLandscape = sp.getBoolean("isLandscape", false);
		// account SDK orientation: 0 = landscape, 1 = portrait
		int orientation = isLandscape ? 0 : 1;
		// The login app id comes from manifest metadata, not from the appid that init stored for
		// payments.
		final String appId = BeldelinUtil.getMetadata(context, "APPCHINA_ACCOUNT_APPID");

		AccountManager.openYYHLoginActivity((Activity) context, orientation,
				new CallBackListener() {
					@Override
					public final void onLoginSuccess(Activity activity, Account account) {
						List<String> params = new ArrayList<String>();
						// Each entry puts the quote-colon-quote separator between key and value
						// before BeldelinUtil.listToJson builds ext; for example, user id 42 gives
						// uid":"42.
						params.add("appid\":\"" +appId);
						params.add("uid\":\"" +account.userId);
						params.add("token\":\"" +account.ticket);
						String ext = BeldelinUtil.listToJson(params);
						// registListener is handed on, so a successful SDK login is not reported
						// to it from here.
						Beldelin.thirdPartyLogin(context, ext, "appchina",isDebug,registListener);
						// Every callback closes the SDK's login activity after handling its
						// result.
						activity.finish();
					}

					@Override
					public final void onError(Activity activity, ErrorMsg errorMsg) {
						// General SDK errors report -102 and login errors report -101, with the
						// message in brackets and no data.
						registListener.onComplete(-102, "[" + errorMsg.message + "]",
								null);
						activity.finish();
					}

					@Override
					public final void onLoginError(Activity activity,
							LoginErrorMsg errorMsg) {
						registListener.onComplete(-101, "[" + errorMsg.message + "]",
								null);
						activity.finish();
					}
				}
		);
	}

	public static void pay(final Context context,final int price, final int amount,
			String cporderId, String notifyURL) {
		// Zero and negative amounts are rejected before preferences or the SDK are touched.
		if(amount <= 0) {
			BeldelinToastUtil.showMessage(context, "充值金额小于0!");
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("beldelin.appchina.auth.pref.key", Context.MODE_PRIVATE);
		final String appid = sp.getString("appid", "");
		// Without a prior init, both appid and appkey fall back to empty strings.
		final String appkey = sp.getString("appkey", "");
		PayRequest payRequest = new PayRequest();
		payRequest.addParam("notifyurl", notifyURL);
		payRequest.addParam("appid", appid);
		// The price argument is sent as the ware id, and amount is sent as the price.
		payRequest.addParam("waresid", price);
		payRequest.addParam("quantity", 1);//叠加数量
		payRequest.addParam("exorderno", cporderId);
		payRequest.addParam("price", amount);
		payRequest.addParam("cpprivateinfo", "");
		// The same appkey that signs the request is used to check the result signature.
		String paramString = payRequest.genSignedUrlParamString(appkey);

		SDKApi.startPay((Activity) context, paramString,
				new IPayResultCallback() {
					public final void onPayResult(int resultCode,
							String signvalue, String resultInfo) {
						// 1001 = payment succeeded, 1003 = payment cancelled
						if (resultCode == 1001) {
							// A success code without a signature still counts as a failed payment.
							if (signvalue == null) {
								BeldelinToastUtil.showMessage(context,
										"没有签名值，充值失败");
							} else if (PayRequest.isLegalSign(signvalue,
									appkey)) {
								BeldelinToastUtil.showMessage(context,
										"支付成功");
							} else {
								BeldelinToastUtil.showMessage(context,
										"非法签名值，充值失败");
							}
						} else if (resultCode == 1003) {
							BeldelinToastUtil.showMessage(context,
									"取消支付");
						} else {
							BeldelinToastUtil.showMessage(context,
									"计费处理失败，充值失败");
						}
						// Runs after every result branch, so the purchase is closed whatever the
						// outcome.
						Beldelin.purchaseClose("AppChina onPaymentCompleted");
					}
				});
	}

}
