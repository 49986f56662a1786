/* Stand-in for the kkkwan SDK's pay callback: the result code as text, 1 paid, 0 unpaid, 2 invalid token. */
package com.kkkwan.loginpayweb.callback;

public interface PayCallbackListener {
	void callback(String result);
}
