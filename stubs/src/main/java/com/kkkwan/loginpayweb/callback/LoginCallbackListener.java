/* Stand-in for the kkkwan SDK's login callback: the page's JSON text {content:{code,state},error_message}. */
package com.kkkwan.loginpayweb.callback;

public interface LoginCallbackListener {
	void callback(String result);
}
