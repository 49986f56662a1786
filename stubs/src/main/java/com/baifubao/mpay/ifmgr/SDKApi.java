/*
 * Stand-in for the baifubao account and payment SDK. loginUI opens its login page
 * (stand.sdk.SdkPage): a user name signs in that user (34950, uid made from the name); an
 * empty name, an empty app id or sign, or cancel answer 2183. startPay opens its pay page: OK
 * answers failed (1002) unless test code sets paid, then 1001 with the request's sign and its
 * parameters as the result; cancel answers 1003. Without an app id from init it answers failed.
 */
package com.baifubao.mpay.ifmgr;

import android.app.Activity;

import java.util.UUID;

import stand.sdk.SignedRequest;
import stand.sdk.SdkPage;

public class SDKApi {
	static boolean paid;
	private static String appId;

	public static void init(Activity activity, int orientation, String id) {
		appId = id;
	}

	public static void loginUI(Activity activity, final String id, String timestamp, final String sign,
			final ILoginCallback callback) {
		SdkPage.open(activity, "登录", true, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				if (name.length() == 0 || id.length() == 0 || sign.length() == 0) {
					cancel(page);
				} else {
					callback.onCallBack(34950, name, name.hashCode() & 0xffffffffL, UUID.randomUUID().toString());
				}
			}

			public void cancel(Activity page) {
				callback.onCallBack(2183, null, 0, null);
			}
		});
	}

	public static void startPay(Activity activity, String signedParams, final IPayResultCallback callback) {
		final String[] signed = SignedRequest.split(signedParams);
		if (appId == null || appId.length() == 0 || signed == null) {
			callback.onPayResult(1002, null, "no app id");
			return;
		}
		SdkPage.open(activity, "支付 " + signed[0], false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				callback.onPayResult(paid ? 1001 : 1002, paid ? signed[1] : null, paid ? signed[0] : "failed");
			}

			public void cancel(Activity page) {
				callback.onPayResult(1003, null, "cancelled");
			}
		});
	}
}
