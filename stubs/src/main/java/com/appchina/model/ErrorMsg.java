/* Stand-in for the appchina account SDK's error (called members only). */
package com.appchina.model;

public class ErrorMsg {
	public final String message;

	public ErrorMsg(String message) {
		this.message = message;
	}
}
