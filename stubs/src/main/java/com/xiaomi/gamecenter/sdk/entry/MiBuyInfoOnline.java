/* Stand-in for the Xiaomi game center SDK's online purchase: the game's order id, its user info and the amount in MiBi. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOnline {
	public String cpOrderId;
	public String cpUserInfo;
	public int miBi;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpUserInfo(String cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setMiBi(int miBi) {
		this.miBi = miBi;
	}
}
