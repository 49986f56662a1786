/*
 * Keeps one BeldelinProxy per process and forwards the game's calls to a channel stub chosen at
 * run time. init reads the application meta-data, builds a class name from the
 * "Beldelin.proxy.channel" value, instantiates it by reflection and runs its onCreate and init;
 * every other method delegates to that stub, so init must succeed before them. purchase also
 * records its listener, and setBeldelinServerId writes the server id that Beldelin.getOrder sends.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The singleton that the game's wrapper calls. It holds the app's meta-data, the logout and
 * purchase listeners and the server id, and runs the channel's BeldelinProxyStub, named by the
 * meta-data "Beldelin.proxy.channel": for channel "duoku",
 * gamecenter.duoku.BeldelinProxyStubImpl4duoku.
 */
public class BeldelinProxy {
	/**
	 * Created lazily under the class lock by getInstance.
	 */
	private static BeldelinProxy instance;

	public Beldelin.LogoutListener logoutListener;
	public Beldelin.PurchaseDialogListener purchaseListener;
	/**
	 * Replaced by init with the app's meta-data or another empty Bundle, so getMetaData never
	 * returns null.
	 */
	private Bundle metaData = new Bundle();
	private BeldelinProxyStub stub;

	public static synchronized BeldelinProxy getInstance() {
		if (instance == null) {
			instance = new BeldelinProxy();
		}
		return instance;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	public void init(Activity activity, Beldelin.initCallback listener) {
		Bundle meta = BeldelinUtil.getMetaData(activity);
		// A missing meta-data bundle becomes an empty one, and channel is then null.
		metaData = meta == null ? new Bundle() : meta;
		String channel = metaData.getString("Beldelin.proxy.channel");
		try {
			// Example: channel "duoku" loads
			// com.beldelin.platform.android.gamecenter.duoku.BeldelinProxyStubImpl4duoku;
			// newInstance needs a public no-argument constructor.
			stub = (BeldelinProxyStub) Class.forName("com.beldelin.platform.android.gamecenter." + channel
					+ ".BeldelinProxyStubImpl4" + channel).newInstance();
		} catch (Exception e) {
			BeldelinUtil.logd("BeldelinProxy", "no proxy stub for channel " + channel);
			// On failure the callback hears -1 and stub keeps its previous value, which is null on
			// a first init.
			listener.onComplete(-1, "no proxy stub for channel " + channel);
			return;
		}
		// onCreate runs before init, both on the same activity.
		stub.onCreate(activity);
		stub.init(activity, listener);
	}

	public void setLogoutListener(Beldelin.LogoutListener listener) {
		logoutListener = listener;
	}

	public void setBeldelinServerId(String serverId) {
		Beldelin.SERVER_ID = serverId;
	}

	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		stub.doLogin(activity, listener);
	}

	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		stub.reLogin(activity, listener);
	}

	public void purchase(Activity activity, String productName, int totalFee, int exchangeRatio, String cpOrderId,
			Beldelin.PurchaseDialogListener listener) {
		// Recorded before the stub starts the purchase.
		purchaseListener = listener;
		stub.purchase(activity, productName, totalFee, exchangeRatio, cpOrderId, listener);
	}

	public void exit(Activity activity, Beldelin.ExitCallback listener) {
		stub.exit(activity, listener);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		stub.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onResume(Activity activity) {
		stub.onResume(activity);
	}

	public void onPause(Activity activity) {
		stub.onPause(activity);
	}

	public void onStop(Activity activity) {
		stub.onStop(activity);
	}

	public void onRestart(Activity activity) {
		stub.onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		stub.onDestroy(activity);
	}
}
