/*
 * Stand-in for Lexun's web site (sign-in and pay pages), which can't be had here: a small HTTP
 * server on this machine. /login/login.php answers a form with a user name and password; the form
 * sent with a name answers a result page whose JSON (uid, lxrn) is made from that name, and with an
 * empty name the form again. /pay/go_lx.php answers a result page that names the order asked for;
 * the result is unpaid unless test code sets paid. The client finds it at the system property
 * "lexun.server".
 */
package stand.lexun;

import com.sun.net.httpserver.HttpExchange;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import org.json.JSONObject;

import stand.sdk.SdkPage;
import stand.server.LocalServer;

public class WebSite extends LocalServer {
	static boolean paid;

	public static void main(String[] args) throws Exception {
		WebSite s = new WebSite().start(Integer.parseInt(args[0]));
		System.out.println("Lexun web site stand-in at " + s.address());
	}

	/** Starts on the loopback address; port 0 takes a free port. */
	public WebSite start(int port) throws Exception {
		listen(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), "/");
		return this;
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			Map<String, String> query = fields(exchange.getRequestURI().getRawQuery());
			String path = exchange.getRequestURI().getPath();
			String page;
			int status = 200;
			if (path.equals("/login/login.php")) {
				String gid = value(query, "gid"), name = value(query, "name");
				page = name.length() == 0
						? "<form action=\"/login/login.php\" method=\"get\"><input type=\"hidden\" name=\"gid\" value=\"" + gid
								+ "\"/>用户名 <input name=\"name\"/> 密码 <input type=\"password\" name=\"password\"/>"
								+ "<input type=\"submit\" value=\"登录\"/></form>"
						: "<p>" + new JSONObject().put("uid", name).put("lxrn", SdkPage.md5(gid + name)) + "</p>";
			} else if (path.equals("/pay/go_lx.php")) {
				page = "<p>" + new JSONObject().put("result", "订单 " + value(query, "fromorder") + (paid ? " 支付成功" : " 未支付")) + "</p>";
			} else {
				status = 404;
				page = "<p>no such page</p>";
			}
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			reply(exchange, status, ("<html><body>" + page + "</body></html>").getBytes("UTF-8"));
		} catch (Exception e) {
			exchange.close();
		}
	}

	private static String value(Map<String, String> fields, String key) {
		String value = fields.get(key);
		return value == null ? "" : value.trim();
	}
}
