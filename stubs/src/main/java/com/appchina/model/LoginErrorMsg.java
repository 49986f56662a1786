/* Stand-in for the appchina account SDK's login error (called members only). */
package com.appchina.model;

public class LoginErrorMsg {
	public final String message;

	public LoginErrorMsg(String message) {
		this.message = message;
	}
}
