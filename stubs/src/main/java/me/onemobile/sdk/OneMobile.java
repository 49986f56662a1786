/*
 * Stand-in for the OneMobile SDK (a sign-in and billing service, not rebuilt here). login opens its
 * screen (OneMobileActivity): "login" signs in by user name and password (auth type "4"), "other"
 * signs in by the account name alone (auth type "1", a session made from the name); an empty name
 * or no me.onemobile.sdk.CLIENT_ID meta-data fails (110), the back key cancels. purchase opens the
 * same screen for a result: closing it answers 0 (cancelled); only test code setting paid makes
 * it answer 400 with the order id.
 */
package me.onemobile.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import me.onemobile.sdk.bean.AuthInfo;

public class OneMobile {
	public static final int REQUEST_PURCHASE = 3001;
	static boolean paid;
	private static LoginListener pending;

	/** No session is held here: each login asks again. */
	public static void logout(Context context) {
	}

	public static void login(Activity activity, LoginListener listener) {
		Bundle meta = null;
		try {
			meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (meta == null || String.valueOf(meta.get("me.onemobile.sdk.CLIENT_ID")).matches("null|")) {
			listener.onFailed(110);
			return;
		}
		pending = listener;
		activity.startActivity(new Intent(activity, OneMobileActivity.class));
	}

	public static void purchase(Activity activity, String orderId, String productName, int amount) {
		activity.startActivityForResult(new Intent(activity, OneMobileActivity.class).putExtra("order_id", orderId)
				.putExtra("product_name", productName).putExtra("amount", amount), REQUEST_PURCHASE);
	}

	/** The screen's answer: ok with its "login" or "other" button, or closed. */
	static void answer(OneMobileActivity screen, String authType) {
		screen.finish();
		String orderId = screen.getIntent().getStringExtra("order_id");
		if (orderId != null) {
			screen.setResult(paid ? 400 : 0, new Intent().putExtra("order_id", orderId));
			return;
		}
		LoginListener listener = pending;
		pending = null;
		String name = screen.name.getText().toString().trim();
		if (listener == null) {
			return;
		} else if (authType == null) {
			listener.onCanceled();
		} else if (name.length() == 0) {
			listener.onFailed(110);
		} else {
			String pass = screen.password.getText().toString();
			listener.onSucceeded("om_" + name, Integer.toHexString((name + pass).hashCode()), new AuthInfo(authType, name, pass));
		}
	}
}
