/*
 * The calls a channel class must answer for BeldelinProxy: setup, sign-in, purchase and exit, plus
 * the activity's lifecycle and results. BeldelinProxy runs onCreate then init once the class
 * loads, and passes each later call straight through.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Intent;

/**
 * One channel's implementation of the proxy's calls; BeldelinProxy runs the one that the manifest
 * names.
 */
public interface BeldelinProxyStub {
	void init(Activity activity, Beldelin.initCallback listener);

	void doLogin(Activity activity, Beldelin.LoginListener listener);

	void reLogin(Activity activity, Beldelin.LoginListener listener);

	void purchase(Activity activity, String productName, int totalFee, int exchangeRatio, String cpOrderId,
			Beldelin.PurchaseDialogListener listener);

	void exit(Activity activity, Beldelin.ExitCallback listener);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onCreate(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onRestart(Activity activity);

	void onDestroy(Activity activity);
}
