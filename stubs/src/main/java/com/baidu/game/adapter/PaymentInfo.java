/* Stand-in for the baidu game SDK's payment request (called members only). */
package com.baidu.game.adapter;

public class PaymentInfo {
	int amount;
	String serverName;
	String customInfo;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setServerId(String serverId) {
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}
}
