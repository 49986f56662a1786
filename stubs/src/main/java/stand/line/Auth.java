/*
 * Stand-in for the LINE sign-in SDK (not rebuilt here): init takes the channel id, login opens
 * its sign-in screen (stand.store.StoreScreen) for that channel, whose answer goes to the
 * caller's Callback; without a channel id no one signs in.
 */
package stand.line;

import android.content.Context;
import android.os.Bundle;

import stand.store.StoreScreen;

public class Auth {
	private static String channelId = "";

	/** What the sign-in screen answers: its result code and data. */
	public interface Callback extends StoreScreen.Answer {
	}

	public static void init(Context context, String channelId) {
		Auth.channelId = channelId;
	}

	/** With auto, the channel's signed-in user answers at once. */
	public static void login(Context context, boolean auto, Callback callback) {
		Bundle fields = new Bundle();
		fields.putString("app_id", channelId);
		fields.putBoolean("auto", auto);
		StoreScreen.open(context, -1, fields, callback);
	}

	public static void logout() {
		StoreScreen.forget(channelId);
	}
}
