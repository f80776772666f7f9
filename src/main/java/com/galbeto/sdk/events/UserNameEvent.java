/*
 * Carries a user name string fixed at construction, read via getUserName.
 */
package com.galbeto.sdk.events;

public class UserNameEvent {
	private String userName;

	public UserNameEvent(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
