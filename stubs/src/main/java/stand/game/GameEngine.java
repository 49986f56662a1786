/*
 * Stand-in for the game engine, which is not rebuilt here: it raises the game's events into the
 * Java side the way the native engine does (channel.adapter.GameAdapter.OnGameEvent, looked up by
 * name), and prints and keeps each JSON that channel.adapter.GamePipe pushes to it.
 */
package stand.game;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GameEngine {
	/** Every JSON pushed to the game, in order. */
	public static final List<JSONObject> received = new ArrayList<JSONObject>();

	public static void raise(String eid, String json) {
		try {
			Class.forName("channel.adapter.GameAdapter").getMethod("OnGameEvent", String.class, String.class)
					.invoke(null, eid, json);
		} catch (Exception e) {
			throw new IllegalStateException("no game adapter", e);
		}
	}

	public static synchronized void onPush(String json) {
		System.out.println("game <- " + json);
		try {
			received.add(new JSONObject(json));
		} catch (Exception e) {
			System.out.println("game: not JSON: " + e.getMessage());
		}
	}

	/** The last JSON pushed with this eid, or null. */
	public static synchronized JSONObject last(String eid) {
		for (int i = received.size() - 1; i >= 0; i--) {
			if (eid.equals(received.get(i).optString("eid"))) {
				return received.get(i);
			}
		}
		return null;
	}
}
