/*
 * Opens a ZingCredits bill for one product and reports each outcome to Beldelin.purchaseClose with
 * a message. doInBackground only posts the requestBill call to the activity's UI thread and
 * returns null right away. The result therefore arrives later through the billing listener, not
 * through onPostExecute.
 */
package com.beldelin.platform.android.gamecenter.zme;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.zingcredits.ZC_ZCredits;
import com.android.zing.ZME_ZC_BillingListener;
import com.android.zing.dialog.ZME_DialogError;
import com.beldelin.platform.android.Beldelin;

final class ZmeBillingTask extends AsyncTask<Object, Object, Object> {
	Activity mActivity = null;
	ZC_ZCredits credits = null;
	String productName = "";
	String productDesc = "";
	String billNo = "";

	public ZmeBillingTask(Activity activity, ZC_ZCredits credits,
			String productName, String productDesc, String billNo) {
		this.mActivity = activity;
		this.credits = credits;
		this.productName = productName;
		this.productDesc = productDesc;
		this.billNo = billNo;
	}

	protected void onPreExecute() {

	};

	protected void onPostExecute(Object result) {

	}

	@Override
	protected Object doInBackground(Object... params) {
		// requestBill runs on the UI thread, so the background thread only schedules it.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				credits.requestBill(mActivity, productName, productDesc,
						billNo, new ZME_ZC_BillingListener() {
							@Override
							public void onError(ZME_DialogError error) {
								// Each listener callback, success or failure, closes the purchase
								// with a message describing it; only the success text includes the
								// bill number.
								Beldelin.purchaseClose(error.getMessage());
								Log.d("123","onError=" + error.getMessage());
							}

							@Override
							public void onZingCreditsCancel(String billNumber) {
								Beldelin.purchaseClose("User cancel payment");
							}

							@Override
							public void onZingCreditsComplete(String billNumber,
									String result) {
								Beldelin.purchaseClose("Payment success with billNo=" + billNumber);
							}

							@Override
							public void onZingCreditsError(String billNumber,
									String message) {
								String msg = "Error exception : " + message;
								Beldelin.purchaseClose(msg);
								Log.d("123","onError=" + msg);
							}

							@Override
							public void onZingCreditsNoEnoughMoney(String billNumber) {
								Beldelin.purchaseClose("User don't have enough money");
							}
						});

			}
		});
		return null;
	}

	protected void onProgressUpdate(Object... values) {
	}
}
