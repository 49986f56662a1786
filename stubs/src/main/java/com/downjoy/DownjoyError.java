/* Stand-in for the downjoy SDK's error: a code and a message. */
package com.downjoy;

public class DownjoyError extends Exception {
	private final int code;

	DownjoyError(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getMErrorCode() {
		return code;
	}

	public String getMErrorMessage() {
		return getMessage();
	}
}
