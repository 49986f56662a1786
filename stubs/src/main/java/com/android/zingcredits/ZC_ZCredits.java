/*
 * Stand-in for the Zing Credits SDK (billing, not rebuilt here). requestBill needs a signed-in
 * user (else onError) and opens the bill on ZME_Activity: cancel answers onZingCreditsCancel, "ok"
 * answers onZingCreditsNoEnoughMoney; only test code setting paid makes it onZingCreditsComplete.
 */
package com.android.zingcredits;

import android.app.Activity;
import android.content.Intent;

import com.android.zing.ZME_Activity;
import com.android.zing.ZME_Base;
import com.android.zing.ZME_ZC_BillingListener;
import com.android.zing.dialog.ZME_DialogError;

public class ZC_ZCredits {
	static boolean paid;
	private static ZME_ZC_BillingListener pending;
	private final ZME_Base base;

	public ZC_ZCredits(ZME_Base base, ZC_Environment environment) {
		this.base = base;
	}

	public void requestBill(Activity activity, String productName, String productDesc, String billNo,
			ZME_ZC_BillingListener listener) {
		if (!base.isSessionValid(activity)) {
			listener.onError(new ZME_DialogError("not logged in"));
			return;
		}
		pending = listener;
		activity.startActivity(new Intent(activity, ZME_Activity.class).putExtra("bill_no", billNo)
				.putExtra("product_name", productName).putExtra("product_desc", productDesc));
	}

	/** The bill screen's answer, handed to the caller once. */
	public static void answer(String billNo, boolean ok) {
		ZME_ZC_BillingListener listener = pending;
		pending = null;
		if (listener == null) {
			return;
		} else if (!ok) {
			listener.onZingCreditsCancel(billNo);
		} else if (paid) {
			listener.onZingCreditsComplete(billNo, "paid");
		} else {
			listener.onZingCreditsNoEnoughMoney(billNo);
		}
	}
}
