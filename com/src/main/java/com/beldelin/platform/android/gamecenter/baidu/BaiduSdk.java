/*
 * Bridges the game to the Baidu wallet SDK. init stores the app id and key in private shared
 * preferences and starts the SDK, and login and pay read both back from that store, so init must
 * run first. login signs an MD5 request and, on success, hands a small JSON of account fields to
 * Beldelin.thirdPartyLogin. pay builds a signed request, verifies the signature on the result,
 * shows a toast and then closes the purchase through Beldelin.
 */
package com.beldelin.platform.android.gamecenter.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.baifubao.mpay.ifmgr.ILoginCallback;
import com.baifubao.mpay.ifmgr.IPayResultCallback;
import com.baifubao.mpay.ifmgr.SDKApi;
import com.baifubao.mpay.tools.PayRequest;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class BaiduSdk {

	/**
	 * Returns the lowercase hex MD5 of pwd, or an empty string if no MD5 digest can be obtained.
	 */
	public static String MD5(String pwd) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] charArray = pwd.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		// Each char is narrowed to its low 8 bits, so ASCII text hashes as its ASCII bytes.
		for (int i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = md5Bytes[i] & 0xff;
			// Pads values below 16, so a byte 0x0a becomes "0a" rather than "a", and the 16 digest
			// bytes always give 32 characters.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();

	}
	
	public static void init(Context context, boolean isLandscape, final String appid, final String appkey) {
		SharedPreferences mPreferences = context.getSharedPreferences("beldelin.baidu.auth.pref.key", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString("appid", appid);
		mEditor.putString("appkey", appkey);
		mEditor.commit();
		// isLandscape true passes 0 to the SDK, and false passes 1.
		SDKApi.init((Activity) context, isLandscape?0:1, appid);
	}
	

	public static void login(final Context context, final boolean logoutReload, final Beldelin.RegistListener listener) {
		SharedPreferences mPreferences = context.getSharedPreferences("beldelin.baidu.auth.pref.key", Context.MODE_PRIVATE);
		final String appid = mPreferences.getString("appid", "");
		final String appkey = mPreferences.getString("appkey", "");
		// The same timestamp goes into the sign and into the JSON below, so both describe one
		// request.
		final String timestamp = System.currentTimeMillis() + "";
		// The sign is the MD5 of the app id, app key and timestamp joined with no separator.
		String sign = BaiduSdk.MD5(appid + appkey + timestamp);
		SDKApi.loginUI((Activity) context, appid, timestamp , sign, new ILoginCallback() {

			@Override
			public void onCallBack(int resultCode, String displayName, long uid, String token) {
				if (resultCode == 34950) { // 登录成功
					// Each entry is a key, a quote-colon-quote and a value, left for
					// BeldelinUtil.listToJson to assemble into the login payload.
					List<Object> data = new ArrayList<Object>();
					data.add("appid\":\"" + appid);
					data.add("uid\":\"" + uid);
					data.add("token\":\"" + token);
					data.add("time\":\"" + timestamp);
					data.add("username\":\"" +  displayName);
					String json = BeldelinUtil.listToJson(data);
					Beldelin.thirdPartyLogin(context, json, "baidu", logoutReload, listener);
				} else if (resultCode == 2183) { // 登录失败
					listener.onComplete(-101, "[" + resultCode + "][登录失败]", null);
				}
			}
		});

	}

	public static void pay(final Context context, int waresid, int amount, String custominfo,
			String callbackurl) {
		// A zero or negative amount returns without opening payment and without calling
		// purchaseClose.
		if (amount > 0) {
			SharedPreferences mPreferences = context.getSharedPreferences("beldelin.baidu.auth.pref.key", Context.MODE_PRIVATE);
			String appid = mPreferences.getString("appid", "");
			final String appkey = mPreferences.getString("appkey", "");
			PayRequest payReq = new PayRequest();
			payReq.addParam("notifyurl", callbackurl); // 购买完成后的回调地址
			payReq.addParam("appid", appid);// 此处为百度钱包开放平台的应用id
			payReq.addParam("waresid", waresid); // 计费点的id
			payReq.addParam("exorderno", custominfo); // 生成的订单号
			payReq.addParam("price", amount); // 此次计费点的价格
			payReq.addParam("cpprivateinfo", "");

			// The parameters are signed with the stored app key, and the same key verifies the
			// result signature below.
			String payParam = payReq.genSignedUrlParamString(appkey);
			SDKApi.startPay((Activity) context, payParam, new IPayResultCallback() {

				public void onPayResult(int resultCode, String signValue,
						String resultInfo) {
					if (1001 == resultCode) { //支付成功    
                        if (signValue == null ) {  
                            BeldelinToastUtil.showMessage(context, "没有签名值，充值失败");  
                        } else if (PayRequest.isLegalSign(signValue, resultInfo, appkey)){  
                            BeldelinToastUtil.showMessage(context, "支付成功");  
                        } else {  
                            BeldelinToastUtil.showMessage(context, "非法签名值，充值失败");  
                        }  
                    } else if (1003 == resultCode) {//取消支付  
                    	BeldelinToastUtil.showMessage(context,"取消支付");  
                    } else {//支付失败  
                    	BeldelinToastUtil.showMessage(context,"计费失败处理，充值失败");  
                    }  
					// Runs after every result code, including cancel and a failed signature check.
					Beldelin.purchaseClose("baidu onPaymentCompleted");
				}
			});
		}
	}
}
