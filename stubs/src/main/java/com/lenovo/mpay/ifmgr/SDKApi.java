/*
 * Stand-in for the lenovo payment SDK: startPay opens its pay page (stand.sdk.SdkPage). OK answers
 * failed (1002) unless test code sets paid, then 1001 with the signed request as its sign value;
 * cancel answers 1003. Without an app id from init it answers failed at once.
 */
package com.lenovo.mpay.ifmgr;

import android.app.Activity;

import stand.sdk.SdkPage;

public class SDKApi {
	static boolean paid;
	private static String appId;

	public static void init(Activity activity, int orientation, String id) {
		appId = id;
	}

	public static void startPay(Activity activity, final String signedParams, final IPayResultCallback callback) {
		if (appId == null || appId.length() == 0) {
			callback.onPayResult(1002, null, "no app id");
			return;
		}
		SdkPage.open(activity, "支付 " + signedParams, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				callback.onPayResult(paid ? 1001 : 1002, paid ? signedParams : null, paid ? "paid" : "failed");
			}

			public void cancel(Activity page) {
				callback.onPayResult(1003, null, "cancelled");
			}
		});
	}
}
