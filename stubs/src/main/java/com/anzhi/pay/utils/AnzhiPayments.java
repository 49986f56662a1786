/*
 * Stand-in for the anzhi payment SDK: pay opens its pay page (stand.sdk.SdkPage). OK answers
 * fail unless test code sets paid (then success), cancel answers fail; the order bean is the
 * caller's extra. The registered callback hears begin, the answer, then end.
 */
package com.anzhi.pay.utils;

import android.app.Activity;
import android.content.Context;

import stand.sdk.SdkPage;

public class AnzhiPayments {
	static boolean paid;
	private static AnzhiPayments instance;
	private Context context;
	private PaymentsInterface callback;

	public static AnzhiPayments getInstance(Context context, String pid, String pKey) {
		if (instance == null) {
			instance = new AnzhiPayments();
		}
		instance.context = context;
		return instance;
	}

	public void registerPaymentsCallBack(PaymentsInterface callback) {
		this.callback = callback;
	}

	public void unregisterPaymentsCallBack() {
		callback = null;
	}

	public void pay(final int which, final float amount, String itemName, final String extra) {
		final PaymentsInterface payments = callback;
		payments.onPaymentsBegin();
		SdkPage.open(context, "支付 " + amount + " " + itemName, false, new SdkPage.Answer() {
			public void ok(Activity page, String name, String password) {
				if (paid) {
					payments.onPaymentsSuccess(which, extra, amount);
				} else {
					payments.onPaymentsFail(which, extra, amount, "支付失败");
				}
				payments.onPaymentsEnd();
			}

			public void cancel(Activity page) {
				payments.onPaymentsFail(which, extra, amount, "取消支付");
				payments.onPaymentsEnd();
			}
		});
	}
}
