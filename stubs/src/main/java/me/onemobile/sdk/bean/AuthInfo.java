/* Stand-in for the OneMobile SDK's auth info: how the user signed in ("4": user name and password) and with what. */
package me.onemobile.sdk.bean;

public class AuthInfo {
	private final String type;
	private final String name;
	private final String pass;

	public AuthInfo(String type, String name, String pass) {
		this.type = type;
		this.name = name;
		this.pass = pass;
	}

	public String getAuthType() {
		return type;
	}

	public String getAuthName() {
		return name;
	}

	public String getAuthPass() {
		return pass;
	}
}
