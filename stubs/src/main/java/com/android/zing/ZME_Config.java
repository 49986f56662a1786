/* Stand-in for the Zing Me SDK's app settings. */
package com.android.zing;

public class ZME_Config {
	final String appName;
	final String appId;
	final String appSecret;

	public ZME_Config(String appName, String appId, String appSecret, ZME_Environment environment, boolean useCache,
			boolean debug) {
		this.appName = appName;
		this.appId = appId;
		this.appSecret = appSecret;
	}
}
