/*
 * Stand-in for the Zing Me SDK (sign-in, not rebuilt here). authorize opens ZME_Activity and signs
 * in a user made from the name, with an access token made from the app id and the name: an empty
 * name fails (onError), an empty app id fails at once (onZmeError), cancel is onCancel.
 */
package com.android.zing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.zing.dialog.ZME_DialogError;
import com.android.zing.lang.LanguageEnum;

public class ZME_Base {
	private static ZME_Base authorizing;
	private static ZME_DialogListener pending;
	final ZME_Config config;
	LanguageEnum language;
	String token;
	String user;

	public ZME_Base(ZME_Config config) {
		this.config = config;
	}

	public void setLanguage(LanguageEnum language) {
		this.language = language;
	}

	public boolean isSessionValid(Context context) {
		return token != null;
	}

	public String getAccessToken() {
		return token;
	}

	/** The user signed in with this access token, or null. */
	public String userOf(String accessToken) {
		return accessToken != null && accessToken.equals(token) ? user : null;
	}

	public void logout(Context context) {
		token = null;
		user = null;
	}

	public void authorize(Activity activity, String state, ZME_DialogListener listener) {
		if (config.appId == null || config.appId.length() == 0) {
			listener.onZmeError(new ZME_Error(-1, "invalid app id"));
			return;
		}
		authorizing = this;
		pending = listener;
		activity.startActivity(new Intent(activity, ZME_Activity.class).putExtra("state", state));
	}

	/** The login screen's answer, handed to the caller once. */
	static void answer(String name, boolean ok) {
		ZME_DialogListener listener = pending;
		pending = null;
		if (listener == null) {
			return;
		} else if (!ok) {
			listener.onCancel();
		} else if (name.length() == 0) {
			listener.onError(new ZME_DialogError("login failed"));
		} else {
			authorizing.user = name;
			authorizing.token = "zt" + Integer.toHexString((authorizing.config.appId + name).hashCode());
			Bundle values = new Bundle();
			values.putString("access_token", authorizing.token);
			listener.onComplete(values);
		}
	}
}
