/*
 * Connects the OneMobile SDK's login and purchase screens to Beldelin's account and payment flows.
 * login signs out any earlier OneMobile user and then opens the SDK login. A password-type result
 * is forwarded to Beldelin's own login. Any other result becomes a third-party login under the
 * "onemobile" channel. purchase opens Beldelin's payment dialog, fetches an order id from Beldelin
 * and then starts the OneMobile purchase. onActivityResult turns the SDK's result code into a
 * message and closes that dialog. The Context passed in must be an Activity, because every path
 * casts it.
 */
package com.beldelin.platform.android.gamecenter.onemobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import me.onemobile.sdk.LoginListener;
import me.onemobile.sdk.OneMobile;
import me.onemobile.sdk.bean.AuthInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OneMobileSdk {
	/**
	 * Each outcome reaches the listener exactly once: failure as -104, cancel as -103, success
	 * through Beldelin's login or third-party login.
	 */
	public static void login(final Context context, final boolean bindExistAccount, final Beldelin.RegistListener listener) {
		OneMobile.logout(context); // 首先退出上一个用户
		OneMobile.login(((Activity)context), new LoginListener() {

			@Override
			public void onSucceeded(String uid, String token) {
			}

			@Override
			public void onFailed(int code) {
				listener.onComplete(-104, "登录失败", null);
			}

			@Override
			public void onCanceled() {
				listener.onComplete(-103, "登录取消", null);
			}

			@Override
			public void onSucceeded(String userId, String sessionId, AuthInfo authInfo) {
				// Credentials from this auth type go to Beldelin's own login; every other type goes
				// through third-party login, with the session id sent as the token.
				if("4".equals(authInfo.getAuthType())){ // 用户名密码登录
					Bundle pars = new Bundle();
					pars.putString("username", authInfo.getAuthName());
					pars.putString("userpass", authInfo.getAuthPass());
					Beldelin.loginRequst(context, pars, new Beldelin.LoginListener(){
						@Override
						public void onComplete(int resultCode, String msg, BeldelinEntity entity) {
							listener.onComplete(resultCode, msg, entity);
						}
					});
				}else{ // 第三方登录
					// The app id comes from the manifest meta-data that the OneMobile SDK also
					// uses. Each list entry is a key and a value joined by the quote-colon-quote
					// separator, for example appid":"123.
					String appId = BeldelinUtil.getMetadata(context, "me.onemobile.sdk.CLIENT_ID");
					List<String> list = new ArrayList<String>();
					list.add("appid\":\"" + appId);
					list.add("token\":\"" + sessionId);
					list.add("uid\":\"" + userId);
					String json = BeldelinUtil.listToJson(list);
					// bindExistAccount is passed through unchanged, and the same listener receives
					// Beldelin's final result.
					Beldelin.thirdPartyLogin(context, json, "onemobile", bindExistAccount, listener);
				}
			}

		});
	}


	public static void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// A result code with no case keeps the empty message, and purchaseClose is still called
		// with "".
		String resultMsg = "";
		switch (resultCode) {
		case 0:
			resultMsg = "取消";
			break;
		case 110:
			resultMsg = "登录失败";
			break;
		case 100:
			resultMsg = "登录成功";
			break;
		case 1000:
			resultMsg = "服务器错误";
			break;
		case 410:
			resultMsg = "商品购买失败";
			break;
		case 400:
			// Only the purchase-success code reads the Intent, so data must be non-null when
			// resultCode is 400.
			String orderid = data.getStringExtra("order_id");
			resultMsg = "商品购买成功，订单号: [" + orderid + "]";
			break;
		case 210:
			resultMsg = "充值失败";
			break;
		case 200:
			resultMsg = "充值成功";
			break;
		case 310:
			resultMsg = "现金支付失败";
			break;
		case 300:
			resultMsg = "现金支付成功";
			break;
		default:
			break;
		}
		// Every result code, known or not, ends in purchaseClose, so the payment dialog always
		// gets closed.
		Beldelin.purchaseClose(resultMsg);
	}

	public static void purchase(final Context context, final String productName, final int amount, String productId, final Beldelin.PurchaseDialogListener listener) {
		Beldelin.prepareSingleChannelPurchase(context, productId, listener); // 弹出支付窗
		Beldelin.getOrder("onemobile", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int resultCode, String msg, BeldelinDataEntity entity) {
				// Declared final and assigned once, because the Runnable below reads it.
				final String orderId;
				// Only 0 counts as a successful order. Any other code shows Beldelin's message and
				// closes the dialog.
				if (resultCode == 0) {
					String data = entity.getData();
					try {
						JSONObject dataJson = BeldelinUtil.parseJson(data);
						orderId = dataJson.getString("order_id");
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// runOnUiThread starts the OneMobile purchase on the main thread,
								// whatever thread delivers this callback.
								String appId = BeldelinUtil.getMetadata(context, "me.onemobile.sdk.CLIENT_ID");
								// The OneMobile order id is the app id and the Beldelin order id
								// joined by "___". For example, app id 123 and order A9 give
								// "123___A9".
								OneMobile.purchase((Activity)context, appId + "___" + orderId, productName, amount);
							}
						});
					} catch (JSONException e) {
						// A missing order_id or an unparsable reply ends here. The dialog opened
						// by prepareSingleChannelPurchase is closed, not left waiting for a
						// purchase that never starts.
						BeldelinToastUtil.showMessage(context, "Network error.Please try again");
				        Beldelin.purchaseClose("Network error.Please try again");
					}
				} else {
					BeldelinToastUtil.showMessage(context, msg);
			        Beldelin.purchaseClose(msg);
				}

			}

		});
	}
}
