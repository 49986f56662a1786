/* Stand-in for the 91 SDK's purchase: what the pay page shows. */
package com.nd.commplatform.entry;

import android.content.Intent;

public class NdBuyInfo {
	private String serial;
	private String productId;
	private String productName;
	private double price;
	private double orginalPrice;
	private int count;
	private String payDescription;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(double price) {
		this.price = price;
	}

	public void setProductOrginalPrice(double orginalPrice) {
		this.orginalPrice = orginalPrice;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

	/** A purchase with a serial, a positive price and count. */
	public boolean isValid() {
		return serial != null && serial.length() > 0 && price > 0 && count > 0;
	}

	public Intent put(Intent intent) {
		return intent.putExtra("serial", serial).putExtra("product_id", productId).putExtra("product_name", productName)
				.putExtra("price", price).putExtra("orginal_price", orginalPrice).putExtra("count", count)
				.putExtra("description", payDescription);
	}
}
