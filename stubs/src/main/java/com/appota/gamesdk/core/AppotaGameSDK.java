/*
 * Stand-in for the appota game SDK (not rebuilt here): switchAccount opens its sign-in screen and
 * makePayment its payment screen (stand.store.StoreScreen) for the init activity, which gets the
 * answer as an activity result (request 1 sign-in, 2 payment).
 */
package com.appota.gamesdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import stand.store.StoreScreen;

public class AppotaGameSDK {
	private static final AppotaGameSDK INSTANCE = new AppotaGameSDK();
	private Activity activity;
	private String appId;
	private String noticeUrl;
	private String state;

	public static AppotaGameSDK getInstance() {
		return INSTANCE;
	}

	public AppotaGameSDK init(Activity activity, String configUrl, boolean useConfig, String noticeUrl,
			String appId, String appKey) {
		this.activity = activity;
		this.noticeUrl = noticeUrl;
		this.appId = appId;
		return this;
	}

	public void setShowButtonType(int type) {
		// The stand-in shows no floating button.
	}

	public void setShowUserFuntionButtons(boolean show) {
		// The stand-in shows no floating button.
	}

	public void switchAccount() {
		StoreScreen.forget(appId);
		Bundle fields = new Bundle();
		fields.putString("app_id", appId);
		StoreScreen.open(activity, 1, fields, null);
	}

	public void logout(boolean confirm) {
		StoreScreen.forget(appId);
	}

	public void setState(String state) {
		this.state = state;
	}

	public void makePayment() {
		Bundle fields = new Bundle();
		fields.putString("notice_url", noticeUrl);
		fields.putString("state", state);
		StoreScreen.open(activity, 2, fields, null);
	}

	public void showUserInfo() {
		Toast.makeText(activity, String.valueOf(StoreScreen.user(appId)), Toast.LENGTH_SHORT).show();
	}

	public void finish() {
		activity = null;
	}
}
