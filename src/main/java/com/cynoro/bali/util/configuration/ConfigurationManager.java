package com.cynoro.bali.util.configuration;

import com.cynoro.bali.asset.facade.AssetFacade;
import com.cynoro.bali.channel.facade.ChannelFacade;
import com.cynoro.bali.util.login.LoginRequestor;

/**
 * Stores bali configurations and provides this configurations to the different facades.
 */
public class ConfigurationManager {
	
	/**
	 * The protocol version AssetFacade.check expects the server to report.
	 */
	public static final String PROTOCOL_VERSION = "1.6";
	
	/**
	 * Bahamas URL of this configuration.
	 */
  private String bahamasURL;

  /**
   * Login requestor of this configuration.
   */ 
  private LoginRequestor loginRequestor; 

  /**
   * Instance of the singleton of the class
   */
  private static ConfigurationManager instance;
  
  /**
   * Get the global instance of the bali configuration
   */
  public static ConfigurationManager getInstance() {
  	// Lazily created on first call. Later calls return the same object.
  	if (instance == null) {
  		instance = new ConfigurationManager();
  	}
  	return instance;
  }
  
  /**
   * Set a new bahamas URL for bali configuration.
   * @param url New bahamas URL to set.
   */
  public void setBahamasURL(String url) {
  	// The facades are reset after the field is assigned, so the next instances they build read the
  	// new URL.
  	this.bahamasURL = url;
  	// This guarantees AssetFacade and ChannelFacade will be regenerated
  	AssetFacade.newInstance();
  	ChannelFacade.newInstance();
  }

	/**
	 * @return Returns the bahamasURL of the configuration.
	 */
	public String getBahamasURL() {
		return bahamasURL;
	}
	
  /**
   * Set a new login requestor for bali configuration.
   * @param loginRequestor New login requestor to set.
   */
	public void setLoginRequestor(LoginRequestor loginRequestor) {
		// Assigned before the reset, so regenerated facades see the new requestor.
		this.loginRequestor = loginRequestor;
  	// This guarantees AssetFacade and ChannelFacade will be regenerated
  	AssetFacade.newInstance();
  	ChannelFacade.newInstance();
  }
	
	/**
	 * @return Returns the loginRequestor of the configuration.
	 */
	public LoginRequestor getLoginRequestor() {
		return loginRequestor;
	}

}
