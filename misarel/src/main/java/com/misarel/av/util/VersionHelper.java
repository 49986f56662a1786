/*
 * The plug-in's requests to the anti-cheat server, all through HttpComm: the signature (pk2svd map)
 * update, the jar and native-library update, cheating reports and root-app uploads. Each request
 * carries the host's AppKey and SdkVersion. A newer map, jar or library that the server offers is
 * fetched from the address it gives and written into the app's files, the jar and library under
 * their ".new" names; the versions held are kept in shared preferences.
 */
package com.misarel.av.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.misarel.acsdk.api.MetaData;
import com.misarel.fjs_plugin_native.CheatingItem;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersionHelper {
	private static final int TIMEOUT = 15000;

	/**
	 * Mode 0 asks for a map newer than the one held and writes it over files/pk2svd; mode 1
	 * reports the items. The listener, when given, gets the server's status (-1 without an answer
	 * or when a download fails) and version.
	 */
	public static void updateVirus(Context ctx, UpdateVersionListener listener, int mode, List<CheatingItem> items) {
		JSONObject res = null;
		try {
			JSONObject req = new JSONObject();
			if (mode == 0) {
				req.put("version", version(ctx, "pk2svd"));
				res = post(ctx, "update", req);
				if (isNewer(res) && !fetch(ctx, res.optString("url"), "pk2svd", "pk2svd", res)) {
					res = null;
				}
			} else {
				JSONArray arr = new JSONArray();
				for (CheatingItem item : items) {
					arr.put(new JSONObject().put("apkName", item.apkName).put("pkgName", item.pkgName)
							.put("filePath", item.filePath).put("details", item.details));
				}
				res = post(ctx, "report", req.put("items", arr));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		done(listener, res);
	}

	/**
	 * Asks for a jar and native library newer than the ones held and writes them as
	 * Constants.JarFileNewName and Constants.SoFileNewName. extra holds more request fields, or null.
	 */
	public static void updateJarSo(Context ctx, UpdateVersionListener listener, JSONObject extra) {
		JSONObject res = null;
		try {
			JSONObject req = extra == null ? new JSONObject() : extra;
			res = post(ctx, "jarSoUpdate", req.put("version", version(ctx, "jarSo")));
			if (isNewer(res) && !(fetch(ctx, res.optString("jar"), Constants.JarFileNewName, null, res)
					&& fetch(ctx, res.optString("so"), Constants.SoFileNewName, "jarSo", res))) {
				res = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		done(listener, res);
	}

	/**
	 * Sends the root apps found (and those stored before, when given); first marks a list with
	 * nothing stored before it. True when the server took it.
	 */
	public static boolean rootAppUpdate(Context ctx, Map<String, String> rootApps, Map<String, String> oldRootApps,
			boolean first) {
		try {
			JSONObject req = new JSONObject().put("rootApps", new JSONObject(rootApps)).put("first", first);
			if (oldRootApps != null) {
				req.put("oldRootApps", new JSONObject(oldRootApps));
			}
			JSONObject res = post(ctx, "rootApp", req);
			return res != null && res.optInt("status", -1) == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static JSONObject post(Context ctx, String action, JSONObject req) throws Exception {
		req.put("AppKey", MetaData.AppKey).put("SdkVersion", MetaData.SdkVersion);
		return HttpComm.postJsonWithContainer(ctx, action, req, TIMEOUT);
	}

	private static boolean isNewer(JSONObject res) {
		return res != null && res.optInt("status", -1) == 0;
	}

	/** Writes what url gives into the named file; with a version key, records the reply's version. */
	private static boolean fetch(Context ctx, String url, String fileName, String versionKey, JSONObject res) {
		InputStream in = HttpComm.get(url);
		if (in == null || !FileUtil.saveToFiles(ctx, fileName, in)) {
			return false;
		}
		if (versionKey != null) {
			prefs(ctx).edit().putInt(versionKey, res.optInt("version")).commit();
		}
		return true;
	}

	private static int version(Context ctx, String key) {
		return prefs(ctx).getInt(key, 0);
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("misarel_versions", Context.MODE_PRIVATE);
	}

	private static void done(UpdateVersionListener listener, JSONObject res) {
		if (listener != null) {
			listener.updateComplete(res == null ? -1 : res.optInt("status", -1), res == null ? "" : res.optString("version"));
		}
	}
}
