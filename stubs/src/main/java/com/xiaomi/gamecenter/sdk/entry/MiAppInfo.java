/* Stand-in for the Xiaomi game center SDK's app settings: app id and key, game type, pay mode, orientation. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	public String appId;
	public String appKey;
	public MiGameType appType;
	public PayMode payMode;
	public ScreenOrientation orientation;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppType(MiGameType appType) {
		this.appType = appType;
	}

	public void setPayMode(PayMode payMode) {
		this.payMode = payMode;
	}

	public void setOrientation(ScreenOrientation orientation) {
		this.orientation = orientation;
	}
}
