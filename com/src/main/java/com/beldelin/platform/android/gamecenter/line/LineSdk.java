/*
 * Signs a LINE user in to Beldelin. init must run first so that Auth gets the channel id from
 * meta-data, and login turns LINE's user and token into a Beldelin third-party login.
 */
package com.beldelin.platform.android.gamecenter.line;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import stand.line.Auth;

public class LineSdk {

	/** The channel id is the application's meta-data "Beldelin.line.channelId". */
	public static void init(Context ctx) {
		Auth.init(ctx, BeldelinUtil.getMetadata(ctx, "Beldelin.line.channelId"));
	}

	/** The LINE user signs in to Beldelin as channel "line"; a cancel answers -102. */
	public static void login(final Context ctx, boolean bootLogin, final Beldelin.RegistListener listener) {
		Auth.login(ctx, bootLogin, new Auth.Callback() {
			public void onAnswer(int resultCode, Intent data) {
				// Any result other than RESULT_OK, including a failure that is not a cancel,
				// answers -102 with no entity.
				if (resultCode == Activity.RESULT_OK) {
					List<String> fields = new ArrayList<String>();
					// A missing extra is concatenated as the text "null" into the fragment.
					fields.add("uid\":\"" + data.getStringExtra("user"));
					fields.add("token\":\"" + data.getStringExtra("token"));
					Beldelin.thirdPartyLogin(ctx, BeldelinUtil.listToJson(fields), "line", true, listener);
				} else {
					listener.onComplete(-102, "取消登录", null);
				}
			}
		});
	}

	public static void logout() {
		Auth.logout();
	}
}
