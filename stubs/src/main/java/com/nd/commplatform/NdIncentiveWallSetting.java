/* Stand-in for the 91 incentive wall's settings: the app id and key given to initialize. */
package com.nd.commplatform;

public class NdIncentiveWallSetting {
	int appId;
	String appKey;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
