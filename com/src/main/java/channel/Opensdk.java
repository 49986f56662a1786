package channel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's channel layer: what every channel wrapper gives the game.
 */
public abstract class Opensdk {

	/** The JSON the game receives: the event id and its result code. */
	public static JSONObject JsonWithInfo(String eid, int code) {
		JSONObject json = new JSONObject();
		try {
			json.put("eid", eid);
			json.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** The back key; true when it is consumed. */
	public abstract boolean onBackey();
}
