/*
 * Stand-in for the Zing Me SDK's screens: login (a user name) or, opened with a bill
 * number, the Zing Credits bill. "ok" and "cancel"; the back key cancels. Login answers through
 * ZME_Base, the bill through ZC_ZCredits.
 */
package com.android.zing;

import com.android.zingcredits.ZC_ZCredits;

import stand.sdk.InputScreen;

public class ZME_Activity extends InputScreen {
	@Override
	protected void answer(String input, boolean ok) {
		String bill = getIntent().getStringExtra("bill_no");
		if (bill == null) {
			ZME_Base.answer(input, ok);
		} else {
			ZC_ZCredits.answer(bill, ok);
		}
	}
}
