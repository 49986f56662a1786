/*
 * Wraps the AnzhiUserCenter singleton for setup, login and payment, turning its JSON string
 * callbacks into calls on Beldelin listeners. init stores the app credentials and the
 * official-login flag and must run before login or pay. login and pay each replace the singleton's
 * shared callback and back-key handler, so only the most recent operation's handlers receive
 * events. With official login enabled, the user center asks this code for a session: it logs in
 * through Beldelin, then exchanges the user for a sid with an encrypted server request.
 */
package com.beldelin.platform.android.gamecenter.anzhi;

import android.content.Context;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.inter.OfficialLoginCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AnzhiSdkV3 {

	/**
	 * Payment counter shared by all pay calls; the first payment sends 1.
	 */
	private static int which = 0;
	private static boolean officialLoginEnabled = false;
	
	public static void init(final Context context, String appKey, String secret, String gameName, boolean officialLogin){
		// Read later by login to decide whether to install the official login callback.
		officialLoginEnabled = officialLogin;
		CPInfo info = new CPInfo();
		info.setAppKey(appKey);
		info.setSecret(secret);
		info.setChannel("AnZhi");
		info.setGameName(gameName);
		info.setOpenOfficialLogin(officialLogin);
		AnzhiUserCenter.getInstance().setCPInfo(info);
	}
	
	public static void login(final Context context, final boolean isPortrait, final Beldelin.RegistListener listener) {
		
		AnzhiUserCenter.getInstance().setCallback(new AnzhiCallback(){
			@Override
			public void onCallback(CPInfo cpInfo, String msg) {
				BeldelinUtil.logd(AnzhiSdkV3.class.getName(), msg);
				try{
					JSONObject json = BeldelinUtil.parseJson(msg);
					String callback_key = json.optString("callback_key");
					// Only login events are handled here; other callback_key values are ignored.
					if("key_login".equals(callback_key)){
						int code = json.optInt("code");
						String sid = json.optString("sid");
						String code_desc = json.optString("code_desc");
						String login_name = json.optString("login_name");
						// On code 200 each list entry joins a field name and value with the
						// characters ":" between them, and the resulting body goes to
						// Beldelin.thirdPartyLogin, which reports to the listener.
						if(code == 200){
							List<String> param = new ArrayList<String>();
							param.add("appid\":\"" + cpInfo.getAppKey());
							param.add("uid\":\"" + login_name);
							param.add("token\":\"" + sid);
							String p = BeldelinUtil.listToJson(param);
							Beldelin.thirdPartyLogin(context, p, "anzhi", isPortrait, listener);
						} else {
							// Error codes used by login: -101 for a non-200 login code, -102 for
							// unparsable JSON, -103 when the back key closes the login screen.
							listener.onComplete(-101, "[" + code_desc + "][登录失败]", null);
						}
					}
				}catch(JSONException e){
					listener.onComplete(-102, "登录失败", null);
					e.printStackTrace();
				}
			}
		});
		AnzhiUserCenter.getInstance().setKeybackCall(new KeybackCall(){
			@Override
			public void KeybackCall(String status) {
				if(status.equals("Login")){
					listener.onComplete(-103, "取消登录", null);
				}
			}
	    });
		if(officialLoginEnabled){
			AnzhiUserCenter.getInstance().setOfficialCallback(new OfficialLoginCallback(){
				@Override
				public String login(String appKey, String secret) {
					// The resulting entity is stored globally because onOfficialLoginResult reads
					// it later to answer the listener.
					BeldelinEntity entity = Beldelin.login(context, appKey, secret);
					int code = entity.getRetCode();
					Beldelin.BELDELIN_USER_ENTITY = entity;
					if(code == 0){
						// A user with id 7 and name abc gives {"id":7,"loginname":"abc"}, which is
						// then embedded as a quoted string inside the request body.
						String user =  "{" +
								"\"id\":" + entity.getUserId() + "," +
								"\"loginname\":\"" + entity.getUname() + "\"" +
								"}";
						// One timestamp, to milliseconds, is used in both head and body.
						String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
						String app_key = AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
						String secret_key = AnzhiUserCenter.getInstance().getCPInfo().getSecret();
						String content = "{" +
								"'head':{'appkey':'"+app_key+"','version':'1.0','time':'"+time+"'}," +
								"'body':{'msg':{'gameUser':'"+user+"','time':'"+time+"'},'ext':{}}" +
								"}";
						// The body is passed through Des3Util.encrypt with the secret, and the
						// reply's msg field is passed through Des3Util.decrypt with the same
						// secret.
						content = Des3Util.encrypt(content, secret_key);
						// The server base can be replaced through the anzhi.server system
						// property.
						final String url = System.getProperty("anzhi.server", "http://user.anzhi.com") + "/web/api/sdk/1/user-create-bind";
						try {
							HttpClient httpclient = new DefaultHttpClient();
							HttpPost httppost = new HttpPost(url);
							httppost.addHeader("appKey", app_key);
							httppost.setEntity(new StringEntity(content));
							HttpResponse httpresponse = httpclient.execute(httppost);
							String result = EntityUtils.toString(httpresponse.getEntity());
							BeldelinUtil.logd(AnzhiSdkV3.class.getName(), result);
							JSONObject json = BeldelinUtil.parseJson(result);
							int ret = json.optInt("sc");
							// Only sc 200 yields a sid; any other status, a non-zero Beldelin
							// login code or an exception returns null to the user center.
							if(ret == 200){
								String msg = json.optString("msg");
								json = BeldelinUtil.parseJson(Des3Util.decrypt(msg, secret_key));
								BeldelinUtil.logd(AnzhiSdkV3.class.getName(), json.toString());
								return json.optString("sid");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return null;
				}

				@Override
				public void onOfficialLoginResult(String msg) {
					BeldelinUtil.logd(AnzhiSdkV3.class.getName(), "openOfficialLogin:" + msg);
					try {
						JSONObject json = BeldelinUtil.parseJson(msg);
						String callback_key = json.optString("callback_key");
						if("key_login".equals(callback_key)){
							int code = json.optInt("code");
							// Non-200 codes produce no listener call here; success reports the
							// code, message and entity stored by login.
							if(code == 200){
								listener.onComplete(Beldelin.BELDELIN_USER_ENTITY.getRetCode(), Beldelin.BELDELIN_USER_ENTITY.getRetMsg(), Beldelin.BELDELIN_USER_ENTITY);
							}
						}
					} catch (JSONException e) {
						listener.onComplete(-102, "登录失败", null);
						e.printStackTrace();
					}
				}
			});
		}
		AnzhiUserCenter.getInstance().login(context, isPortrait);
	}
	
	public static void pay(final Context context, float amount, String itemName, final String extra) {
		// Replaces the login callback; every key_pay result is shown as a code_desc toast whatever
		// its code, and purchaseClose runs after every callback, including parse failures.
		AnzhiUserCenter.getInstance().setCallback(new AnzhiCallback(){
			@Override
			public void onCallback(CPInfo cpInfo, String msg) {
				BeldelinUtil.logd(AnzhiSdkV3.class.getName(), msg);
				try{
					JSONObject json = BeldelinUtil.parseJson(msg);
					String callback_key = json.optString("callback_key");
					if("key_pay".equals(callback_key)){
						int code = json.optInt("code");
						String code_desc = json.optString("code_desc");
						if(code == 200){
							BeldelinToastUtil.showMessage(context, code_desc);
						} else {
							BeldelinToastUtil.showMessage(context, code_desc);
						}
					}
				}catch(JSONException e){
					BeldelinToastUtil.showMessage(context, "网络错误");
					e.printStackTrace();
				}
				Beldelin.purchaseClose("anzhi onPaymentCompleted");
			}
		});
		AnzhiUserCenter.getInstance().setKeybackCall(new KeybackCall(){
			@Override
			public void KeybackCall(String status) {
				// Back key on the payment screen shows a cancel toast and also closes the
				// purchase.
				if(status.equals("gamePay")){
					BeldelinToastUtil.showMessage(context, "取消支付");
					Beldelin.purchaseClose("anzhi onPaymentCompleted");
				}
			}
	    });
		which += 1;
		AnzhiUserCenter.getInstance().pay(context, which, amount, itemName, extra);
	}
}
