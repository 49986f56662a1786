package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

import stand.huawei.Payment;

public class HuaWeiIAP {

	/**
	 * Opens the Huawei payment on the caller's fields, with the Beldelin order id as the reserved
	 * field and the payment interface as the notify URL; whatever it answers is shown and the
	 * purchase closes.
	 */
	public static void purch(final Activity activity, String pkg, String transid, String orderId,
			String paid, String sysTime, String productId, String sign, boolean debug,
			String beldelinOrderId, String notifyUrl) {
		Bundle request = new Bundle();
		request.putString("pkg", pkg);
		request.putString("transid", transid);
		request.putString("requestId", orderId);
		request.putString("amount", paid);
		request.putString("time", sysTime);
		request.putString("productName", productId);
		request.putString("sign", sign);
		request.putBoolean("debug", debug);
		request.putString("extReserved", beldelinOrderId);
		request.putString("notifyUrl", notifyUrl);
		Payment.pay(activity, request, new Payment.Callback() {
			public void onAnswer(int resultCode, Intent data) {
				String message = data.getStringExtra("message");
				BeldelinToastUtil.showMessage(activity, message);
				Beldelin.purchaseClose(message);
			}
		});
	}
}
