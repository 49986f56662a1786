/*
 * Helpers shared by the channel wrappers: JSON built from pre-quoted entries, debug logging,
 * meta-data lookup and MD5 hex digests.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.security.MessageDigest;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinUtil {

	/**
	 * Joins entries written as key":"value into one JSON object of strings.
	 */
	public static String listToJson(List<?> list) {
		// Example: entries uid":"7 and token":"x give {"uid":"7","token":"x"}; each entry goes in
		// as its toString, and an empty list gives {}.
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < list.size(); i++) {
			json.append(i == 0 ? "\"" : ",\"").append(list.get(i)).append("\"");
		}
		return json.append("}").toString();
	}

	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}

	public static void logd(String tag, String msg) {
		if (Beldelin.DEBUG_MODE) {
			Log.d(tag, msg);
		}
	}

	/**
	 * The application's meta-data value under key, as text, or "" when it has none.
	 */
	public static String getMetadata(Context context, String key) {
		Bundle meta = getMetaData(context);
		// A missing bundle and a missing key both give "", so callers can't tell them apart; a
		// number comes back as its text, such as 123.
		Object value = meta == null ? null : meta.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	static Bundle getMetaData(Context context) {
		try {
			// Null when the package isn't found or the manifest declares no meta-data.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Each digest byte becomes two lowercase hex digits, so the result is 32
				// characters; any exception gives "".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
