package com.beldelin.platform.android;

/**
 * A Beldelin user as the platform server answers a login: the result code and message, the user id,
 * the user name and the session (KLSSO).
 */
public class BeldelinEntity {
	private int retCode;
	private String retMsg;
	private String userId;
	private String uname;
	private String klsso;
	private String klperson;

	BeldelinEntity(int retCode, String retMsg, String userId, String uname, String klsso) {
		this.retCode = retCode;
		this.retMsg = retMsg;
		this.userId = userId;
		this.uname = uname;
		this.klsso = klsso;
	}

	/** A store's user as its own sign-in page answers: the user id and the store's session (KLPERSON). */
	public BeldelinEntity(String userId, String klperson) {
		this(0, "", userId, "", "");
		this.klperson = klperson;
	}

	public int getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getUserId() {
		return userId;
	}

	public String getUname() {
		return uname;
	}

	public String getKLSSO() {
		return klsso;
	}

	public String getKLPERSON() {
		return klperson;
	}
}
