/*
 * Static helpers over GameCenterSDK. init stores the app key and secret both in private shared
 * preferences and in the settings, sets the global debug, orientation and rate flags, and then
 * starts the SDK. login and reLogin give the SDK the current context and, on success, build a JSON
 * query from the stored app key, an empty uid and the access token, which they pass to
 * Beldelin.thirdPartyLogin under "nearme". Failures are reported as -101. pay picks rate-based or
 * normal payment by the sign of price, and both outcomes close the purchase. The sprite and
 * game-center calls use empty callbacks, and most methods cast the context to Activity.
 */
package com.beldelin.platform.android.gamecenter.nearme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;
import com.nearme.gamecenter.open.api.PayInfo;
import com.nearme.gamecenter.open.api.RatePayInfo;

import java.util.ArrayList;
import java.util.List;

public class NearMeSdk {

	public static void dismissSprite(Context ctx) {
		GameCenterSDK.getInstance().doDismissSprite((Activity) ctx);
	}

	public static void gameCenter(Context activity) {
		GameCenterSDK.setmCurrentContext(activity);
		// Both callbacks are empty, so the game center's success or failure is ignored.
		GameCenterSDK.getInstance().doShowGameCenter(new ApiCallback() {

			@Override
			public void onSuccess(String data, int code) {
			}

			@Override
			public void onFailure(String message, int code) {
			}
		}, (Activity) activity);
	}

	public static void init(Application app, GameCenterSettings setting,
			String app_key, String app_secret, boolean isDebugModel,
			boolean isOritationPort, String rate) {
		// app_key and app_secret are saved in the private "beldelin.nearme.auth.pref.key" file so
		// login and reLogin can read app_key back later.
		SharedPreferences prefs = app.getSharedPreferences(
				"beldelin.nearme.auth.pref.key", Context.MODE_PRIVATE);
		// commit writes synchronously and its boolean result is ignored.
		prefs.edit().putString("app_key", app_key)
				.putString("app_secret", app_secret).commit();
		setting.app_key = app_key;
		setting.app_secret = app_secret;
		// These are static fields, so they apply to the whole GameCenterSettings class and not
		// only to the setting object passed in.
		GameCenterSettings.isDebugModel = isDebugModel;
		GameCenterSettings.isOritationPort = isOritationPort;
		// pay later parses rate with Integer.parseInt, so it must hold a decimal integer before
		// any payment with price <= 0.
		GameCenterSettings.rate = rate;
		GameCenterSDK.init(setting, app);
	}

	public static void login(final Context activity, final boolean autoRegist, final Beldelin.RegistListener listener) {
		final SharedPreferences prefs = activity.getSharedPreferences("beldelin.nearme.auth.pref.key", Context.MODE_PRIVATE);
		GameCenterSDK.setmCurrentContext(activity);

		GameCenterSDK.getInstance().doLogin(new ApiCallback() {

			@Override
			public void onSuccess(String data, int code) {

				List<String> login_query_res = new ArrayList<String>();
				// The app key falls back to "" if init has not stored app_key in this app's
				// preferences.
				login_query_res.add("appid\":\"" + prefs.getString("app_key", ""));
				// The uid entry has its key but no value.
				login_query_res.add("uid\":\"");
				login_query_res.add("token\":\"" + GameCenterSDK.getInstance().doGetAccessToken());
				String login_query = BeldelinUtil.listToJson(login_query_res);
				Beldelin.thirdPartyLogin(activity, login_query, "nearme", autoRegist, listener);
			}

			@Override
			public void onFailure(String message, int code) {
				// Failure is always reported as -101, with the SDK message in brackets; for
				// example "timeout" gives "[timeout][登录失败]".
				listener.onComplete(-101, "["+ message + "][登录失败]", null);
			}
		}, (Activity) activity);
	}
	
	public static void pay(final Context activity,int price, String description, String item, String order_id, String callbackUrl)
	{
		GameCenterSDK.setmCurrentContext(activity);
		// The same callback serves both payment branches, and both success and failure close the
		// purchase after the toast.
		ApiCallback callback = new ApiCallback() {
			@Override
			public void onSuccess(String data, int code) {
				BeldelinToastUtil.showMessage(activity, "充值完成");
				Beldelin.purchaseClose("anzhi onPaymentCompleted");
			}

			@Override
			public void onFailure(String message, int code) {
				BeldelinToastUtil.showMessage(activity, "["+message+"]充值错误");
				Beldelin.purchaseClose("anzhi onPaymentFailure");
			}
		};
		
		// A price of zero or less selects rate payment, where the negated price becomes the
		// default show count (price -30 gives 30, price 0 gives 0). A positive price such as 600
		// goes into PayInfo as the amount.
		if(price<=0)
		{
			// The order id is passed as is and also with a "kebi_" prefix, so order "A1" also
			// yields "kebi_A1".
			RatePayInfo info = new RatePayInfo(order_id, "kebi_"+order_id);
			info.setProductName(item);
			info.setProductDesc(description);
			info.setCallbackUrl(callbackUrl);
			// parseInt throws NumberFormatException if rate is null or not numeric.
			info.setRate(Integer.parseInt(GameCenterSettings.rate));
			info.setDefaultShowCount(0 - price);
			
			GameCenterSDK.getInstance().doRateKebiPayment(callback, info, (Activity) activity);
		}
		else
		{
			PayInfo info = new PayInfo(order_id, "kebi_"+order_id, price);
			info.setProductName(item);
			info.setProductDesc(description);
			info.setCallbackUrl(callbackUrl);
			GameCenterSDK.getInstance().doNormalKebiPayment(callback, info, (Activity) activity);
		}
	}

	public static void reLogin(final Context activity, boolean autoRegist,
			final Beldelin.RegistListener listener) {
		final SharedPreferences prefs = activity.getSharedPreferences(
				"beldelin.nearme.auth.pref.key", Context.MODE_PRIVATE);
		
		GameCenterSDK.setmCurrentContext(activity);

		// The flow matches login except that doReLogin is called; success builds the same query
		// and failure reports the same -101.
		GameCenterSDK.getInstance().doReLogin(new ApiCallback() {

			@Override
			public void onSuccess(String data, int code) {

				List<String> login_query_res = new ArrayList<String>();
				login_query_res.add("appid\":\""
						+ prefs.getString("app_key", ""));
				login_query_res.add("uid\":\"");
				login_query_res.add("token\":\""
						+ GameCenterSDK.getInstance().doGetAccessToken());
				String login_query = BeldelinUtil.listToJson(login_query_res);
				Beldelin.thirdPartyLogin(activity, login_query, "nearme", autoRegist, listener);
			}

			@Override
			public void onFailure(String message, int code) {
				listener.onComplete(-101, "["+ message + "][登录失败]", null);
			}
		}, (Activity) activity);
	}
	
	public static void setmCurrentContext(Context activity)
	{
		GameCenterSDK.setmCurrentContext(activity);
	}
	
	public static void showSprite(Context ctx) {
		// Both callbacks are empty, so the sprite's result is ignored.
		GameCenterSDK.getInstance().doShowSprite( new ApiCallback() {
			
			@Override
			public void onSuccess(String data, int code) {

			}
			
			@Override
			public void onFailure(String message, int code) {
				
			}
		}, (Activity) ctx);
	}
}
