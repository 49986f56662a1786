/* Stand-in for the Zing Credits SDK's billing listener. */
package com.android.zing;

import com.android.zing.dialog.ZME_DialogError;

public interface ZME_ZC_BillingListener {
	void onError(ZME_DialogError error);

	void onZingCreditsCancel(String billNumber);

	void onZingCreditsComplete(String billNumber, String result);

	void onZingCreditsError(String billNumber, String message);

	void onZingCreditsNoEnoughMoney(String billNumber);
}
