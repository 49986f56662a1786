/*
 * Stand-in for the duoku platform SDK (a sign-in and billing service, not rebuilt here): it opens
 * its login and pay center screens (ui.DKContainerActivity, ui.DKPaycenterActivity), hands their
 * answer to the caller's callback, and shows a suspend window with a switch-account button whose
 * answer is state_code 2005.
 */
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.view.View;
import android.view.Gravity;

public class DkPlatform {
	private static DkPlatformSettings settings;
	private static IDKSDKCallBack suspendWindowCallBack;
	private static IDKSDKCallBack pending;
	private static String user;

	public static void init(Activity activity, DkPlatformSettings dkSettings) {
		if (dkSettings.appid == null || dkSettings.appid.length() == 0) {
			throw new IllegalArgumentException("duoku: no appid");
		}
		settings = dkSettings;
		Button suspendWindow = new Button(activity);
		suspendWindow.setText("切换账号");
		suspendWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				user = null;
				if (suspendWindowCallBack != null) {
					suspendWindowCallBack.onResponse("{\"state_code\":2005,\"message\":\"switch account\"}");
				}
			}
		});
		activity.addContentView(suspendWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
		if (settings == null) {
			callBack.onResponse("{\"state_code\":1004,\"message\":\"not initialized\"}");
			return;
		}
		pending = callBack;
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The open screen's answer, handed to the caller once. */
	public static void answer(String response, String signedInUser) {
		if (signedInUser != null) {
			user = signedInUser;
		}
		IDKSDKCallBack callBack = pending;
		pending = null;
		if (callBack != null) {
			callBack.onResponse(response);
		}
	}

	public static void doDKUserLogout() {
		user = null;
	}

	public static void destroy(Activity activity) {
		settings = null;
		suspendWindowCallBack = null;
		user = null;
	}
}
