/*
 * Stand-in for the baidu game SDK; its pages are stand.sdk.SdkPage. showLoginView: a user
 * name signs in that user (1, with a new session id); an empty name or app id answers -1, cancel
 * 0. showPayView: OK answers -1 (failed) unless test code sets paid (1), cancel 0.
 * showIdentifyView: a name answers 1, an empty one -1, cancel 0.
 */
package com.baidu.game.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

import stand.sdk.SdkPage;

public class BaiduGameSDK {
	static boolean paid;
	private static final BaiduGameSDK INSTANCE = new BaiduGameSDK();
	private String appId;

	public static BaiduGameSDK getInstance(Context context) {
		return INSTANCE;
	}

	public void initSDK(Context context, String apiKey, String appId, int orientation) {
		this.appId = appId;
	}

	public void showLoginView(Context context, final BdGameCallbackListener<UserInfo> listener) {
		SdkPage.open(context, "登录", true, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				if (name.length() == 0 || appId == null || appId.length() == 0) {
					listener.callback(-1, null);
				} else {
					listener.callback(1, new UserInfo(name, UUID.randomUUID().toString()));
				}
			}

			public void cancel(Activity page) {
				listener.callback(0, null);
			}
		});
	}

	public void showPayView(Context context, final PaymentInfo payment, final BdGameCallbackListener<OrderInfo> listener) {
		SdkPage.open(context, "支付 " + payment.amount + " " + payment.serverName, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				listener.callback(paid ? 1 : -1, new OrderInfo(payment.customInfo));
			}

			public void cancel(Activity page) {
				listener.callback(0, new OrderInfo(payment.customInfo));
			}
		});
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void showIdentifyView(Context context, final BdGameCallbackListener listener) {
		SdkPage.open(context, "实名认证", true, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				listener.callback(name.length() == 0 ? -1 : 1, name);
			}

			public void cancel(Activity page) {
				listener.callback(0, null);
			}
		});
	}
}
