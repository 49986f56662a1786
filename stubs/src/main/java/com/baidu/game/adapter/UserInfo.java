/* Stand-in for the baidu game SDK's signed-in user (called members only). */
package com.baidu.game.adapter;

public class UserInfo {
	private final String uid;
	private final String sessionId;

	UserInfo(String uid, String sessionId) {
		this.uid = uid;
		this.sessionId = sessionId;
	}

	public String getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}
}
