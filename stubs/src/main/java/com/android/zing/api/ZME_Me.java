/*
 * Stand-in for the Zing Me SDK's user API: getInfo answers the signed-in user ({"id", "username"})
 * for its access token, or ZME_Error -13 for any other token.
 */
package com.android.zing.api;

import android.content.Context;

import com.android.zing.ZME_Base;
import com.android.zing.ZME_Error;
import com.android.zing.ZME_RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ZME_Me {
	private final ZME_Base base;

	public ZME_Me(ZME_Base base) {
		this.base = base;
	}

	public void getInfo(Context context, String accessToken, ZME_RequestListener listener) throws JSONException {
		String user = base.userOf(accessToken);
		if (user == null) {
			listener.onZmeError(new ZME_Error(-13, "access token invalid"));
		} else {
			listener.onComplete(new JSONObject().put("id", user.hashCode() & 0x7fffffff).put("username", user));
		}
	}
}
