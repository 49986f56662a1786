/* Stand-in for the Zing Me SDK's request listener: the answer, or the server's error. */
package com.android.zing;

public interface ZME_RequestListener {
	void onComplete(Object response);

	void onZmeError(ZME_Error error);
}
