/* Stand-in for the NearMe game center SDK's payment where the user picks the kebi count, at a rate. */
package com.nearme.gamecenter.open.api;

public class RatePayInfo extends PayInfo {
	public RatePayInfo(String order, String attach) {
		super(order, attach, 0);
	}

	public void setRate(int rate) {
		fields.putInt("rate", rate);
	}

	public void setDefaultShowCount(int defaultShowCount) {
		fields.putInt("count", defaultShowCount);
	}
}
