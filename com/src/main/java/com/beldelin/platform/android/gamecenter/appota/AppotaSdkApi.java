/*
 * Drives the AppotaSDK screens for one activity and one handler, both set before use. Login and
 * card, bank or PayPal payments open screens with request codes that the activity's
 * onActivityResult must route to loginResult, checkInAppResult or checkTopupResult; SMS payments
 * answer through a callback instead. Each payment result goes through paid, which gives the
 * handler 0 or -1 and closes the Beldelin purchase only for in-app payments.
 */
package com.beldelin.platform.android.gamecenter.appota;

import android.app.Activity;
import android.content.Intent;

import com.appota.asdk.core.AppotaSDK;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Appota SDK's screens for the activity of the latest init: login (request 106), in-app
 * payment (100, by PayPal 104) and top-up (101, by PayPal 105) answer through that activity's
 * onActivityResult; an SMS payment answers the handler directly.
 */
public class AppotaSdkApi {
	/**
	 * One shared instance; init and setAppotaHandler overwrite its state for every caller.
	 */
	private static final AppotaSdkApi INSTANCE = new AppotaSdkApi();
	private Activity context;
	private AppotaHandler handler;

	public static AppotaSdkApi getInstance() {
		return INSTANCE;
	}

	public AppotaSdkApi init(Activity context) {
		this.context = context;
		return this;
	}

	public void setAppotaHandler(AppotaHandler handler) {
		this.handler = handler;
	}

	public void login(String appId, boolean force) {
		AppotaSDK.getInstance().login(context, appId, force, 106);
	}

	/** Signs the user that the login screen answered in to Beldelin, then closes the screen. */
	public void loginResult(Intent data, String appId) {
		// The activity and handler are captured now, so a later init or handler change doesn't
		// redirect this login's answer.
		final Activity activity = context;
		final AppotaHandler receiver = handler;
		List<String> fields = new ArrayList<String>();
		fields.add("appid\":\"" + appId);
		fields.add("uid\":\"" + data.getStringExtra("user"));
		fields.add("token\":\"" + data.getStringExtra("token"));
		// The fields become {"appid":"...","uid":"...","token":"..."} and are sent as channel
		// "appota" with auto_regist true.
		Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(fields), "appota", true,
				new Beldelin.RegistListener() {
					public void onComplete(int code, String message, BeldelinEntity entity) {
						if (receiver != null) {
							receiver.onLogin(code, message, entity);
						}
						// Finished after the handler hears the answer, on the UI thread where
						// Beldelin posts it.
						activity.finish();
					}
				});
	}

	public void topupSMS(String noticeUrl) {
		sms(noticeUrl, null);
	}

	public void inAppSMS(String noticeUrl, String orderId) {
		sms(noticeUrl, orderId);
	}

	public void topupCard(String noticeUrl) {
		AppotaSDK.getInstance().pay(context, "card", noticeUrl, null, 101, null);
	}

	public void inAppCard(String noticeUrl, String orderId) {
		AppotaSDK.getInstance().pay(context, "card", noticeUrl, orderId, 100, null);
	}

	public void topupBank(String noticeUrl) {
		AppotaSDK.getInstance().pay(context, "bank", noticeUrl, null, 101, null);
	}

	public void inAppBank(String noticeUrl, String orderId) {
		AppotaSDK.getInstance().pay(context, "bank", noticeUrl, orderId, 100, null);
	}

	public void topupPaypal(String noticeUrl) {
		AppotaSDK.getInstance().pay(context, "paypal", noticeUrl, null, 105, null);
	}

	public void inAppPaypal(String noticeUrl, String orderId) {
		AppotaSDK.getInstance().pay(context, "paypal", noticeUrl, orderId, 104, null);
	}

	/** An in-app payment's end: the handler hears it, the purchase closes, and so does the screen. */
	public void checkInAppResult(int requestCode, int resultCode, Intent data) {
		// The outcome is read only from the intent's paid and message extras.
		paid(handler, true, data);
		context.finish();
	}

	public void checkTopupResult(int requestCode, int resultCode, Intent data) {
		paid(handler, false, data);
		context.finish();
	}

	private void sms(String noticeUrl, final String orderId) {
		final AppotaHandler receiver = handler;
		// Request code -1, as the answer comes through the callback rather than onActivityResult;
		// a null orderId marks a top-up, so only an in-app SMS payment closes the purchase.
		AppotaSDK.getInstance().pay(context, "sms", noticeUrl, orderId, -1, new AppotaSDK.Callback() {
			public void onAnswer(int resultCode, Intent data) {
				paid(receiver, orderId != null, data);
			}
		});
	}

	private static void paid(AppotaHandler receiver, boolean inApp, Intent data) {
		String message = data.getStringExtra("message");
		if (receiver != null) {
			// A missing paid extra counts as unpaid and gives -1.
			receiver.onPayment(data.getBooleanExtra("paid", false) ? 0 : -1, message);
		}
		if (inApp) {
			Beldelin.purchaseClose(message);
		}
	}
}
