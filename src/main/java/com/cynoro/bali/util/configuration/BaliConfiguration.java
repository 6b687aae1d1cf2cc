package com.cynoro.bali.util.configuration;

import com.cynoro.bali.util.login.LoginRequestor;

/**
 * Represents a concrete bali configuration
 * Client should not use this class. Only ConfigurationManager and AuthenticationFacade
 */
public class BaliConfiguration {
  /**
   * Holds either null, the empty string, or a URL ending in "/". Callers append relative paths
   * such as "login/login_post.yaws".
   */
  private String bahamasURL;
  private LoginRequestor loginRequestor; 

  public BaliConfiguration(String bahamasURL, LoginRequestor loginRequestor) {
    // Guarantees bahamasURL ends with "/"
    String url = bahamasURL;
    if (url != null && url.length() > 0) {
    	url = (url.endsWith("/") ? url : url + "/");
    }
    this.bahamasURL = url;
    this.loginRequestor = loginRequestor;
  }

	public String getBahamasURL() {
		return bahamasURL;
	}
	
	public LoginRequestor getLoginRequestor() {
		return loginRequestor;
	}
}
