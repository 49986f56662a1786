/*
 * Drives login and payment through LexunDialog pages and keeps the account data in the
 * SharedPreferences file beldelin.lexun.auth.pref.key. init stores gameId and merchantkey. login
 * builds the login URL from gameId; on success it stores lxuid and lxrn and passes uid and token
 * to Beldelin.thirdPartyLogin. pay reads gameId, lxuid and merchantkey back to build and sign the
 * payment URL, so it needs init and a successful login first, or those values are empty strings.
 * The server base comes from the lexun.server system property, with a built-in default.
 */
package com.beldelin.platform.android.gamecenter.lexun;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LexunSdk {
	
	public static void init(Context context, String gid, String merchantkey) {

		//lexun账号登录初始化
		SharedPreferences sp = context.getSharedPreferences(
				"beldelin.lexun.auth.pref.key", Context.MODE_PRIVATE);
		sp.edit().putString("gameId", gid).putString("merchantkey", merchantkey).commit();
	}
	
	/**
	 * lexun账号登录
	 * @param context
	 * @param isSwitchLogin
	 * @param listener
	 */
	public static void login(final Context context, final boolean isSwitchLogin, final Beldelin.RegistListener listener) {
		
		final SharedPreferences sp = context.getSharedPreferences(
				"beldelin.lexun.auth.pref.key", Context.MODE_PRIVATE);
				
		String loginUrl = System.getProperty("lexun.server", "http://yx.lexun.com") + "/login/login.php?gid=" + sp.getString("gameId", "");
		LexunDialog mLexunDialog = new LexunDialog(context, loginUrl, 
				new Beldelin.RegistListener() {
					@Override
					public void onComplete(int errorCode, String msg, BeldelinEntity beldelin) {
						// Code 0 comes from JsBridge; the entity's user id and KLPERSON values are
						// saved as lxuid and lxrn for pay, then sent as uid and token.
						if (errorCode == 0) {
							sp.edit().putString("lxuid", beldelin.getUserId()).putString("lxrn", beldelin.getKLPERSON()).commit();
							List<String> fields = new ArrayList<String>();
							fields.add("appid\":\"");
							fields.add("uid\":\"" + beldelin.getUserId());
							fields.add("token\":\"" + beldelin.getKLPERSON());
							String result = BeldelinUtil.listToJson(fields);
							
							
							Beldelin.thirdPartyLogin(context, result, "lexun", isSwitchLogin, listener);
						} else {
							
							// Only -12, the confirmed back press in LexunDialog, is reworded; -10
							// and -13 keep the dialog's own message.
							if (errorCode == -12)
								msg = "取消登录";
							listener.onComplete(errorCode, msg, beldelin);
						}
					}
		});
		mLexunDialog.show();
	}
	
	/**
	 * 充值
	 * @param context
	 * @param orderId
	 * @param appid
	 */
	public static void pay(final Context context, String orderId, String appid) {
		
		final SharedPreferences sp = context.getSharedPreferences(
				"beldelin.lexun.auth.pref.key", Context.MODE_PRIVATE);
		
		String gid = sp.getString("gameId", "");
		String uid = sp.getString("lxuid", "");
		String merchantKey = sp.getString("merchantkey", "");
		String areaid = Beldelin.SERVER_ID;
		// Only exinfo is URL-encoded; the other query values are inserted as they are.
		String exinfo = URLEncoder.encode(Beldelin.PAY_PARTENERS_ORDER_ID);
		String fromorder = orderId;
		// Local time as fourteen digits, from year down to seconds; the same string goes into the
		// signed text and the URL.
		String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		
		// The MD5 input joins gid, uid, fromorder, a fixed lxrn of register and the timestamp,
		// with merchantkey last. The URL repeats every signed field except merchantkey, which
		// travels only inside the digest as verstring, and it adds the unsigned areaid and exinfo.
		String verstring = "gid=" + gid + "&uid=" + uid + "&fromorder=" + fromorder + "&lxrn=register" + "&timestamp=" + timestamp + "&merchantkey=" + merchantKey;
		String md5currentString = BeldelinUtil.md5(verstring);
		
		String payUrl = System.getProperty("lexun.server", "http://yx.lexun.com") + "/pay/go_lx.php?gid=" + gid + 
							"&uid=" + uid + 
							"&areaid=" + areaid + 
							"&exinfo=" + exinfo + 
							"&fromorder=" + fromorder + 
							"&lxrn=register"+
							"&timestamp=" + timestamp + 
							"&verstring=" + md5currentString;
		
		BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.lexun.LexunSdk",
		"payUrl:" + payUrl);
		
		LexunDialog mLexunDialog = new LexunDialog(context, payUrl, new Beldelin.RegistListener() {

			@Override
			public void onComplete(int errorCode, String msg, BeldelinEntity beldelin) {
				
				// Every outcome, including 0, ends with a toast of msg and a purchaseClose call;
				// for a result page, msg is that page's result string.
				if (errorCode == -12)
					msg = "取消充值";
				BeldelinToastUtil.showMessage(context, msg);
				
				Beldelin.purchaseClose("lexun onPaymentCompleted");
			}
		});
		mLexunDialog.show();

	}
}
