/*
 * Stand-in for the container's network layer (the host's, not the plug-in's): a stream that posts a
 * plug-in's JSON to its server, and the status that comes back.
 */
package QPnneo.skeleton;

import org.json.JSONObject;

public abstract class NetStream {

	public static class NetStatus {
		public int httpCode;
		public String content;
	}

	public abstract NetStatus postJSON(JSONObject json);

	public abstract void releaseConnection();
}
