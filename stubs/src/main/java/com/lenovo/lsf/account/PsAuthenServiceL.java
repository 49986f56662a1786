/*
 * Stand-in for the lenovo account SDK. getStData opens its login page (stand.sdk.SdkPage): a
 * user name signs in that user and answers its token (realm:name); an empty name or realm answers
 * false, cancel answers false with "cancel". getStatus is 2 while a user is signed in.
 * showAccountPage opens the account page of the signed-in user.
 */
package com.lenovo.lsf.account;

import android.app.Activity;
import android.content.Context;

import stand.sdk.SdkPage;

public class PsAuthenServiceL {
	public interface OnAuthenListener {
		void onFinished(boolean success, String data);
	}

	private static String user;

	public static String getUserName(Context context) {
		return user;
	}

	public static int getStatus(Context context) {
		return user == null ? 1 : 2;
	}

	public static void getStData(Context context, final String realm, final OnAuthenListener listener,
			Boolean showLoadingDialog) {
		SdkPage.open(context, "登录", true, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				if (name.length() == 0 || realm == null || realm.length() == 0) {
					listener.onFinished(false, "登录失败");
				} else {
					user = name;
					listener.onFinished(true, realm + ":" + name);
				}
			}

			public void cancel(Activity page) {
				listener.onFinished(false, "cancel");
			}
		});
	}

	public static void showAccountPage(Context context, String realm) {
		SdkPage.open(context, "账户 " + user, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
			}
		});
	}
}
