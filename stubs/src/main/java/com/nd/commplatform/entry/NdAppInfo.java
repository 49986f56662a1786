/* Stand-in for the 91 SDK's app info: the context, app id and app key given to init. */
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	private int appId;
	private String appKey;

	public void setCtx(Context ctx) {
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}
}
