/*
 * Stand-in for the Huawei payment SDK (not rebuilt here): pay opens its payment screen
 * (stand.store.StoreScreen) on the request's fields; the answer goes to the caller's Callback.
 */
package stand.huawei;

import android.app.Activity;
import android.os.Bundle;

import stand.store.StoreScreen;

public class Payment {
	/** What the payment screen answers: its result code and data. */
	public interface Callback extends StoreScreen.Answer {
	}

	public static void pay(Activity activity, Bundle request, Callback callback) {
		StoreScreen.open(activity, -1, request, callback);
	}
}
