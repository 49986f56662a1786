/*
 * Stand-in for the Samsung in-app purchase SDK (not rebuilt here): buy opens its payment screen
 * (stand.store.StoreScreen) on the item's fields; the answer goes to the caller's Callback.
 */
package stand.samsung;

import android.content.Context;
import android.os.Bundle;

import stand.store.StoreScreen;

public class Payment {
	/** What the payment screen answers: its result code and data. */
	public interface Callback extends StoreScreen.Answer {
	}

	public static void buy(Context context, Bundle item, Callback callback) {
		StoreScreen.open(context, -1, item, callback);
	}
}
