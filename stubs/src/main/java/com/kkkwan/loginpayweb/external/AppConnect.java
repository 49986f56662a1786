/*
 * Stand-in for the kkkwan login and pay web SDK; its pages are stand.sdk.SdkPage. showLogin:
 * a user name signs in that user, answering content.code (the user name, which the Beldelin server
 * trades for the user) and the caller's state; an empty name or client id, or cancel, answer no
 * content and an error_message. showPay: without a token it answers 2, else OK answers 0 (unpaid)
 * unless test code sets paid (1), cancel 0. showAccount opens the account page (2 without a token);
 * it answers 0 when closed.
 */
package com.kkkwan.loginpayweb.external;

import android.app.Activity;

import com.kkkwan.loginpayweb.callback.AccountCallbackListener;
import com.kkkwan.loginpayweb.callback.LoginCallbackListener;
import com.kkkwan.loginpayweb.callback.PayCallbackListener;

import org.json.JSONObject;

import stand.sdk.SdkPage;

public class AppConnect {
	static boolean paid;
	private static final AppConnect INSTANCE = new AppConnect();

	public static AppConnect getInstance() {
		return INSTANCE;
	}

	public void showLogin(Activity activity, boolean autoLogin, String fromId, final String clientId, String redirectUri,
			String scope, final String state, String responseType, String version, final LoginCallbackListener listener) {
		SdkPage.open(activity, "登录", true, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				if (name.length() == 0 || clientId == null || clientId.length() == 0) {
					cancel(page);
					return;
				}
				listener.callback("{\"content\":{\"code\":" + JSONObject.quote(name) + ",\"state\":" + JSONObject.quote(state)
						+ "},\"error_message\":\"\"}");
			}

			public void cancel(Activity page) {
				listener.callback("{\"content\":{},\"error_message\":\"登录失败\"}");
			}
		});
	}

	public void showPay(Activity activity, String token, String cpOrderNo, String price, String productName, String userId,
			String desc, String cpReturnUrl, String proxyInfo, String section, float amount, final PayCallbackListener listener) {
		if (token == null || token.length() == 0) {
			listener.callback("2");
			return;
		}
		SdkPage.open(activity, "支付 " + amount + " " + productName, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				listener.callback(paid ? "1" : "0");
			}

			public void cancel(Activity page) {
				listener.callback("0");
			}
		});
	}

	public void showAccount(Activity activity, String fromId, String uid, String accessToken,
			final AccountCallbackListener listener) {
		if (accessToken == null || accessToken.length() == 0) {
			listener.callback("2");
			return;
		}
		SdkPage.open(activity, "账户 " + uid, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				cancel(page);
			}

			public void cancel(Activity page) {
				listener.callback("0");
			}
		});
	}

	/** The sign-out: the stand-in keeps no session. */
	public void exit(Activity activity, String userId) {
	}
}
