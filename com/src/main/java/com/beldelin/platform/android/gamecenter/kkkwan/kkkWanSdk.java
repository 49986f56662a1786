/*
 * Wraps AppConnect from the kkkwan SDK for login, payment, the account page and exit, and keeps
 * the session in the SharedPreferences file beldelin.kkkwan.auth.pref.key. login stores fromid and
 * client_id there. After thirdPartyLogin completes, it also saves uid, access_token and
 * refresh_token taken from Beldelin.THIRD_PARTY_INFO_DATA. showAccount reads fromid, uid and
 * access_token back, and exit blanks the three session keys, so showAccount has session values
 * only after a login and empty strings otherwise. Every entry point casts the Context to Activity,
 * so callers must pass an Activity.
 */
package com.beldelin.platform.android.gamecenter.kkkwan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.kkkwan.loginpayweb.callback.AccountCallbackListener;
import com.kkkwan.loginpayweb.callback.LoginCallbackListener;
import com.kkkwan.loginpayweb.callback.PayCallbackListener;
import com.kkkwan.loginpayweb.external.AppConnect;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class kkkWanSdk {

	/**
	 * 退出
	 * @param context
	 * @param userId	用户id
	 */
	public static void exit(Context context, String userId) {
		BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.kkkwanSdk",
						"退出成功:userid:" + userId);
		AppConnect.getInstance().exit((Activity) context,userId);
		
		//退出成功调，清空用户缓存
		SharedPreferences sp = context.getSharedPreferences("beldelin.kkkwan.auth.pref.key", Context.MODE_PRIVATE);
		// The keys are overwritten with empty strings rather than removed, so showAccount reads ""
		// for them either way; fromid and client_id are kept for the next login.
		sp.edit().putString("uid", "").putString("access_token", "").putString("refresh_token", "").commit();
		
	}
		
	/**
	 * 登录
	 */
	public static void login(Context context, String type, String fromId, String client_id, boolean autoLogin, final Beldelin.RegistListener listener) {
		
		final SharedPreferences sp = context.getSharedPreferences("beldelin.kkkwan.auth.pref.key", Context.MODE_PRIVATE);
		// Saved before the SDK call so that showAccount can later pass the same fromid.
		sp.edit().putString("fromid", fromId).putString("client_id", client_id).commit();
		
		AppConnect appConnect=AppConnect.getInstance(); 
		LoginCallbackListener loginCallbackListener = new LoginCallbackListener() {
			@Override
			public void callback(String result) {
				JSONObject jsonObject;
				try {
					// The result must be a JSON object whose content holds code and state, with a
					// top-level error_message; any missing key throws JSONException, which ends in
					// the -101 reply below without calling thirdPartyLogin.
					jsonObject = BeldelinUtil.parseJson(result);
					JSONObject jsonDatas=jsonObject.getJSONObject("content");
					String code=jsonDatas.getString("code");
					String state=jsonDatas.getString("state");
					String errormsg=jsonObject.getString("error_message");
					
					List<String> fields = new ArrayList<String>();
					// Each entry already holds the key's closing quote, the colon and the value's
					// opening quote; for example, code abc gives the fragment code":"abc.
					fields.add("code\":\"" + code);
					fields.add("client_id\":\"" + client_id);
					String data = BeldelinUtil.listToJson(fields);
					
					Beldelin.thirdPartyLogin(context,
						data,
						"kkkwan",
						autoLogin,
						new Beldelin.RegistListener() {
							@Override
							public void onComplete(int code, String msg, BeldelinEntity beldelin) {
								
								// When THIRD_PARTY_INFO_DATA is set, its sid is stored as uid
								// along with both tokens. The outer listener is called with
								// whatever code arrives, even if parsing this data fails.
								if (Beldelin.THIRD_PARTY_INFO_DATA != null) {
									JSONObject jsonObject;
									try {
										jsonObject = BeldelinUtil.parseJson(Beldelin.THIRD_PARTY_INFO_DATA);
										String sid = jsonObject.getString("sid");
										String access_token = jsonObject.getString("access_token");
										String refresh_token = jsonObject.getString("refresh_token");
										sp.edit()
										.putString("uid", sid)
										.putString("access_token", access_token)
										.putString("refresh_token", refresh_token).commit();
										
									} catch (JSONException e) {
										
										e.printStackTrace();
									}
								}
								
								listener.onComplete(code, msg, beldelin);
							}
						});
				} catch (JSONException e) {
					// Covers only a malformed login result; errors inside the inner onComplete are
					// handled there.
					listener.onComplete(-101, "登录错误", null);
				}

			}
		};
		appConnect.showLogin((Activity) context, autoLogin,fromId,client_id,"oob","basic","state","code","1.0", loginCallbackListener);
	}

	
	
	
	/**
	 * 支付
	 */
	public static void pay(final Context context, String token, String cpOrderNo, String price, 
								String productName, String userId, String desc, String cpReturnUrl,
									String proxyInfo, String section, float amount) {
		
		AppConnect appConnect=AppConnect.getInstance(); 
		PayCallbackListener payCallbackListener = new PayCallbackListener() {
			@Override
			public void callback(String result) {
				// The result must be a decimal integer string, or parseInt throws inside the
				// callback. Codes 2 and 3 both show the same token-expired message and forward the
				// code to BELDELIN_PURCHASE_DIALOG_LISTENER when it is set; any other code is
				// dropped without a toast or listener call.
				switch (Integer.parseInt(result)) {
				case 2:
					//令牌失效
					BeldelinToastUtil.showMessage(context, "令牌失效，请重新刷新登陆");
					if (Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER != null) {
						Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(Integer.parseInt(result), "令牌失效，请重新刷新登陆");
					}
					break;
				case 3:
					BeldelinToastUtil.showMessage(context, "令牌失效，请重新刷新登陆");
					if (Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER != null) {
						Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(Integer.parseInt(result), "令牌失效，请重新刷新登陆");
					}
					break;
				default:
				}
			}
		};
		appConnect.showPay((Activity) context,token,cpOrderNo,price,productName,userId,desc,cpReturnUrl,proxyInfo,section,amount,payCallbackListener);
	}
	

	
	public static void showAccount(final Context context, final AccountCallbackListener accountCallbackListener) {
		
		// Reads the values written by login; before any login, or after exit, uid and access_token
		// are empty strings.
		SharedPreferences sp = context.getSharedPreferences("beldelin.kkkwan.auth.pref.key", Context.MODE_PRIVATE);
		String fromid = sp.getString("fromid", "");
		String uid = sp.getString("uid", "");
		String access_token = sp.getString("access_token", "");
		
		AppConnect.getInstance().showAccount((Activity) context,fromid,uid,access_token,accountCallbackListener);
	}

}
