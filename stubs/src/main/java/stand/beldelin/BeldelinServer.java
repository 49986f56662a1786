/*
 * Stand-in for the Beldelin platform server (sign-in and orders), which can't be had here: a small
 * HTTP server on this machine that computes each answer from its request. The client's address is
 * the system property "beldelin.server" (default http://localhost:18990).
 */
package stand.beldelin;

import com.sun.net.httpserver.HttpExchange;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import stand.sdk.SdkPage;
import stand.server.LocalServer;

public class BeldelinServer extends LocalServer {
	public static final int DEFAULT_PORT = 18990;

	/** Each order request's fields, in order. */
	public final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	/** Each store sign-in's fields, in order. */
	public final List<Map<String, String>> logins = new ArrayList<Map<String, String>>();
	/** While set, order answers leave out order_id, as a broken server would. */
	public volatile boolean orderWithoutId;
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> sessions = new HashMap<String, String>();

	public static void main(String[] args) throws Exception {
		new BeldelinServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Beldelin server stand-in on port " + (args.length > 0 ? args[0] : DEFAULT_PORT));
	}

	public BeldelinServer start(int port) throws Exception {
		listen(new InetSocketAddress("localhost", port), "/");
		return this;
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			Map<String, String> form = fields(read(exchange.getRequestBody()));
			String path = exchange.getRequestURI().getPath();
			JSONObject answer;
			if (path.equals("/login")) {
				answer = login(form);
			} else if (path.equals("/thirdPartyLogin")) {
				answer = thirdPartyLogin(form);
			} else if (path.equals("/order")) {
				answer = order(form);
			} else {
				answer = answer(404, "no such interface", null);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			reply(exchange, 200, answer.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			exchange.close();
		}
	}

	private synchronized JSONObject login(Map<String, String> form) throws Exception {
		String name = value(form, "username");
		String pass = value(form, "userpass");
		if (name.length() == 0 || pass.length() == 0) {
			return answer(1, "用户名和密码不能为空", null);
		}
		String known = passwords.get(name);
		if (known != null && !known.equals(pass)) {
			return answer(2, "密码错误", null);
		}
		passwords.put(name, pass);
		return answer(0, "登录成功", user(name));
	}

	private synchronized JSONObject thirdPartyLogin(Map<String, String> form) throws Exception {
		logins.add(form);
		String channel = value(form, "channel");
		JSONObject data;
		try {
			data = new JSONObject(value(form, "data"));
		} catch (Exception e) {
			return answer(1, "参数错误", null);
		}
		String uid = first(data, "uid", "code", "username", "access_token", "token");
		if (channel.length() == 0 || uid.length() == 0) {
			return answer(2, "无效的用户", null);
		}
		String token = first(data, "token", "client_id", "access_token");
		JSONObject user = user(channel + "_" + uid);
		user.put("third", new JSONObject().put("sid", SdkPage.md5("sid" + channel + uid + token))
				.put("access_token", SdkPage.md5("access" + channel + uid + token))
				.put("refresh_token", SdkPage.md5("refresh" + channel + uid + token)));
		return answer(0, "登录成功", user);
	}

	private synchronized JSONObject order(Map<String, String> form) throws Exception {
		String uid = value(form, "uid");
		if (uid.length() == 0 || !value(form, "klsso").equals(sessions.get(uid))) {
			return answer(3, "请先登录", null);
		}
		if (value(form, "channel").length() == 0 || value(form, "partners_order_id").length() == 0) {
			return answer(4, "订单参数错误", null);
		}
		orders.add(form);
		String orderId = value(form, "channel") + System.currentTimeMillis() % 100000000 + "-" + orders.size();
		String sign = SdkPage.md5(orderId + value(form, "ext"));
		return answer(0, "ok", new JSONObject().put("order_id", orderWithoutId ? null : orderId).put("sign", sign)
				.put("access_token", SdkPage.md5("access" + sign)).put("refresh_token", SdkPage.md5("refresh" + sign))
				.put("encodedData", java.util.Base64.getEncoder().encodeToString(orderId.getBytes("UTF-8"))));
	}

	private JSONObject user(String name) throws Exception {
		String uid = SdkPage.md5("uid" + name).substring(0, 10);
		String klsso = SdkPage.md5(name + System.nanoTime());
		sessions.put(uid, klsso);
		return new JSONObject().put("uid", uid).put("uname", name).put("klsso", klsso);
	}

	private static JSONObject answer(int code, String message, JSONObject data) throws Exception {
		return new JSONObject().put("retcode", code).put("retmsg", message).put("data", data == null ? new JSONObject() : data);
	}

	/** The first of the store's fields that it sent. */
	private static String first(JSONObject data, String... keys) {
		for (String key : keys) {
			if (data.optString(key).length() > 0) {
				return data.optString(key);
			}
		}
		return "";
	}

	private static String value(Map<String, String> form, String key) {
		String value = form.get(key);
		return value == null ? "" : value;
	}
}
