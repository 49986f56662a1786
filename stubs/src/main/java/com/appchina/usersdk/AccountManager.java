/*
 * Stand-in for the appchina account SDK: openYYHLoginActivity opens its login page
 * (stand.sdk.SdkPage). A user name signs in that user (a new ticket each time); an empty
 * name is a login error; cancel is an error.
 */
package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;

import java.util.UUID;

import stand.sdk.SdkPage;

public class AccountManager {
	public static void openYYHLoginActivity(Activity activity, int orientation, final CallBackListener listener) {
		SdkPage.open(activity, "登录", true, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				if (name.length() == 0) {
					listener.onLoginError(page, new LoginErrorMsg("用户名不能为空"));
				} else {
					listener.onLoginSuccess(page, new Account(name, UUID.randomUUID().toString()));
				}
			}

			public void cancel(Activity page) {
				listener.onError(page, new ErrorMsg("取消登录"));
			}
		});
	}
}
