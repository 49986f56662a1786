/*
 * Stand-in for the anti-cheat server (updates and reports), which can't be had here: a small HTTP
 * server on this machine that answers the plug-in's update, jar and library update, report and
 * root-app requests from their input. It keeps what is reported, and offers a newer map, jar or
 * library only when it holds one newer than the version sent; the files are fetched from /files/.
 * The container finds it at the system property "misarel.server".
 */
package stand.misarel;

import com.sun.net.httpserver.HttpExchange;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stand.server.LocalServer;

public class AntiCheatServer extends LocalServer {
	public static final int DEFAULT_PORT = 18991;

	/** Each reported cheating item, in order. */
	public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Each root-app upload, in order. */
	public final List<JSONObject> rootApps = Collections.synchronizedList(new ArrayList<JSONObject>());
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int mapVersion;
	private int jarSoVersion;

	public static void main(String[] args) throws Exception {
		AntiCheatServer s = new AntiCheatServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Anti-cheat server stand-in at " + s.address());
	}

	/** Starts on the loopback address; port 0 takes a free port. */
	public AntiCheatServer start(int port) throws Exception {
		listen(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), "/");
		return this;
	}

	/** Holds a map of this version, offered to clients that hold an older one. */
	public synchronized void offerMap(int version, byte[] map) {
		mapVersion = version;
		files.put("pk2svd", map);
	}

	/** Holds a jar and native library of this version, offered to clients that hold older ones. */
	public synchronized void offerJarSo(int version, byte[] jar, byte[] so) {
		jarSoVersion = version;
		files.put("jar", jar);
		files.put("so", so);
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body;
			synchronized (this) {
				body = path.startsWith("/files/") ? files.get(path.substring(7))
						: answer(path.substring(path.lastIndexOf('/') + 1), new JSONObject(read(exchange.getRequestBody())),
								"http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/").toString().getBytes("UTF-8");
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				reply(exchange, 200, body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		exchange.close();
	}

	private JSONObject answer(String action, JSONObject req, String files) throws Exception {
		int sent = req.optInt("version");
		if (action.equals("update")) {
			return mapVersion > sent ? new JSONObject().put("status", 0).put("version", mapVersion).put("url", files + "pk2svd")
					: new JSONObject().put("status", 1).put("version", mapVersion);
		} else if (action.equals("jarSoUpdate")) {
			return jarSoVersion > sent ? new JSONObject().put("status", 0).put("version", jarSoVersion)
					.put("jar", files + "jar").put("so", files + "so")
					: new JSONObject().put("status", 1).put("version", jarSoVersion);
		} else if (action.equals("report")) {
			JSONArray items = req.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				reports.add(items.getJSONObject(i));
			}
			return new JSONObject().put("status", items == null ? 2 : 0);
		} else if (action.equals("rootApp")) {
			if (req.optJSONObject("rootApps") == null) {
				return new JSONObject().put("status", 2);
			}
			rootApps.add(req);
			return new JSONObject().put("status", 0);
		}
		return new JSONObject().put("status", 404);
	}
}
