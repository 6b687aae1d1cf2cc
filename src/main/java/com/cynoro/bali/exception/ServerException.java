/*
 * Checked base for server errors; wrapping an exception copies only its message.
 */
package com.cynoro.bali.exception;

public class ServerException extends Exception {

  public ServerException(String msg) {
    super(msg);
  }

  public ServerException(Exception e) {
    super(e.getMessage());
  }
}
