/*
 * Stand-in for the appota payment SDK's core (not rebuilt here): it opens its sign-in and payment
 * screens (stand.store.StoreScreen), which answer as the opener's activity result under the
 * caller's request code, and to the caller's Callback when one is given.
 */
package com.appota.asdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import stand.store.StoreScreen;

public class AppotaSDK {
	private static final AppotaSDK INSTANCE = new AppotaSDK();

	/** What a screen answers: its result code and data. */
	public interface Callback extends StoreScreen.Answer {
	}

	public static AppotaSDK getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// The stand-in has nothing to set up.
	}

	/** A forced login always asks; otherwise the app's signed-in user answers at once. */
	public void login(Activity activity, String appId, boolean force, int requestCode) {
		Bundle fields = new Bundle();
		fields.putString("app_id", appId);
		fields.putBoolean("auto", !force);
		StoreScreen.open(activity, requestCode, fields, null);
	}

	/** A payment by method; state is the in-app order, or null for a top-up. */
	public void pay(Activity activity, String method, String noticeUrl, String state, int requestCode,
			Callback answer) {
		Bundle fields = new Bundle();
		fields.putString("method", method);
		fields.putString("notice_url", noticeUrl);
		fields.putString("state", state);
		StoreScreen.open(activity, requestCode, fields, answer);
	}
}
