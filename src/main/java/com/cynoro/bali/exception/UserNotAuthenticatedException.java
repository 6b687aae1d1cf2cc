/*
 * Server error thrown when login fails or no login requestor is configured.
 */
package com.cynoro.bali.exception;

public class UserNotAuthenticatedException extends ServerException {

  public UserNotAuthenticatedException() {
    super("User not authenticated");
  }

  public UserNotAuthenticatedException(Exception e) {
    super(e.getMessage());
  }
}
