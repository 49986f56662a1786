package com.beldelin.platform.android.gamecenter.appota;

import com.beldelin.platform.android.BeldelinEntity;

/**
 * Receives what AppotaSdkApi's login and payments end in.
 */
public interface AppotaHandler {
	/** The Beldelin sign-in of the Appota user: code 0 and the entity when signed in. */
	void onLogin(int code, String message, BeldelinEntity entity);

	/** The end of a top-up or in-app payment: code 0 when paid, -1 when not. */
	void onPayment(int code, String message);
}
