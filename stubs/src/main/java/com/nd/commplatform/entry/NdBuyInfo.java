/* Stand-in for the 91 SDK's purchase: what the pay page shows. */
package com.nd.commplatform.entry;

import android.os.Bundle;

public class NdBuyInfo {
	public final Bundle fields = new Bundle();

	public void setSerial(String serial) {
		fields.putString("serial", serial);
	}

	public void setProductId(String productId) {
		fields.putString("product_id", productId);
	}

	public void setProductName(String productName) {
		fields.putString("product_name", productName);
	}

	public void setProductPrice(double price) {
		fields.putDouble("price", price);
	}

	public void setProductOrginalPrice(double orginalPrice) {
		fields.putDouble("orginal_price", orginalPrice);
	}

	public void setCount(int count) {
		fields.putInt("count", count);
	}

	public void setPayDescription(String payDescription) {
		fields.putString("description", payDescription);
	}

	/** A purchase with a serial, a positive price and count. */
	public boolean isValid() {
		return fields.getString("serial", "").length() > 0 && fields.getDouble("price") > 0 && fields.getInt("count") > 0;
	}
}
