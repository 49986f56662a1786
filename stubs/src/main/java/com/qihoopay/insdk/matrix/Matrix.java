/*
 * Stand-in for the 360 SDK's entry point (a sign-in and billing service, not rebuilt here). init
 * needs the QHOPENSDK_APPID meta-data; invokeActivity opens ContainerActivity and hands its answer
 * to the callback once; execute answers at once without a screen. By function_code: 1 login and
 * 14 switch account answer {"errno":0,"data":{"code":...}} made from the app id and the user name
 * (an empty name fails, cancel gives errno -1); 2 pay answers error_code -1 (cancelled) unless
 * test code sets paid; 9 quit answers {"which":2} to quit, 0 to stay; 10 real-name register
 * records the user's real name; 11 anti-addiction query answers status 2 for a recorded user, 0
 * otherwise; 21 bind phone (or settings) answers the input; BBS and customer service pages answer
 * nothing.
 */
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Matrix {
	static boolean paid;
	private static String appId;
	private static IDispatcherCallback pending;
	private static final Map<String, String> realNames = new HashMap<String, String>();

	public static void init(Activity activity, boolean screenOrientation, IDispatcherCallback callback) {
		Object id = null;
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			id = meta == null ? null : meta.get("QHOPENSDK_APPID");
		} catch (PackageManager.NameNotFoundException e) {
		}
		appId = id == null || id.toString().length() == 0 ? null : id.toString();
		callback.onFinished(appId == null ? "{\"error_code\":1,\"error_msg\":\"no QHOPENSDK_APPID\"}" : "{\"error_code\":0}");
	}

	public static void destroy(Context context) {
		appId = null;
		pending = null;
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		if (appId == null) {
			if (callback != null) {
				callback.onFinished("{\"errno\":-1,\"error_code\":-1,\"error_msg\":\"not initialized\"}");
			}
			return;
		}
		pending = callback;
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		callback.onFinished(result(intent.getExtras(), "", true));
	}

	/** The open screen's answer, handed to the caller once. */
	public static void answer(Bundle in, String input, boolean ok) {
		IDispatcherCallback callback = pending;
		pending = null;
		if (callback != null) {
			callback.onFinished(result(in, input, ok));
		}
	}

	private static String result(Bundle in, String input, boolean ok) {
		int function = in.getInt("function_code");
		String user = in.getString("qihoo_user_id", "");
		JSONObject r = new JSONObject();
		try {
			if (function == 1 || function == 14) {
				if (!ok || input.length() == 0) {
					return r.put("errno", ok ? 1 : -1).put("errmsg", ok ? "login failed" : "cancel").toString();
				}
				return r.put("errno", 0).put("data", new JSONObject().put("code", "qh" + Integer.toHexString((appId + input).hashCode()))).toString();
			} else if (function == 9) {
				return r.put("which", ok ? 2 : 0).toString();
			} else if (function == 2) {
				ok = ok && paid;
				return r.put("error_code", ok ? 0 : -1).put("error_msg", ok ? "支付成功" : "支付取消").toString();
			} else if (!ok) {
				return r.put("error_code", -1).put("error_msg", "取消").toString();
			} else if ((function == 10 || function == 11) && user.length() == 0 || function == 10 && input.length() == 0) {
				return r.put("error_code", 1).put("error_msg", "no user or name").toString();
			} else if (function == 10) {
				realNames.put(user, input);
			} else if (function == 11) {
				r.put("content", new JSONObject().put("qihoo_user_id", user).put("status", realNames.containsKey(user) ? 2 : 0));
			} else {
				r.put("content", new JSONObject().put("input", input));
			}
			return r.put("error_code", 0).put("error_msg", "").toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
