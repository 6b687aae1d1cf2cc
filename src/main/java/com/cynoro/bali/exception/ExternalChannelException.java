/*
 * Model exception whose message names an external channel by its key.
 */
package com.cynoro.bali.exception;

public class ExternalChannelException extends ModelException {

  public ExternalChannelException(Object key) {
    super("External channel "+key);
  }
}
