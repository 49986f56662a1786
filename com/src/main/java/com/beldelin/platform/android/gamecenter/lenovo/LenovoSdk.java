/*
 * Wraps PsAuthenServiceL for login and the account page, and SDKApi with PayRequest for payment.
 * init must run first: it stores realm, appId, signKey and notifyUrl in static fields that login,
 * accountManager and purchase read, and until then those fields hold empty strings. login hands
 * the data string from getStData to Beldelin.thirdPartyLogin. purchase signs a PayRequest with
 * signKey, starts the payment, checks the returned signature with the same key and finally calls
 * Beldelin.purchaseClose.
 */
package com.beldelin.platform.android.gamecenter.lenovo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.lenovo.lsf.account.PsAuthenServiceL;
import com.lenovo.mpay.ifmgr.IPayResultCallback;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.mpay.tools.PayRequest;

import java.util.ArrayList;
import java.util.List;

public class LenovoSdk {

	private static String realm = "";
	private static String notifyUrl = "";
	private static String appId = "";
	private static String signKey = "";
	
	/**
	 * 初始化
	 * @param context
	 * @param realm
	 * @param appId
	 * @param signKey
	 * @param notifyUrl
	 * @param debug
	 */
	public static void init(final Context context, String realm, String appId, final String signKey, String notifyUrl, boolean debug) {
		
		LenovoSdk.realm = realm;
		LenovoSdk.appId = appId;
		LenovoSdk.signKey = signKey;
		LenovoSdk.notifyUrl = notifyUrl;

		// The SDK takes the debug flag as an int: true becomes 1 and false stays 0.
		int debugId = 0;
		if (debug)
			debugId = 1;
		SDKApi.init((Activity)context, debugId, appId);
	}

	public static String getUserName(Context context) {
		return PsAuthenServiceL.getUserName(context);
	}

	/**
	 * 是否登录
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		// The user counts as logged in only when getStatus returns exactly 2; any other status
		// counts as logged out.
		return (PsAuthenServiceL.getStatus(context) == 2);
	}
	
	/**
	 * 登录
	 * @param context
	 * @param autoLogin
	 * @param showLoadingDialog
	 * @param listener
	 */
	public static void login(final Context context, final boolean autoLogin,
							final Boolean showLoadingDialog,
							final Beldelin.RegistListener listener) {
		
		PsAuthenServiceL.getStData(context, realm, new PsAuthenServiceL.OnAuthenListener(){
			@Override
			public void onFinished(boolean success, String data) {
				if (success) {
					
					List<String> fields = new ArrayList<String>();
					// realm is the value saved by init, uid is sent empty, and token carries the
					// data string that getStData returned.
					fields.add("realm\":\"" + realm);
					fields.add("uid\":\"");
					fields.add("token\":\"" + data);
					String result = BeldelinUtil.listToJson(fields);
					Beldelin.thirdPartyLogin(context, result, "lenovo", autoLogin, listener);
				} else {
					
					// A failure whose data is "cancel" reports -102; any other failure, including
					// one with null data, reports -101.
					if (data != null && data.equals("cancel"))
						listener.onComplete(-102, "取消登录", null);
					else
						listener.onComplete(-101, "登录失败", null);
				}
			}
		}, showLoadingDialog);
	}
	
	public static void accountManager(Context context) {
		PsAuthenServiceL.showAccountPage(context, realm);
	}
	
	/**
	 * 充值
	 * @param context
	 * @param itemId
	 * @param price
	 * @param exOrderNo
	 */
	public static void purchase(final Context context, String itemId, int price, String exOrderNo) {
		
		//下面是请求支付参数
		PayRequest payRequest = new PayRequest();
        payRequest.addParam("notifyurl", notifyUrl);
        payRequest.addParam("appid", appId);
        payRequest.addParam("waresid", itemId);
        payRequest.addParam("exorderno", exOrderNo);
        payRequest.addParam("price", price);
        payRequest.addParam("cpprivateinfo", "");
        
        //获得签名后的数据
        String signedData = payRequest.genSignedUrlParamString(signKey);
        
        SDKApi.startPay((Activity)context, signedData, new IPayResultCallback() {
			@Override
			public void onPayResult(int resultCode, String signValue, String resultInfo) {
				

				// Only resultCode 1001 goes on to check signValue, 1003 shows a cancel message,
				// and every other code shows a failure message. Whichever branch runs,
				// purchaseClose follows, and the outcome reaches the user only as a toast.
				if (1001 == resultCode) {
					//验证签名是否合法
                    Log.e("xx", "signValue = " + signValue);
                    if (null == signValue) {
                    	BeldelinToastUtil.showMessage(context, "支付失败，没有签名值");
                    } else if (PayRequest.isLegalSign(signValue, signKey)) {
                    	BeldelinUtil.logd("com.beldelin.platform.android.gamecenter.lenovo.LenovoSdk",
		        		"支付成功");
                    	BeldelinToastUtil.showMessage(context, "支付成功");
                    } else {
                    	BeldelinToastUtil.showMessage(context, "验证签名失败");
                    }
                } else if (1003 == resultCode) {
                	BeldelinToastUtil.showMessage(context, "取消支付");
                } else {
                	BeldelinToastUtil.showMessage(context, "支付失败");
                }
				Beldelin.purchaseClose("lenovo onPaymentCompleted");
			}
        });
	}
}
