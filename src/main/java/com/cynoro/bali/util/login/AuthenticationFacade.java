package com.cynoro.bali.util.login;

import com.cynoro.bali.exception.UserNotAuthenticatedException;
import com.cynoro.bali.util.configuration.BaliConfiguration;
import com.cynoro.bali.util.configuration.ConfigurationManager;
import com.cynoro.bali.util.encoding.Latin;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AuthenticationFacade {

  /**
   * True when no login() is running. A nested login() call made by the requestor while this is
   * false returns without doing anything and without throwing.
   */
  private boolean mux = true;

  /**
   * Starts empty. Set to null when a login() begins and to the Set-Cookie header after a POST.
   */
  private String cookie = new String();

  private String user;
  
  private String password;
  
  /**
   * Snapshot taken at construction. Later ConfigurationManager changes reach the singleton only
   * after newInstance().
   */
  private BaliConfiguration configuration;
  
  private static AuthenticationFacade instance;

  /*
   * CONSTRUCTOR
   */

  private AuthenticationFacade(BaliConfiguration baliConfiguration) {
    configuration = baliConfiguration;
  }

  /*
   * PUBLIC METHODS
   */

  public static AuthenticationFacade getInstance() {
  	// The configuration is read from ConfigurationManager once, when the singleton is built.
  	if (instance == null) {
  	  BaliConfiguration baliConfiguration = 
  	  	new BaliConfiguration(ConfigurationManager.getInstance().getBahamasURL(), ConfigurationManager.getInstance().getLoginRequestor());
  	  instance = new AuthenticationFacade(baliConfiguration);
  	}
  	return instance;
  }
  
  /**
   * Drops the singleton so the next getInstance() rebuilds it from the current
   * ConfigurationManager values.
   */
  public static void newInstance() {
  	instance = null;
  }
  
  /**
   * Create a new instance of authentication facade for Bahamas with URL configuration.
   */
  public static AuthenticationFacade createInstance(BaliConfiguration baliConfiguration) {
      // Returns an independent facade; it is not stored as the singleton.
      return new AuthenticationFacade(baliConfiguration);
  }

  /**
   * @return Login's cookie.
   */
  public String getCookie() {
    return cookie;
  }

  /**
   * @return User currently logged in.
   */
  public String getUser() {
  	if (user == null) {
  		// A failed login is swallowed here, so the result may still be null.
  		try {login(); } catch (UserNotAuthenticatedException e) {};
  	}
    return user;
  }

  /**
   * @return User's password 
   */
  public String getPassword() {
    return password;
  }

  /**
   * Asks the configured login requestor for a login.
   *
   * @throws UserNotAuthenticatedException it was not possible to login
   */
  public void login() throws UserNotAuthenticatedException {
    LoginRequestor loginRequestor = configuration.getLoginRequestor();
    // UserNotAuthenticated if no LoginRequestor is provided.
    if (loginRequestor == null) {
      throw new UserNotAuthenticatedException();
    }
    
    // Skips the login if another one is already in progress
    if (mux) {
      // Cleared before asking, so a failed attempt leaves no stale cookie behind.
      cookie = null;
      mux = false;

      // Request a login. If it's false no user was successufully logged in
      if (!loginRequestor.login(this)) {
        // mux is restored on both paths so later logins are not skipped.
        mux = true;
        throw new UserNotAuthenticatedException();
      }
      mux = true;
    }
  }

  /**
   * Tries to login with a given user and password. 
   */
  public boolean login(String user, String password) {
    HttpURLConnection hpcon = null;
    try {
      // Relies on the configured URL ending in "/". A null URL yields "nulllogin/...", and the
      // resulting exception is caught as a false result.
      URL url = new URL(configuration.getBahamasURL() + "login/login_post.yaws");
      String data = "user="+Latin.encoder(user)+"&passwd="+Latin.encoder(password);
      hpcon = (HttpURLConnection)url.openConnection();
      hpcon.setRequestMethod("POST");
      hpcon.setRequestProperty("Content-Type", "text/html");
      hpcon.setDoInput(true);
      hpcon.setDoOutput(true);
      // Redirects are not followed, so the Set-Cookie read below comes from the login response
      // itself.
      hpcon.setInstanceFollowRedirects(false);
      DataOutputStream printout = new DataOutputStream(hpcon.getOutputStream());
      printout.writeBytes(data);
      printout.flush();
      printout.close();
      // Any Set-Cookie header counts as success. Its absence, or any exception, yields false.
      cookie = hpcon.getHeaderField("Set-Cookie");
      if ( cookie != null ) {
        // user and password are stored only on success. After a failure they keep their previous
        // values.
        this.user = user;
        this.password = password;
        return true;
      }
      return false;
  }
  catch (Exception e) {return false;}
  finally {
    if (hpcon != null) hpcon.disconnect();
  }
 }
}
