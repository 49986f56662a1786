/* Stand-in for the kkkwan SDK's account page callback: 0 when the page closes, 2 without a token. */
package com.kkkwan.loginpayweb.callback;

public interface AccountCallbackListener {
	void callback(String result);
}
