/*
 * Wraps the Qihoo game-center SDK for Beldelin. Almost every public method puts a function_code
 * and its options into a Bundle and attaches it to an Intent for ContainerActivity. It then hands
 * that Intent to Matrix.invokeActivity or Matrix.execute with a callback. Login and account
 * switching ask for an authorization code. parseAuthCode pulls the code out of the callback JSON,
 * and it is sent with the manifest app id to Beldelin's third-party login under the "360" channel.
 * Payment shows the SDK's message and always closes Beldelin's purchase dialog. init and destroy
 * pass straight through to Matrix.
 */
package com.beldelin.platform.android.gamecenter.qihoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooSdk {

	/**
	 * Sent as response_type by login and account switching, so the callback JSON carries
	 * data.code, which parseAuthCode reads.
	 */
	protected static final String RESPONSE_TYPE_CODE = "code";

	/**
	 * Reads the QHOPENSDK_APPID manifest meta-data. String.valueOf accepts any type, so an integer
	 * 12345 becomes "12345". A missing key gives the text "null". The method returns real null
	 * only when the application has no meta-data or the package lookup fails.
	 */
	private static String getAppId(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return String.valueOf(ai.metaData.get("QHOPENSDK_APPID"));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * 释放SDK
	 */
	public static void destroy(Context context) {
		Matrix.destroy(context);
	}

	/**
	 * 防沉迷查询
	 */
	public static void doAntiAddictionQuery(Context context, String qihooUserId, String accessToken, IDispatcherCallback callback) {
		// Needs the Qihoo user id and access token from an earlier login. This is run through
		// Matrix.execute, and the result goes to the caller's callback.
		Bundle localBundle = new Bundle();
		localBundle.putString("access_token", accessToken);
		localBundle.putString("qihoo_user_id", qihooUserId);
		localBundle.putInt("function_code", 11);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		Matrix.execute(context, intent, callback);
	}

	public static void doSdkBBS(Context context, boolean screenOrientation) {
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("screen_orientation", screenOrientation);
		localBundle.putInt("function_code", 8);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		// A null callback means the caller gets no result from this screen.
		Matrix.invokeActivity(context, intent, null);
	}

	public static void doSdkBBSPost(Context context, boolean screenOrientation) {
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("screen_orientation", screenOrientation);
		localBundle.putInt("function_code", 23);
		// 分享游戏截图到360社区
		localBundle.putString("snap_path", Environment.getExternalStorageDirectory() + "/DCIM/screenshot/20130621152522.png");
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		Matrix.invokeActivity(context, intent, null);
	}

	/**
	 * 绑定手机号
	 */
	public static void doSdkBindPhoneNum(Context context, boolean screenOrientation, IDispatcherCallback callback) {
		Bundle localBundle = new Bundle();
		localBundle.putInt("function_code", 21);
		localBundle.putBoolean("screen_orientation", screenOrientation);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		// The caller's callback receives the SDK's raw result string.
		Matrix.invokeActivity(context, intent, callback);
	}

	public static void doSdkCustomerService(Context context, boolean screenOrientation) {
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("screen_orientation", screenOrientation);
		localBundle.putInt("function_code", 24);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		Matrix.invokeActivity(context, intent, null);
	}

	/**
	 * 登录
	 */
	public static void doSdkLogin(final Context context, boolean screenOrientation, boolean loginBgTransparent, final boolean bindExistAccount, final Beldelin.RegistListener listener) {
		// The bundle differs from doSdkSwitchAccount only in function_code and the failure text
		// below. Both feed the same parseAuthCode and thirdPartyLogin path.
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("screen_orientation", screenOrientation);
		localBundle.putBoolean("login_bg_transparent", loginBgTransparent);
		localBundle.putString("response_type", RESPONSE_TYPE_CODE);
		localBundle.putInt("function_code", 1);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		// 登录回调
		Matrix.invokeActivity(context, intent, new IDispatcherCallback() {
			/**
			 * data为json字符串，errno为0时data.code为授权码
			 */
			@Override
			public void onFinished(String data) {
				// Empty or malformed data, or a nonzero errno, gives null, so TextUtils.isEmpty
				// sends all of those cases to the failure branch.
				String code = parseAuthCode(data);
				if(!TextUtils.isEmpty(code)){ // 登录成功
					String appId = getAppId(context);
					List<String> list = new ArrayList<String>();
					// For example, app id "200" and code "xyz" give the entries appid":"200 and
					// token":"xyz. If getAppId returns null, the entry holds the text null.
					list.add("appid\":\"" + appId);
					list.add("token\":\"" + code);
					String json = BeldelinUtil.listToJson(list);
					Beldelin.thirdPartyLogin(context, json, "360", bindExistAccount, listener);
				}else{ // 登录失败
					// -101 with no entity tells the listener that no Beldelin account was reached.
					listener.onComplete(-101, "登录失败", null);
				}
			}
		});
	}

	/**
	 * 支付
	 */
	public static void doSdkPay(final Context context, int amount, String productName, String productId, String notifyUri, String appName, String appUserName, String appUserId, String appOrderId, String rate, String qihooUserId, String accessToken, boolean screenOrientation) {
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("screen_orientation", screenOrientation);
		localBundle.putString("access_token", accessToken);
		localBundle.putString("qihoo_user_id", qihooUserId);
		// The SDK receives the amount as text, so 100 is sent as "100". The rate and the notify
		// URI are passed on unchanged.
		localBundle.putString("amount", amount + "");
		localBundle.putString("rate", rate);
		localBundle.putString("product_name", productName);
		localBundle.putString("product_id", productId);
		localBundle.putString("notify_uri", notifyUri);
		localBundle.putString("app_name", appName);
		localBundle.putString("app_user_name", appUserName);
		localBundle.putString("app_user_id", appUserId);
		localBundle.putString("app_ext_1", "");
		localBundle.putString("app_ext_2", "");
		localBundle.putString("app_order_id", appOrderId);
		localBundle.putInt("function_code", 2);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		// 支付回调
		Matrix.invokeActivity(context, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.qihoo.QihooSdk086", "mPayCallback, data is " + data);
				// isPayOK only marks a recognised error_code. It is set for 1, -1 and -2 as well
				// as for 0, and it is used only to choose the log message below.
				boolean isPayOK = false;
				try {
					JSONObject jsonRes = new JSONObject(data);
					int error_code = jsonRes.getInt("error_code");
					switch (error_code) {
					case 0:
					case 1:
					case -1:
					case -2:
						// 返回信息
						String error_msg = jsonRes.getString("error_msg");
						// For the four listed codes, the SDK's own error_msg is shown to the user.
						// Other codes, or JSON that cannot be parsed, are only logged.
						BeldelinToastUtil.showMessage(context, error_msg);
						isPayOK = true;
						break;
					}
				} catch (JSONException e) {
					BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.qihoo.QihooSdk086", e.getMessage());
				}
				if (!isPayOK) {
					BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.qihoo.QihooSdk086", "返回数据格式异常");
				}
				// Runs on every path, whether payment succeeded, failed or returned bad JSON, so
				// Beldelin's purchase dialog never stays open.
				Beldelin.purchaseClose("qihoo onPaymentCompleted");
			}
		});
	}

	/**
	 * 退出
	 */
	public static void doSdkQuit(Context context, boolean screenOrientation, IDispatcherCallback callback) {
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("screen_orientation", screenOrientation);
		localBundle.putInt("function_code", 9);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		Matrix.invokeActivity(context, intent, callback);
	}

	/**
	 * 实名制注册
	 */
	public static void doSdkRealNameRegister(Context context, boolean screenOrientation, boolean loginBgTransparent, String qihooUserId, IDispatcherCallback callback) {
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("screen_orientation", screenOrientation);
		localBundle.putBoolean("login_bg_transparent", loginBgTransparent);
		localBundle.putString("qihoo_user_id", qihooUserId);
		localBundle.putInt("function_code", 10);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		Matrix.invokeActivity(context, intent, callback);
	}

	public static void doSdkSettings(Context context, boolean screenOrientation) {
		Bundle localBundle = new Bundle();
		localBundle.putInt("function_code", 21);
		localBundle.putBoolean("screen_orientation", screenOrientation);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		// The callback is empty, so this screen's result is discarded.
		Matrix.execute(context, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
			}
		});
	}

	/**
	 * 切换账号
	 */
	public static void doSdkSwitchAccount(final Context context, boolean screenOrientation, boolean loginBgTransparent, final boolean bindExistAccount, final Beldelin.RegistListener listener) {
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("screen_orientation", screenOrientation);
		localBundle.putBoolean("login_bg_transparent", loginBgTransparent);
		localBundle.putString("response_type", RESPONSE_TYPE_CODE);
		localBundle.putInt("function_code", 14);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(localBundle);
		Matrix.invokeActivity(context, intent, new IDispatcherCallback() {
			/**
			 * data为json字符串，errno为0时data.code为授权码
			 */
			@Override
			public void onFinished(String data) {
				// Repeats the login callback. Only the failure message, which says switching
				// failed, is different.
				String code = parseAuthCode(data);
				if(!TextUtils.isEmpty(code)){ // 登录成功
					String appId = getAppId(context);
					List<String> list = new ArrayList<String>();
					list.add("appid\":\"" + appId);
					list.add("token\":\"" + code);
					String json = BeldelinUtil.listToJson(list);
					Beldelin.thirdPartyLogin(context, json, "360", bindExistAccount, listener);
				}else{ // 切换失败
					listener.onComplete(-101, "切换失败", null);
				}
			}
		});
	}

	/**
	 * 初始化
	 */
	public static void init(Activity activity, boolean screenOrientation, IDispatcherCallback callback) {
		// Passes the orientation flag and callback straight to Matrix.init.
		Matrix.init(activity, screenOrientation, callback);
	}
	
	/**
	 * Returns data.code only when the JSON has errno 0 and a data object holding code. For
	 * example, {"errno":0,"data":{"code":"abc"}} returns "abc". {"errno":1} returns null and logs
	 * a format warning. Null or empty input returns null without logging.
	 */
	private static String parseAuthCode(String data){
		String code = null;
		if (!TextUtils.isEmpty(data)) {
			boolean hasCode = false;
			try {
				JSONObject jsonRes = new JSONObject(data);
				int errno = jsonRes.getInt("errno");
				if (errno == 0) {
					JSONObject datas = jsonRes.getJSONObject("data");
					if (datas != null) {
						// getString throws if code is absent. The catch below then leaves code
						// null and hasCode false, so the warning is logged.
						code = datas.getString("code");
						hasCode = true;
					}
				}
			} catch (JSONException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.qihoo.QihooSdk086", e.getMessage());
			}
			if (!hasCode) {
				BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.qihoo.QihooSdk086", "返回数据格式异常");
			}
		}
		return code;
	}
}
