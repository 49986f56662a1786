/*
 * Stand-in for the anzhi user center SDK. login opens its login page (stand.sdk.SdkPage): a
 * user name signs in that user (code 200, login_name and a session id); an empty name or app key
 * answers code 201. With official login on, the name and password go to the official callback on
 * a background thread, and its session id (200) or null (201) to onOfficialLoginResult. pay opens
 * its pay page: OK answers key_pay code 201 unless test code sets paid (200). Cancel or back calls
 * the back-key callback with the page, "Login" or "gamePay".
 */
package com.anzhi.usercenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.inter.OfficialLoginCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;

import org.json.JSONObject;

import stand.sdk.SdkPage;

public class AnzhiUserCenter {
	static boolean paid;
	private static final AnzhiUserCenter INSTANCE = new AnzhiUserCenter();
	private CPInfo cpInfo;
	private AnzhiCallback callback;
	private KeybackCall keybackCall;
	private OfficialLoginCallback officialCallback;

	public static AnzhiUserCenter getInstance() {
		return INSTANCE;
	}

	public void setCPInfo(CPInfo info) {
		cpInfo = info;
	}

	public CPInfo getCPInfo() {
		return cpInfo;
	}

	public void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	public void setKeybackCall(KeybackCall call) {
		keybackCall = call;
	}

	public void setOfficialCallback(OfficialLoginCallback callback) {
		officialCallback = callback;
	}

	public void login(Context context, boolean isPortrait) {
		SdkPage.open(context, "登录", true, new SdkPage.Answer() {
			public void ok(Activity page, final String name, final String password) {
				if (cpInfo != null && cpInfo.openOfficialLogin && officialCallback != null) {
					final OfficialLoginCallback official = officialCallback;
					final Handler ui = new Handler(Looper.getMainLooper());
					new Thread() {
						public void run() {
							final String sid = official.login(name, password);
							ui.post(new Runnable() {
								public void run() {
									official.onOfficialLoginResult(answer("key_login", sid == null ? 201 : 200, sid, name));
								}
							});
						}
					}.start();
				} else if (name.length() == 0 || cpInfo == null || cpInfo.getAppKey() == null || cpInfo.getAppKey().length() == 0) {
					callback.onCallback(cpInfo, answer("key_login", 201, "", name));
				} else {
					callback.onCallback(cpInfo, answer("key_login", 200, SdkPage.md5(cpInfo.getAppKey() + name + System.nanoTime()), name));
				}
			}

			public void cancel(Activity page) {
				keybackCall.KeybackCall("Login");
			}
		});
	}

	public void pay(Context context, int which, float amount, String itemName, String extra) {
		SdkPage.open(context, "支付 " + amount + " " + itemName, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				callback.onCallback(cpInfo, answer("key_pay", paid ? 200 : 201, null, null));
			}

			public void cancel(Activity page) {
				keybackCall.KeybackCall("gamePay");
			}
		});
	}

	private static String answer(String key, int code, String sid, String loginName) {
		try {
			return new JSONObject().put("callback_key", key).put("code", code)
					.put("code_desc", code == 200 ? "成功" : "失败").put("sid", sid).put("login_name", loginName).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
