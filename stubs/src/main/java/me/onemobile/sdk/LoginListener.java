/* Stand-in for the OneMobile SDK's login listener: success (with the account's auth info), failure or cancel. */
package me.onemobile.sdk;

import me.onemobile.sdk.bean.AuthInfo;

public interface LoginListener {
	void onSucceeded(String uid, String token);

	void onSucceeded(String userId, String sessionId, AuthInfo authInfo);

	void onFailed(int code);

	void onCanceled();
}
