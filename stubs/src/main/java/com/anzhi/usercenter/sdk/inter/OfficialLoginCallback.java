/*
 * Stand-in for the anzhi user center's official (the game's own account) login: login gets the
 * typed name and password and answers the session id, or null when it fails.
 */
package com.anzhi.usercenter.sdk.inter;

public interface OfficialLoginCallback {
	String login(String appKey, String secret);

	void onOfficialLoginResult(String msg);
}
