/*
 * Stand-in for Anzhi's user server (official sign-in), which can't be had here: a small HTTP server
 * on this machine that answers user-create-bind for the one app whose key and secret it is started
 * with. It decrypts the body with that secret (3DES as the protocol sends it: DESede/ECB/PKCS5Padding,
 * the key the secret's UTF-8 bytes padded with zeros to 24, Base64 text), keeps the gameUser it
 * received, and answers sc 200 with an encrypted msg whose sid is computed from that gameUser. Another
 * app key, or a body it can't decrypt or read, answers sc 400. The client finds it at the system
 * property "anzhi.server".
 */
package stand.anzhi;

import com.sun.net.httpserver.HttpExchange;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import stand.sdk.SdkPage;
import stand.server.LocalServer;

public class UserServer extends LocalServer {
	/** Each gameUser received, in order. */
	public final List<JSONObject> users = Collections.synchronizedList(new ArrayList<JSONObject>());
	private String appKey;
	private String secret;

	/** Arguments: the port, the app key and its secret. */
	public static void main(String[] args) throws Exception {
		UserServer s = new UserServer().start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Anzhi user server stand-in at " + s.address());
	}

	/** Starts on the loopback address for the app with this key and secret; port 0 takes a free port. */
	public UserServer start(int port, String appKey, String secret) throws Exception {
		this.appKey = appKey;
		this.secret = secret;
		listen(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), "/web/api/sdk/1/user-create-bind");
		return this;
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			JSONObject answer;
			try {
				if (!appKey.equals(exchange.getRequestHeaders().getFirst("appKey"))) {
					throw new IllegalArgumentException("unknown app");
				}
				JSONObject body = new JSONObject(des3(Cipher.DECRYPT_MODE, secret, read(exchange.getRequestBody())));
				String gameUser = body.getJSONObject("body").getJSONObject("msg").getString("gameUser");
				users.add(new JSONObject(gameUser));
				String sid = SdkPage.md5(secret + gameUser);
				answer = new JSONObject().put("sc", 200).put("msg", des3(Cipher.ENCRYPT_MODE, secret, new JSONObject().put("sid", sid).toString()));
			} catch (Exception e) {
				answer = new JSONObject().put("sc", 400).put("msg", "bad request");
			}
			reply(exchange, 200, answer.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			exchange.close();
		}
	}

	private static String des3(int mode, String secret, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(secret.getBytes("UTF-8"), 24), "DESede"));
		if (mode == Cipher.ENCRYPT_MODE) {
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
		}
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), "UTF-8");
	}

}
