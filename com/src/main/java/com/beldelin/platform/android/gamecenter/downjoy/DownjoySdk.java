/*
 * Wraps the Downjoy SDK in one static instance that login creates from the merchant and app
 * credentials, replacing any earlier one. Every other method does nothing until login has run, and
 * destroy releases and clears the instance so they stop again. Login results reach the listener
 * either as error codes or as JSON passed through Beldelin.thirdPartyLogin, and every payment
 * callback ends in Beldelin.purchaseClose.
 */
package com.beldelin.platform.android.gamecenter.downjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

public class DownjoySdk {

	private static Downjoy downjoy = null;

	public static void destroy() {
		if (downjoy != null) {
			downjoy.destroy();
			downjoy = null;
		}
	}

	public static void login(final Context context, String merchantId, final String appid,
			String serverSeqNum, String appKey, final boolean logoutReload, 
			final Beldelin.RegistListener listener) {
		downjoy = Downjoy.getInstance(context, merchantId, appid, serverSeqNum, appKey);
		downjoy.openLoginDialog(context, new CallbackListener() {

			@Override
			public void onError(Error e) {
				// Generic errors report -102 with an empty code in the first bracket.
				listener.onComplete(-102, "[" + ""
						+ "][" + e.getMessage() + "]", null);
			}

			@Override
			public void onLoginError(DownjoyError e) {
 				// SDK login errors report -101 with the Downjoy error code and message.
 				listener.onComplete(-101, "[" + e.getMErrorCode()
 						+ "][" + e.getMessage() + "]", null);
			}

			@Override
			public void onLoginSuccess(Bundle result) {
				// The Downjoy member id is sent as the uid field.
				String mid = result.getString("dj_mid");
				String token = result.getString("dj_token");
				List<Object> data = new ArrayList<Object>();
				data.add("appid\":\"" + appid);
				data.add("token\":\"" + token);
				data.add("uid\":\"" + mid);
				String json = BeldelinUtil.listToJson(data);
				Beldelin.thirdPartyLogin(context, json, "downjoy", logoutReload, listener);
			}
		});
	}

	public static void resume(Context context) {
		if (downjoy != null)
			downjoy.resume((Activity) context);
	}

	public static void pause() {
		if (downjoy != null)
			downjoy.pause();
	}

	public static void logout(Context context) {
		if (downjoy != null) {
			// All three callbacks are empty, so logout outcomes are not reported anywhere.
			CallbackListener l = new CallbackListener() {
				
				@Override
				public void onLogoutSuccess() {
				}
				
				@Override
				public void onLogoutError(DownjoyError e) {
				}
				
				@Override
				public void onError(Error e) {
				}
			};
			downjoy.logout(context, l);
		}
	}

	public static void purchase(Context context, String price,
			String productName, String productDes) {
		if (downjoy != null) {
			// Float.valueOf throws if price is null or not a number, before the dialog opens and
			// without purchaseClose being called.
			downjoy.openPaymentDialog(context, Float.valueOf(price), productName,
				productDes, new CallbackListener() {

					@Override
					public void onError(Error e) {
						// Each outcome closes the purchase, and only the label passed tells
						// success from error.
						Beldelin.purchaseClose("downjoy onPaymentError");
					}

					@Override
					public void onPaymentError(DownjoyError e,
							String orderNo) {
						e.getMErrorCode();
						e.getMErrorMessage();
						Beldelin.purchaseClose("downjoy onPaymentError");
					}

					@Override
					public void onPaymentSuccess(String orderNo) {
						Beldelin.purchaseClose("downjoy onPaymentCompleted");
					}
				});
		}
	}

	public static void userCenter(Context context) {
		if (downjoy != null)
			downjoy.openMemberCenterDialog(context, new CallbackListener() {
				
				@Override
				public void onError(Error e) {
					// Member center errors are not passed on to any caller.
					e.getMessage();
				}
			});
	}

	/**
	 * Has an effect only after login has created the instance.
	 */
	public static void showDownjoyIconAfterLogined(boolean show) {
		if (downjoy != null)
			downjoy.showDownjoyIconAfterLogined(show);
	}
}
