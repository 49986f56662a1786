/*
 * Wraps the AppotaGameSDK singleton in static methods. init must run first, because every method
 * except finish uses gameSdk without a null check. init also stores the context, debug flag and
 * listener that klLogin passes on with a token to Beldelin.thirdPartyLogin under "appota".
 */
package com.beldelin.platform.android.gamecenter.appota;

import android.app.Activity;
import android.content.Context;

import com.appota.gamesdk.core.AppotaGameSDK;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

public class AppotaSdk {
	private static AppotaGameSDK gameSdk = null;
	private static Context mContext = null;
	private static Beldelin.RegistListener registListener;
	private static boolean isDebug;

	public static void finish() {
		// This null check makes finish the only call that is harmless before init.
		if(gameSdk != null) {
			gameSdk.finish();
		}
	}

	public static void init(Context context, String configUrl,
			String noticeUrl, String appId, String appKey,boolean debug, Beldelin.RegistListener listener) {
		gameSdk = AppotaGameSDK.getInstance().init((Activity) context, configUrl,
				true, noticeUrl, appId, appKey);
		// Turns off the SDK's button display and its user-function buttons.
		gameSdk.setShowButtonType(0);
		gameSdk.setShowUserFuntionButtons(false);
		mContext = context;
		isDebug = debug;
		registListener=listener;
	}

	/**
	 * Uses mContext from the most recent init or login call.
	 */
	public static void klLogin(final String userToken) {
		List<String> params = new ArrayList<String>();
		params.add("token\":\"" +userToken);
		String ext = BeldelinUtil.listToJson(params);
		Beldelin.thirdPartyLogin(mContext, ext, "appota",isDebug,registListener);
	}

	public static void login(final Context context) {
		// Replaces the context that klLogin later passes on.
		mContext = context;
		gameSdk.switchAccount();
	}

	public static void logout() {
		gameSdk.logout(true);
	}

	public static void pay(String cporder) {
		// The order id is set as SDK state immediately before payment starts.
		gameSdk.setState(cporder);
		gameSdk.makePayment();
	}

	public static void showUserInfo(){
		gameSdk.showUserInfo();
	}
}
