/*
 * Checked base for model errors; wrapping an exception keeps only its message.
 */
package com.cynoro.bali.exception;

public abstract class ModelException extends Exception {

  protected ModelException(String msg) {
    super(msg);
  }

  protected ModelException(Exception e) {
    super(e.getMessage());
  }
}
