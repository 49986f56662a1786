/*
 * Stand-in for the container's network stream: posts a plug-in's JSON to
 * <server>/<pluginId>/<action>, where the server is the system property "misarel.server" (default
 * http://localhost:18991, the anti-cheat server stand-in's port).
 */
package QPnneo.container.impl;

import QPnneo.skeleton.NetStream;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SimNetStream extends NetStream {
	private final String path;
	private HttpURLConnection conn;

	public SimNetStream(String pluginId, String action) {
		path = "/" + pluginId + "/" + action;
	}

	@Override
	public NetStatus postJSON(JSONObject json) {
		try {
			conn = (HttpURLConnection) new URL(System.getProperty("misarel.server", "http://localhost:18991") + path)
					.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
			NetStatus status = new NetStatus();
			status.httpCode = conn.getResponseCode();
			InputStream in = status.httpCode < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			status.content = body.toString("UTF-8");
			return status;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void releaseConnection() {
		if (conn != null) {
			conn.disconnect();
		}
	}
}
