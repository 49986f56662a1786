/*
 * Stand-in for the downjoy SDK; its pages are stand.sdk.SdkPage. openLoginDialog: a user
 * name signs in that user (dj_mid and a new dj_token), an empty name is a login error (101),
 * cancel too (103), an empty app id an error. openPaymentDialog: OK answers a payment error (-1)
 * unless test code sets paid, cancel one (-2); the order is the product description. The icon,
 * when asked for, is shown on resume while signed in, and taken away on pause, logout and destroy.
 */
package com.downjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import stand.sdk.SdkPage;

public class Downjoy {
	static boolean paid;
	private static Downjoy instance;
	private String appId;
	private String user;
	private boolean showIcon;
	private TextView icon;

	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum, String appKey) {
		if (instance == null) {
			instance = new Downjoy();
		}
		instance.appId = appId;
		return instance;
	}

	public void openLoginDialog(Context context, final CallbackListener listener) {
		if (appId == null || appId.length() == 0) {
			listener.onError(new Error("no app id"));
			return;
		}
		SdkPage.open(context, "登录", true, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				if (name.length() == 0) {
					listener.onLoginError(new DownjoyError(101, "用户名不能为空"));
					return;
				}
				user = name;
				Bundle result = new Bundle();
				result.putString("dj_mid", name);
				result.putString("dj_token", SdkPage.md5(appId + name + System.nanoTime()));
				listener.onLoginSuccess(result);
			}

			public void cancel(Activity page) {
				listener.onLoginError(new DownjoyError(103, "取消登录"));
			}
		});
	}

	public void openPaymentDialog(Context context, float price, String productName, final String productDes,
			final CallbackListener listener) {
		SdkPage.open(context, "支付 " + price + " " + productName, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				if (paid) {
					listener.onPaymentSuccess(productDes);
				} else {
					listener.onPaymentError(new DownjoyError(-1, "支付失败"), productDes);
				}
			}

			public void cancel(Activity page) {
				listener.onPaymentError(new DownjoyError(-2, "取消支付"), productDes);
			}
		});
	}

	public void openMemberCenterDialog(Context context, CallbackListener listener) {
		SdkPage.open(context, "会员中心 " + user, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
			}
		});
	}

	public void logout(Context context, CallbackListener listener) {
		user = null;
		pause();
		listener.onLogoutSuccess();
	}

	public void showDownjoyIconAfterLogined(boolean show) {
		showIcon = show;
	}

	public void resume(Activity activity) {
		if (showIcon && user != null && icon == null) {
			icon = new TextView(activity);
			icon.setText("downjoy");
			activity.addContentView(icon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void pause() {
		if (icon != null && icon.getParent() != null) {
			((ViewGroup) icon.getParent()).removeView(icon);
		}
		icon = null;
	}

	public void destroy() {
		pause();
		instance = null;
	}
}
