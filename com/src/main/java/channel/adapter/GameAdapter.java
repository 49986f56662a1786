package channel.adapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the events that the game raises to the listener registered for each event id.
 */
public class GameAdapter {
	private static final GameAdapter INSTANCE = new GameAdapter();
	private final Map<String, IGameListener> listeners = new HashMap<String, IGameListener>();

	public static GameAdapter Inst() {
		return INSTANCE;
	}

	public synchronized void registerListener(String eid, IGameListener listener) {
		listeners.put(eid, listener);
	}

	/** The game engine's entry: an event id and its JSON text. */
	public static void OnGameEvent(String eid, String json) throws JSONException {
		IGameListener listener;
		synchronized (INSTANCE) {
			listener = INSTANCE.listeners.get(eid);
		}
		if (listener != null) {
			listener.onEvent(eid, new JSONObject(json == null || json.length() == 0 ? "{}" : json));
		}
	}
}
