/*
 * Talks to the Beldelin platform server for its own sign-in, third-party sign-in and orders, and
 * keeps the purchase under way and the signed-in user in static fields that the channel wrappers
 * read and write. Every network call goes through post, which sends a UTF-8 form and parses the
 * JSON answer, or builds a retcode -1 answer when anything fails; user turns such an answer into a
 * BeldelinEntity. The asynchronous calls run post on a new thread and hand the result to their
 * listener through a main-looper Handler. getOrder reads the purchase fields and the signed-in
 * user at call time, so prepareSingleChannelPurchase, the server id and a login must come first.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The Beldelin platform: sign-in (Beldelin's own and third-party) and orders, over HTTP to the
 * platform server whose address is the system property "beldelin.server". Answers are JSON objects
 * {"retcode":0,"retmsg":"...","data":{...}}; listeners hear them on the UI thread.
 */
public class Beldelin {
	/**
	 * Only gates BeldelinUtil.logd; while it is false, no request or answer is logged.
	 */
	public static boolean DEBUG_MODE = false;

	public static final String NOTICE_LANAGE_2 = "确定";
	public static final String NOTICE_LANAGE_3 = "取消";
	public static final String NOTICE_LANAGE_4 = "提示";

	/**
	 * Read once when the class loads, and every URL below and in post is built from it, so setting
	 * the property later changes nothing.
	 */
	public static final String SERVER_URL = System.getProperty("beldelin.server", "http://localhost:18990");
	public static final String MOBILE_CENTER_URL = SERVER_URL + "/mobilecenter";
	public static final String APPCHINA_PAYMENT_INTERFACE = SERVER_URL + "/payment/appchina";
	public static final String BAIDU_PAYMENT_INTERFACE = SERVER_URL + "/payment/baidu";
	public static final String QIHOO_360_PAYMENT_INTERFACE = SERVER_URL + "/payment/360";
	public static final String LENOVO_PAYMENT_INTERFACE = SERVER_URL + "/payment/lenovo";
	public static final String HUAWEI_PAYMENT_INTERFACE = SERVER_URL + "/payment/huawei";
	public static final String NEARME_PAYMENT_INTERFACE = SERVER_URL + "/payment/nearme";
	public static final String APPOTA_CONFIG_INTERFACE = SERVER_URL + "/config/appota";
	public static final String APPOTA_PAYMENT_INTERFACE = SERVER_URL + "/payment/appota";
	public static final String SUMSUNG_PAYMENT_INTERFACE = SERVER_URL + "/payment/sumsung";
	public static final String KKKWAN_PAYMENT_INTERFACE = SERVER_URL + "/payment/kkkwan";
	public static final String LEXUN_PAYMENT_INTERFACE = SERVER_URL + "/payment/lexun";

	/** The purchase under way: its extension fields, partner order id, product and game server. */
	public static String PAY_ORDER_EXT = "";
	public static String PAY_PARTENERS_ORDER_ID = "";
	public static String PRODUCT_ID = "";
	public static String SERVER_ID = "";

	/** The signed-in user, and the store's extra data from its third-party login. */
	public static BeldelinEntity BELDELIN_USER_ENTITY;
	public static String THIRD_PARTY_INFO_DATA;
	/**
	 * Set by prepareSingleChannelPurchase and called by purchaseClose with code 0; channel
	 * wrappers may also call it directly, as BaiduGameSdk does with -1.
	 */
	public static PurchaseDialogListener BELDELIN_PURCHASE_DIALOG_LISTENER;

	/**
	 * Bound to the main looper, so runnables posted here run on the UI thread whichever worker
	 * thread posts them.
	 */
	private static final Handler UI = new Handler(Looper.getMainLooper());

	public interface initCallback {
		void onComplete(int code, Object info);
	}

	public interface LoginListener {
		void onComplete(int code, String message, BeldelinEntity entity);
	}

	public interface RegistListener {
		void onComplete(int code, String message, BeldelinEntity entity);
	}

	public interface LogoutListener {
		void onLogout(Object info);
	}

	public interface PurchaseDialogListener {
		void onComplete(int code, String info);
	}

	public interface GetOrderListener {
		void onComplete(int code, String message, BeldelinDataEntity data);
	}

	public interface ExitCallback {
		void onComplete();

		void onNodialog();
	}

	public static void setPartenersOrderId(String partenersOrderId) {
		PAY_PARTENERS_ORDER_ID = partenersOrderId;
	}

	/**
	 * The custom data a channel attaches to its payment is the partner order id that
	 * prepareSingleChannelPurchase set.
	 */
	public static String getPurchaseCustomData() {
		return PAY_PARTENERS_ORDER_ID;
	}

	/** Opens a purchase: its listener hears the close. */
	public static void prepareSingleChannelPurchase(Context context, String cpOrderId, PurchaseDialogListener listener) {
		// Replaces any earlier purchase's listener and order id; a later getOrder sends this id as
		// partners_order_id.
		BELDELIN_PURCHASE_DIALOG_LISTENER = listener;
		setPartenersOrderId(cpOrderId);
	}

	/** Closes the purchase under way, telling its listener why. */
	public static void purchaseClose(String message) {
		// With no purchase opened, the close is dropped; an opened listener hears code 0 whatever
		// the message says.
		if (BELDELIN_PURCHASE_DIALOG_LISTENER != null) {
			BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(0, message);
		}
	}

	/** Beldelin's own login, on the calling thread. */
	public static BeldelinEntity login(Context context, String username, String userpass) {
		// LinkedHashMap keeps insertion order, so the form body reads username first, then
		// userpass.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("username", username);
		params.put("userpass", userpass);
		// Blocks on the network; loginRequst calls it from a worker thread.
		BeldelinEntity entity = user(post("/login", params));
		// Only retcode 0 replaces the stored user; a failed login leaves the previous user in
		// place and is still returned to the caller.
		if (entity.getRetCode() == 0) {
			BELDELIN_USER_ENTITY = entity;
		}
		return entity;
	}

	/** Beldelin's own login of the Bundle's username and userpass. */
	public static void loginRequst(final Context context, final Bundle pars, final LoginListener listener) {
		new Thread() {
			@Override
			public void run() {
				// The Bundle keys must be "username" and "userpass"; a missing key gives null,
				// which post sends as an empty value.
				final BeldelinEntity entity = login(context, pars.getString("username"), pars.getString("userpass"));
				// The listener runs on the UI thread even though the login ran on this worker.
				UI.post(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
					}
				});
			}
		}.start();
	}

	/** Beldelin's own login dialog; it refuses an empty field. */
	public static void doLogin(final Context context, final LoginListener listener) {
		final EditText username = new EditText(context);
		username.setHint("用户名");
		final EditText userpass = new EditText(context);
		userpass.setHint("密码");
		userpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(username);
		layout.addView(userpass);
		// The positive button gets a null listener here and its real one after show, so a click
		// with an empty field can keep the dialog open; a builder listener would dismiss it on any
		// click.
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("登录").setView(layout)
				.setPositiveButton("登录", null).setNegativeButton(NOTICE_LANAGE_3, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling reports -103 with a null entity.
						listener.onComplete(-103, "取消登录", null);
					}
				}).create();
		dialog.show();
		// getButton returns the button only once the dialog is shown, so this must follow show.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View v) {
				// The name is trimmed but the password isn't, so spaces in a password are sent.
				String name = username.getText().toString().trim();
				String pass = userpass.getText().toString();
				if (name.length() == 0 || pass.length() == 0) {
					BeldelinToastUtil.showMessage(context, "用户名和密码不能为空");
					return;
				}
				// Dismissed before the request starts; the result reaches the listener later
				// through loginRequst.
				dialog.dismiss();
				Bundle pars = new Bundle();
				pars.putString("username", name);
				pars.putString("userpass", pass);
				loginRequst(context, pars, listener);
			}
		});
	}

	/** Signs in the store's user (data is the store's JSON) as a Beldelin user. */
	public static void thirdPartyLogin(Context context, String data, String channel, boolean autoRegist,
			final RegistListener listener) {
		final Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("channel", channel);
		params.put("data", data);
		// Sent as the text true or false.
		params.put("auto_regist", String.valueOf(autoRegist));
		new Thread() {
			@Override
			public void run() {
				JSONObject answer = post("/thirdPartyLogin", params);
				final BeldelinEntity entity = user(answer);
				// On success the user and the store's extra data under data.third are stored;
				// THIRD_PARTY_INFO_DATA becomes null when third is absent.
				if (entity.getRetCode() == 0) {
					BELDELIN_USER_ENTITY = entity;
					JSONObject third = answer.optJSONObject("data").optJSONObject("third");
					THIRD_PARTY_INFO_DATA = third == null ? null : third.toString();
				}
				UI.post(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
					}
				});
			}
		}.start();
	}

	/** Asks the server for an order of the purchase under way. */
	public static void getOrder(String channel, final GetOrderListener listener) {
		// The values are read now on the calling thread, so a purchase changed while the request
		// runs doesn't alter this one.
		final Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("channel", channel);
		params.put("ext", PAY_ORDER_EXT);
		params.put("partners_order_id", PAY_PARTENERS_ORDER_ID);
		params.put("product_id", PRODUCT_ID);
		params.put("server_id", SERVER_ID);
		// With no signed-in user, uid and klsso go as empty strings.
		params.put("uid", BELDELIN_USER_ENTITY == null ? "" : BELDELIN_USER_ENTITY.getUserId());
		params.put("klsso", BELDELIN_USER_ENTITY == null ? "" : BELDELIN_USER_ENTITY.getKLSSO());
		new Thread() {
			@Override
			public void run() {
				final JSONObject answer = post("/order", params);
				final JSONObject data = answer.optJSONObject("data");
				UI.post(new Runnable() {
					@Override
					public void run() {
						// A missing retcode reaches the listener as -1, and a missing data object
						// as a BeldelinDataEntity of "{}".
						listener.onComplete(answer.optInt("retcode", -1), answer.optString("retmsg"),
								new BeldelinDataEntity(data == null ? "{}" : data.toString()));
					}
				});
			}
		}.start();
	}

	/**
	 * Builds the entity from retcode (default -1), retmsg and the uid, uname and klsso inside
	 * data; a missing data object gives empty fields.
	 */
	private static BeldelinEntity user(JSONObject answer) {
		JSONObject data = answer.optJSONObject("data");
		if (data == null) {
			data = new JSONObject();
		}
		return new BeldelinEntity(answer.optInt("retcode", -1), answer.optString("retmsg"), data.optString("uid"),
				data.optString("uname"), data.optString("klsso"));
	}

	/** Posts the form to the server; a failed request answers retcode -1. */
	private static JSONObject post(String path, Map<String, String> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Example: username "a b" and userpass "x&y" give username=a+b&userpass=x%26y; a
				// null value is sent as empty.
				form.append(form.length() == 0 ? "" : "&").append(param.getKey()).append('=')
						.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
			// Enabling output makes HttpURLConnection send the request as a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// For an HTTP error status getInputStream throws, which lands in the catch and becomes
			// the retcode -1 answer.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			BeldelinUtil.logd("Beldelin", path + " " + body);
			// Text that isn't a JSON object throws here and also becomes the failure answer.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			BeldelinUtil.logd("Beldelin", path + " failed: " + e);
			// Callers read this like any server answer: retcode -1 with a fixed message and no
			// data.
			JSONObject failed = new JSONObject();
			try {
				failed.put("retcode", -1).put("retmsg", "网络连接失败，请稍后再试");
			} catch (Exception ignored) {
			}
			return failed;
		}
	}
}
