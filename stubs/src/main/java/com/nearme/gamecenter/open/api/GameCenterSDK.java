/*
 * Stand-in for the NearMe game center SDK (a sign-in and billing service, not rebuilt here). Login
 * and relogin open GameCenterActivity and sign in a user made from the name, with an access token
 * made from the app key and the name; they fail without init or with an empty app key or name.
 * Payments need a signed-in user and answer onFailure (cancelled or unpaid) unless test code sets
 * paid. The sprite is a button on the activity that opens the game center.
 */
package com.nearme.gamecenter.open.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class GameCenterSDK {
	static boolean paid;
	private static final GameCenterSDK INSTANCE = new GameCenterSDK();
	private static Context currentContext;
	private GameCenterSettings settings;
	private String token;
	private ApiCallback pending;
	private Button sprite;

	public static GameCenterSDK getInstance() {
		return INSTANCE;
	}

	public static void init(GameCenterSettings settings, Application app) {
		INSTANCE.settings = settings;
		INSTANCE.token = null;
	}

	public static void setmCurrentContext(Context context) {
		currentContext = context;
	}

	public void doLogin(ApiCallback callback, Activity activity) {
		if (settings == null || settings.app_key == null || settings.app_key.length() == 0) {
			callback.onFailure("not initialized", 1004);
		} else {
			open(callback, activity, new Intent().putExtra("page", "login"));
		}
	}

	public void doReLogin(ApiCallback callback, Activity activity) {
		token = null;
		doLogin(callback, activity);
	}

	public String doGetAccessToken() {
		return token;
	}

	public void doNormalKebiPayment(ApiCallback callback, PayInfo info, Activity activity) {
		if (token == null) {
			callback.onFailure("not logged in", 1005);
		} else {
			open(callback, activity, new Intent().putExtras(info.fields).putExtra("page", "pay"));
		}
	}

	public void doRateKebiPayment(ApiCallback callback, RatePayInfo info, Activity activity) {
		doNormalKebiPayment(callback, info, activity);
	}

	public void doShowGameCenter(ApiCallback callback, Activity activity) {
		open(callback, activity, new Intent().putExtra("page", "center"));
	}

	public void doShowSprite(final ApiCallback callback, final Activity activity) {
		doDismissSprite(activity);
		sprite = new Button(activity);
		sprite.setText("NearMe");
		sprite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doShowGameCenter(callback, activity);
			}
		});
		activity.addContentView(sprite, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		callback.onSuccess("sprite shown", 0);
	}

	public void doDismissSprite(Activity activity) {
		if (sprite != null && sprite.getParent() != null) {
			((ViewGroup) sprite.getParent()).removeView(sprite);
		}
		sprite = null;
	}

	private void open(ApiCallback callback, Activity activity, Intent intent) {
		pending = callback;
		activity.startActivity(intent.setClass(activity, GameCenterActivity.class));
	}

	/** The open screen's answer, handed to the caller once. */
	void answer(String page, String name, boolean ok) {
		ApiCallback callback = pending;
		pending = null;
		if (callback == null) {
			return;
		} else if ("center".equals(page)) {
			callback.onSuccess("closed", 0);
		} else if (!ok) {
			callback.onFailure("cancel", 1003);
		} else if ("pay".equals(page)) {
			if (paid) {
				callback.onSuccess("paid", 1001);
			} else {
				callback.onFailure("unpaid", 1006);
			}
		} else if (name.length() == 0) {
			callback.onFailure("login failed", 1004);
		} else {
			token = "nm" + Integer.toHexString((settings.app_key + name).hashCode());
			callback.onSuccess("{\"nickname\":\"" + name + "\"}", 1001);
		}
	}
}
