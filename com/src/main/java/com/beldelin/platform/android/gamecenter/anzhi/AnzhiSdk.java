/*
 * Starts a payment through AnzhiPayments and turns its success or failure callbacks into a toast
 * and a call on Beldelin's purchase dialog listener. The callback unregisters itself on either
 * outcome; begin, end and waiting events are ignored.
 */
package com.beldelin.platform.android.gamecenter.anzhi;

import android.content.Context;

import com.anzhi.pay.utils.AnzhiPayments;
import com.anzhi.pay.utils.PaymentsInterface;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

public class AnzhiSdk {
	private static int which = 0;

	public static void pay(final Context context, String pid, String pKey,
			float amount, String itemName, final String ouId) {
		// Incremented before each payment and passed as the first argument to payments.pay, so
		// requests in this process are numbered from 1.
		which += 1;
		final AnzhiPayments payments = AnzhiPayments
				.getInstance(context, pid, pKey);
		payments.registerPaymentsCallBack(new PaymentsInterface() {
			@Override
			public void onPaymentsBegin() {
			}

			@Override
			public void onPaymentsEnd() {
			}

			@Override
			public void onPaymentsFail(int orderId, String orderBean,
					float amount, String msg) {
				BeldelinToastUtil.showMessage(context, "支付失败[" + msg + "]");
				payments.unregisterPaymentsCallBack();
				if(Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER != null){
					Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(orderId, msg);
				}
			}

			@Override
			public void onPaymentsSuccess(int orderId, String orderBean,
					float amount) {
				BeldelinToastUtil.showMessage(context, "支付成功");
				payments.unregisterPaymentsCallBack();
				if(Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER != null){
					Beldelin.BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(orderId, orderBean);
				}
			}

			@Override
			public void onPaymentsWaiting(int orderId, String orderBean,
					float amount, String msg) {
			}
		});
		// The string concatenation turns a null ouId into "null".
		payments.pay(which, amount, itemName, "" + ouId );
	}
}
