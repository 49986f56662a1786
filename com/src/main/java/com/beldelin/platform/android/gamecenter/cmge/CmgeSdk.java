/*
 * Wraps the DouwanSDKManager used for the cmge channel in one static instance shared by all
 * methods. init or the first login creates it, and purchase, the float view methods and recycle do
 * nothing while it is still null. login shows the SDK login view and receives its result on a
 * Handler, forwarding a successful result as JSON to Beldelin.thirdPartyLogin.
 */
package com.beldelin.platform.android.gamecenter.cmge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.douwan.sdk.DouwanSDKManager;
import cn.douwan.sdk.LoginCallbackInfo;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

public class CmgeSdk {

	private static DouwanSDKManager sdkManager = null;

	public static void init(Context context) {
		sdkManager = DouwanSDKManager.getInstance((Activity) context);
	}

	/**
	 * Removes the float view before recycling, and the field stays set afterward.
	 */
	public static void recycle() {
		if (sdkManager != null) {
			sdkManager.removeFloatView();
			sdkManager.recycle();
		}
	}

	public static void login(final Context context, final String appid,
			final boolean logoutReload, final Beldelin.RegistListener listener) {
		if (sdkManager == null)
			sdkManager = DouwanSDKManager.getInstance((Activity) context);

		// The no-argument Handler binds to the calling thread's Looper, so login must be called on
		// a thread that has one, such as the main thread.
		Handler LoginHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 20 is the message code passed to showLoginView below, and messages with any
				// other what value are ignored.
				case 20:
					LoginCallbackInfo mLoginCallbackInfo = (LoginCallbackInfo) msg.obj;
					if (mLoginCallbackInfo.statusCode == 0) {
						List<Object> data = new ArrayList<Object>();
						data.add("appid\":\"" + appid);
						data.add("uid\":\"" + mLoginCallbackInfo.userId);
						data.add("timestamp\":\"" + mLoginCallbackInfo.timestamp);
						data.add("sign\":\"" + mLoginCallbackInfo.sign);
						String json = BeldelinUtil.listToJson(data);
						Beldelin.thirdPartyLogin(context, json, "cmge", logoutReload, listener);
					} else {
						BeldelinToastUtil.showMessage(context, "登录失败:"
								+ mLoginCallbackInfo.desc);
						listener.onComplete(-101, "[" + mLoginCallbackInfo.desc + "][登录失败]", null);
					}
					break;
				}
			}
		};
		sdkManager
				.showLoginView(false, LoginHandler, 20);
	}

	public static void purchase(final int amount, String productName, int count,
			String description, int ratio, String orderId, Handler paymentHandler) {
		// The result arrives on paymentHandler with what set to 30, so the caller must handle that
		// code; orderId is passed before ratio, in a different order from this method's
		// parameters.
		if (sdkManager != null)
			sdkManager.showPaymentView(amount, productName, count, description, orderId,
					ratio, 1, paymentHandler, 30);
	}

	public static void removeFloatView() {
		if (sdkManager != null) {
			sdkManager.removeFloatView();
		}
	}

	public static void showFloatView(Context context) {
		// Shows the float view at offset 0, 0.
		if (sdkManager != null) {
			sdkManager.showFloatView((Activity) context, 0, 0);
		}
	}

	public static void showFloatView(Context context, int offsetX, int offsetY) {
		if (sdkManager != null) {
			sdkManager.showFloatView((Activity) context, offsetX, offsetY);
		}
	}
}
