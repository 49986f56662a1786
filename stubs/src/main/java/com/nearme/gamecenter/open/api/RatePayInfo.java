/* Stand-in for the NearMe game center SDK's payment where the user picks the kebi count, at a rate. */
package com.nearme.gamecenter.open.api;

import android.content.Intent;

public class RatePayInfo extends PayInfo {
	int rate;
	int defaultShowCount;

	public RatePayInfo(String order, String attach) {
		super(order, attach, 0);
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setDefaultShowCount(int defaultShowCount) {
		this.defaultShowCount = defaultShowCount;
	}

	@Override
	Intent put(Intent intent) {
		return super.put(intent).putExtra("rate", rate).putExtra("count", defaultShowCount);
	}
}
