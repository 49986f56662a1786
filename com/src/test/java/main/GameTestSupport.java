package main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stand.beldelin.BeldelinServer;
import stand.game.GameEngine;

/** Starts the Beldelin server stand-in once, and waits for what the app answers on its UI thread. */
public class GameTestSupport {
	public static BeldelinServer server;

	public static synchronized void startServer() throws Exception {
		if (server == null) {
			server = new BeldelinServer().start(BeldelinServer.DEFAULT_PORT);
		}
		GameEngine.received.clear();
	}

	public static void await(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
		}
		assertTrue("timed out", false);
	}

	public static JSONObject awaitGame(final String eid) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return GameEngine.last(eid) != null;
			}
		});
		return GameEngine.last(eid);
	}

	/** The screen that the activity started last, created and shown. */
	public static <T extends Activity> T opened(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no " + type.getSimpleName() + " opened", intent != null
				&& type.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
