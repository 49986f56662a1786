package com.beldelin.platform.android.gamecenter.keno;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import stand.samsung.Payment;

public class KenoSdk {

	/**
	 * Opens the Samsung purchase of the item; the user, the Beldelin order and the notify URL ride
	 * along as its pass-through JSON. Whatever it answers is shown and the purchase closes.
	 */
	public static void pay(final Context ctx, String itemId, String userId, String itemGroup, String orderId,
			String itemName, String notifyUrl, String itemDesc, Boolean isSub) {
		List<String> pass = new ArrayList<String>();
		pass.add("uid\":\"" + userId);
		pass.add("order_id\":\"" + orderId);
		pass.add("notify_url\":\"" + notifyUrl);
		Bundle item = new Bundle();
		item.putString("itemGroupId", itemGroup);
		item.putString("itemId", itemId);
		item.putString("itemName", itemName);
		item.putString("itemDesc", itemDesc);
		item.putBoolean("subscription", isSub);
		item.putString("passThrough", BeldelinUtil.listToJson(pass));
		Payment.buy(ctx, item, new Payment.Callback() {
			public void onAnswer(int resultCode, Intent data) {
				String message = data.getStringExtra("message");
				BeldelinToastUtil.showMessage(ctx, message);
				Beldelin.purchaseClose(message);
			}
		});
	}
}
