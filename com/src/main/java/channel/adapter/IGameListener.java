/*
 * The callback that GameAdapter runs with an event id and its parsed JSON.
 */
package channel.adapter;

import org.json.JSONObject;

public interface IGameListener {
	void onEvent(String eid, JSONObject json);
}
