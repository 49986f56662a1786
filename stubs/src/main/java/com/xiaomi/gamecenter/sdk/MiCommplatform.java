/*
 * Stand-in for the Xiaomi game center SDK (a sign-in and billing service, not rebuilt here). Login
 * opens its login screen (MiLoginActivity) and fails (-102) without an app id; the online purchase
 * opens its pay screen (MiPayActivity); a card purchase answers at once: -20001 for a card without
 * number, password or amount, else unpaid (-18003). Each screen's answer goes to the caller once.
 * Payments answer paid (0) only when test code sets paid.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.CardBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

public class MiCommplatform {
	static boolean paid;
	private static final MiCommplatform instance = new MiCommplatform();
	private static MiAppInfo appInfo;
	private OnLoginProcessListener loginListener;
	private OnPayProcessListener payListener;

	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (appInfo == null || appInfo.appId == null || appInfo.appId.length() == 0) {
			listener.finishLoginProcess(-102, null);
			return;
		}
		loginListener = listener;
		activity.startActivity(new Intent(activity, MiLoginActivity.class));
	}

	/** Logging out answers 0 with no account. */
	public void miLogout(OnLoginProcessListener listener) {
		listener.finishLoginProcess(0, null);
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle extra, OnPayProcessListener listener) {
		payListener = listener;
		activity.startActivity(new Intent(activity, MiPayActivity.class).putExtra("cpOrderId", info.cpOrderId)
				.putExtra("cpUserInfo", info.cpUserInfo).putExtra("miBi", info.miBi));
	}

	public void miCardPay(Activity activity, CardBuyInfo info, OnCardPayProcessListener listener) {
		boolean complete = info.cardNumber.length() > 0 && info.password.length() > 0 && info.amount > 0;
		listener.finishCardPayProcess(!complete ? -20001 : paid ? 0 : -18003);
	}

	void loginAnswer(int code, MiAccountInfo account) {
		OnLoginProcessListener listener = loginListener;
		loginListener = null;
		if (listener != null) {
			listener.finishLoginProcess(code, account);
		}
	}

	void payAnswer() {
		OnPayProcessListener listener = payListener;
		payListener = null;
		if (listener != null) {
			listener.finishPayProcess(paid ? 0 : -18004);
		}
	}
}
