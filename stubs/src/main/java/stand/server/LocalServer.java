/*
 * What the server stand-ins (the Beldelin and anti-cheat servers, Anzhi's user server and Lexun's
 * site) share: a small HTTP server on this machine, its address, reading a request and writing an
 * answer.
 */
package stand.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public abstract class LocalServer implements HttpHandler {
	private HttpServer server;

	/** Listens at the address (port 0 takes a free port) and hands each request under path to handle. */
	protected void listen(InetSocketAddress at, String path) throws Exception {
		server = HttpServer.create(at, 0);
		server.createContext(path, this);
		server.start();
	}

	public String address() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The request body as UTF-8 text. */
	protected static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	/** The decoded fields of a form or query (a=1&b=2); null has none. */
	protected static Map<String, String> fields(String text) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	protected static void reply(HttpExchange exchange, int status, byte[] body) throws Exception {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
