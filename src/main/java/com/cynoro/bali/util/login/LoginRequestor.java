package com.cynoro.bali.util.login;

public interface LoginRequestor {

  /**
   * Asks for a login through the given facade.
   *
   * If a user was successfully logged in, returns true, else returns false.
   */
  public boolean login(AuthenticationFacade facade);

}
