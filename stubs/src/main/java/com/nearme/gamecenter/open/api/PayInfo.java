/* Stand-in for the NearMe game center SDK's payment of a fixed amount of kebi: the order the pay screen shows. */
package com.nearme.gamecenter.open.api;

import android.content.Intent;

public class PayInfo {
	final String order;
	final String attach;
	final int amount;
	String productName;
	String productDesc;
	String callbackUrl;

	public PayInfo(String order, String attach, int amount) {
		this.order = order;
		this.attach = attach;
		this.amount = amount;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	Intent put(Intent intent) {
		return intent.putExtra("order", order).putExtra("attach", attach).putExtra("amount", amount)
				.putExtra("product_name", productName).putExtra("product_desc", productDesc).putExtra("callback_url", callbackUrl);
	}
}
