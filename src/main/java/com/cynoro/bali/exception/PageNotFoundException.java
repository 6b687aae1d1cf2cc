/*
 * Server error for a missing page; wrapping keeps only the cause's message.
 */
package com.cynoro.bali.exception;

public class PageNotFoundException extends ServerException {

  public PageNotFoundException(String msg) {
    super(msg);
  }

  public PageNotFoundException(Exception e) {
    super(e.getMessage());
  }
}
