/* Stand-in for the 91 incentive wall's listener: a code (0 done) and the result. */
package com.nd.incentive;

public interface NdCallbackListener<T> {
	void callback(int code, T result);
}
