/*
 * Answers a login request by passing a fixed login and password to the AuthenticationFacade's POST
 * login. The three-argument constructor also sets process-wide connection timeouts.
 */
package com.cynoro.bali.util.configuration;

import com.cynoro.bali.util.login.AuthenticationFacade;
import com.cynoro.bali.util.login.LoginRequestor;

/**
 * Login requestor that logs in with a fixed login and password.
 */
public class DefaultLoginRequestor implements LoginRequestor {

	private String login;
	private String passwd;

	public DefaultLoginRequestor(String login, String passwd) {
		this.login = login;
		this.passwd = passwd;
	}

	public DefaultLoginRequestor(String login, String passwd, int timeout) {
		this.login = login;
		this.passwd = passwd;
		// These system properties are the JDK's default connect and read timeouts, in
		// milliseconds, so they affect every later URL connection, not only the login.
		System.setProperty("sun.net.client.defaultConnectTimeout", String
				.valueOf(timeout));
		System.setProperty("sun.net.client.defaultReadTimeout", String
				.valueOf(timeout));
	}

	@Override
	public boolean login(AuthenticationFacade facade) {
		// Succeeds only if the server returned a Set-Cookie header.
		return facade.login(login, passwd);
	}
}
