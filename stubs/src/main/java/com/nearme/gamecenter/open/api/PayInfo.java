/* Stand-in for the NearMe game center SDK's payment of a fixed amount of kebi: the order the pay screen shows. */
package com.nearme.gamecenter.open.api;

import android.os.Bundle;

public class PayInfo {
	final Bundle fields = new Bundle();

	public PayInfo(String order, String attach, int amount) {
		fields.putString("order", order);
		fields.putString("attach", attach);
		fields.putInt("amount", amount);
	}

	public void setProductName(String productName) {
		fields.putString("product_name", productName);
	}

	public void setProductDesc(String productDesc) {
		fields.putString("product_desc", productDesc);
	}

	public void setCallbackUrl(String callbackUrl) {
		fields.putString("callback_url", callbackUrl);
	}
}
