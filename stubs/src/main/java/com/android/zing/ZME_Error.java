/* Stand-in for the Zing Me SDK's server error: a code (-13: the access token is invalid) and a message. */
package com.android.zing;

public class ZME_Error extends Exception {
	private final int code;

	public ZME_Error(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}
}
