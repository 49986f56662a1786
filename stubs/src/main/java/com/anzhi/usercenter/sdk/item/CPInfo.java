/* Stand-in for the anzhi user center's game settings (called members only). */
package com.anzhi.usercenter.sdk.item;

/**
 * Stores the app key, secret and login flag, and drops channel and game name.
 */
public class CPInfo {
	private String appKey;
	private String secret;
	public boolean openOfficialLogin;

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getSecret() {
		return secret;
	}

	public void setChannel(String channel) {
	}

	public void setGameName(String gameName) {
	}

	public void setOpenOfficialLogin(boolean open) {
		openOfficialLogin = open;
	}
}
