/* Stand-in for the anzhi user center's back-key callback: "Login" or "gamePay", the page left. */
package com.anzhi.usercenter.sdk.inter;

public interface KeybackCall {
	void KeybackCall(String status);
}
