package com.evrenix.evrenix.api;

import com.evrenix.evrenix.bean.User;

/**
 * The server's answer to a login: the passenger's token and account, or the error.
 */
public class LoginResult {

	private String token;
	private User user;
	private transient String error;

	static LoginResult failed(String error) {
		LoginResult result = new LoginResult();
		result.error = error;
		return result;
	}

	public boolean hasError() {
		return error != null;
	}

	public String getError() {
		return error;
	}

	public String getToken() {
		return token;
	}

	public User getUser() {
		return user;
	}
}
