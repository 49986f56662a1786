/*
 * Wraps the Zing Me SDK in static methods and keeps one set of SDK objects and app credentials in
 * static fields for login, profile lookup and in-app billing. init must be called first, because
 * it builds the config, base, profile and credits objects used by the login, session, logout,
 * profile and pay methods. login either reuses a valid session or opens the authorize dialog, then
 * passes the access token to Beldelin.thirdPartyLogin. getMeInfo instead fetches the user id and
 * sends a payload with a checkcode. pay starts a ZmeBillingTask, whose listener closes the
 * purchase.
 */
package com.beldelin.platform.android.gamecenter.zme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.zing.ZME_Base;
import com.android.zing.ZME_Config;
import com.android.zing.ZME_DialogListener;
import com.android.zing.ZME_Environment;
import com.android.zing.ZME_Error;
import com.android.zing.api.ZME_Me;
import com.android.zing.dialog.ZME_DialogError;
import com.android.zing.lang.LanguageEnum;
import com.android.zingcredits.ZC_Environment;
import com.android.zingcredits.ZC_ZCredits;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZmeSdk {

	/**
	 * Set only by init, and combined into the checkcode that getMeInfo sends.
	 */
	public static String appname;
    public static String appid;
    public static String appsecret;
    private static ZME_Base zmeBase = null;
    private static ZME_Me zmeMe = null;
    private static ZC_ZCredits zmeCredits = null;
    private static ZME_Config config;
    private static ZmeBillingTask payTask = null;
    private static ZME_Environment environment;
    private static ZC_Environment creditsEnvironment;
    private static LanguageEnum language;
    /**
     * Set by getMeInfo from the profile response, and null until a response has been handled.
     */
    private static String uid;
    
	public static ZME_Base getZME_Base(){
		return zmeBase;
	}
	
	public static ZME_Me getZME_Me(){
		return zmeMe;
	}
	
	public static ZC_ZCredits getZME_Credits(){
		return zmeCredits;
	}

	public static void getMeInfo(final Context context, String accessToken, final boolean autoRegist,
			final Beldelin.RegistListener listener) {
		class MeInfoRequestListener extends BaseRequestListener {
			@Override
			public void onComplete(final Object response) {
				// Only an actual JSONObject is accepted; null or any other response type reports
				// -100.
				if (response != null && response.getClass() == JSONObject.class) {
					try {
						JSONObject json = (JSONObject) response;
						// A missing id becomes 0, which gives a uid of "0" instead of an error.
						uid = "" + json.optInt("id", 0);
						// The checkcode is the md5 of a fixed prefix followed by uid, appname,
						// appid and appsecret, joined with no separators.
						String value = "beldelin.zme.auth.pref.key" + uid + appname + appid
								+ appsecret;
						String checkcode = BeldelinUtil.md5(value);
						List<String> jsonArray = new ArrayList<String>();
						jsonArray.add("checkcode\":\"" + checkcode);
						jsonArray.add("appname\":\"" + appname);
						jsonArray.add("appid\":\"" + appid);
						jsonArray.add("appsecret\":\"" + appsecret);
						jsonArray.add("uid\":\"" + uid);
						String loginJson = BeldelinUtil.listToJson(jsonArray);
						// Uses the same channel name as login, but this payload carries the app
						// credentials and uid instead of an access token.
						Beldelin.thirdPartyLogin(context, loginJson, "zingme",
								autoRegist, listener);
					} catch (Exception e) {
						listener.onComplete(-100, "[getInfo error]", null);
						Log.e("BaseRequestListener",
								"Exception in MeInfoRequestListener.onComplete",
								e);
					}
				} else {
					Log.e("BaseRequestListener",
							"getZME_Me().getInfo data is null");
					listener.onComplete(-100, "[getInfo error]", null);
				}
			}

			@Override
			public void onZmeError(ZME_Error error) {
				Log.e("BaseRequestListener", "getZME_Me().getInfo onZmeError");
				listener.onComplete(-100, "[getInfo error]", null);
				// On error code -13 the session is also logged out, after the listener has already
				// received -100.
				if (error.getErrorCode() == -13) {
					ZmeSdk.logout(context);
				}
			}
		}
		// An exception thrown while starting the request also reports -100, the same as a failure
		// in the callbacks.
		try {
			getZME_Me().getInfo(context, accessToken,
					(new MeInfoRequestListener()));
		} catch (Exception e) {
			listener.onComplete(-100, "[getInfo error]", null);
			Log.e("com.beldelin.platform.android.gamecenter.zme.ZmeSdk",
					"Exception in getMeInfo", e);
		}
	}
	
    public static void init(String appName, String appId, String appSecret,
			boolean isDebug, boolean isProduction,
			boolean iscreditsProduction, int iLanguage) {
    	
    	// The core and credits environments are chosen separately, so one can be production while
    	// the other is development.
    	if (isProduction) {
			environment = ZME_Environment.PRODUCTION;
		} else {
			environment = ZME_Environment.DEVELOPMENT;
		}

		if (iscreditsProduction) {
			creditsEnvironment = ZC_Environment.PRODUCTION;
		} else {
			creditsEnvironment = ZC_Environment.DEVELOPMENT;
		}

		// A value of 1 selects CN and 2 selects EN; any other value, including 0, falls back to
		// VI.
		if (iLanguage == 1) {
			language = LanguageEnum.CN;
		} else if (iLanguage == 2) {
			language = LanguageEnum.EN;
		} else {
			language = LanguageEnum.VI;
		}

		config = new ZME_Config(appName, appId, appSecret, environment, true,
				isDebug);

		// The order matters: zmeMe and zmeCredits are built on zmeBase, which needs the config.
		zmeBase = new ZME_Base(config);
		zmeMe = new ZME_Me(zmeBase);
		zmeCredits = new ZC_ZCredits(zmeBase, creditsEnvironment);
		zmeBase.setLanguage(language);
		ZmeSdk.appname = appName;
    	ZmeSdk.appid = appId;
    	ZmeSdk.appsecret = appSecret;
	}

	public static boolean isSessionValid(final Context context) {
		return zmeBase.isSessionValid(context);
	}

	public static void login(final Context context, final boolean autoRegist,
			final Beldelin.RegistListener listener) {
		// A session that is still valid skips the authorize dialog and sends the stored access
		// token directly.
		if (isSessionValid(context)) {
			List<String> jsonArray = new ArrayList<String>();
			jsonArray.add("access_token\":\""
					+ zmeBase.getAccessToken());
			String loginJson = BeldelinUtil.listToJson(jsonArray);
			Beldelin.thirdPartyLogin(context, loginJson, "zingme", autoRegist, listener);
		} else {
			// unpredictable state value for the authorization request
			String state = Double.toString(new SecureRandom().nextDouble());

			// This needs an Activity context, because the cast fails for any other Context.
			zmeBase.authorize((Activity) context, state,
					new ZME_DialogListener() {
						@Override
						public void onComplete(Bundle values) {
							// The session is checked again after the dialog; if it is still
							// invalid, the listener gets -103 and the session is logged out.
							if (isSessionValid(context)) {
								List<String> jsonArray = new ArrayList<String>();
								jsonArray.add("access_token\":\""
										+ zmeBase.getAccessToken());
								String loginJson = BeldelinUtil.listToJson(jsonArray);

								Beldelin.thirdPartyLogin(context, loginJson, "zingme", autoRegist, listener);
							} else {
								listener.onComplete(-103, "[Login error]", null);
								ZmeSdk.logout(context);
							}
						}

						@Override
						public void onCancel() {
							// Dialog outcomes map to listener codes: cancel gives -100, a dialog
							// error gives -101 and an SDK error gives -102, with the error message
							// in brackets.
							listener.onComplete(-100, "[Login cancel]", null);
						}

						@Override
						public void onError(ZME_DialogError e) {
							listener.onComplete(-101,
									"[" + e.getLocalizedMessage() + "]", null);
						}

						@Override
						public void onZmeError(ZME_Error e) {
							listener.onComplete(-102,
									"[" + e.getLocalizedMessage() + "]", null);
						}
					});
		}
	}

	public static void logout(final Context context) {
		zmeBase.logout(context);
	}

	public static void pay(Context context, String productname,
                           String productdesc) {
        // The bill number is a random double written as text, for example "0.123456789".
        String billNo = Double.toString(Math.random());
		payTask = new ZmeBillingTask((Activity) context, getZME_Credits(),
				productname, productdesc, billNo);
		// ZmeBillingTask ignores this argument, and payTask holds the task until the next call
		// replaces it.
		payTask.execute("");
	}
}
