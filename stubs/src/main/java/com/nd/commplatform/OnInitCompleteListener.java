/* Stand-in for the 91 SDK's init listener: 0 when init is done, else an error code. */
package com.nd.commplatform;

public interface OnInitCompleteListener {
	void onComplete(int code);
}
