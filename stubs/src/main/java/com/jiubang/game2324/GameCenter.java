/*
 * Stand-in for the game2324 SDK (not rebuilt here): init takes positive game and app ids; login
 * and pay open its sign-in and payment screens (stand.store.StoreScreen), whose answer goes to the
 * caller's Callback. Before a good init, sign-in has no app id and so signs no one in.
 */
package com.jiubang.game2324;

import android.content.Context;
import android.os.Bundle;

import stand.store.StoreScreen;

public class GameCenter {
	private static String appId = "";

	/** What a screen answers: its result code and data. */
	public interface Callback extends StoreScreen.Answer {
	}

	public static void init(Context context, int gameId, int appId, InitCallBack callBack) {
		boolean ok = gameId > 0 && appId > 0;
		GameCenter.appId = ok ? gameId + "-" + appId : "";
		callBack.onInitFinish(ok ? 0 : -1, ok ? "ready" : "bad game or app id");
	}

	/** With auto, the app's signed-in user answers at once. */
	public static void login(Context context, boolean auto, Callback callback) {
		Bundle fields = new Bundle();
		fields.putString("app_id", appId);
		fields.putBoolean("auto", auto);
		StoreScreen.open(context, -1, fields, callback);
	}

	public static void pay(Context context, float price, String orderId, Callback callback) {
		Bundle fields = new Bundle();
		fields.putFloat("price", price);
		fields.putString("order_id", orderId);
		StoreScreen.open(context, -1, fields, callback);
	}

	public static void logout() {
		StoreScreen.forget(appId);
	}
}
