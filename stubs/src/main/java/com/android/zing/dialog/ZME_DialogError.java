/* Stand-in for the Zing Me SDK's dialog error: a screen that could not finish. */
package com.android.zing.dialog;

public class ZME_DialogError extends Exception {
	public ZME_DialogError(String message) {
		super(message);
	}
}
