/* Stand-in for the appchina account SDK's login error (called members only). */
package com.appchina.model;

public class LoginErrorMsg extends ErrorMsg {
	public LoginErrorMsg(String message) {
		super(message);
	}
}
