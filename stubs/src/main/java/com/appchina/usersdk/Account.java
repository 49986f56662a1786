/* Stand-in for the appchina account SDK's signed-in account: its user id and ticket. */
package com.appchina.usersdk;

public class Account {
	public final String userId;
	public final String ticket;

	Account(String userId, String ticket) {
		this.userId = userId;
		this.ticket = ticket;
	}
}
