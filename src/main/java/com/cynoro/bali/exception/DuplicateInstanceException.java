/*
 * Signals that a model instance with the given key and class name already exists.
 */
package com.cynoro.bali.exception;

public class DuplicateInstanceException extends ModelException {

  public DuplicateInstanceException(Object key, String className) {
    super("Duplicate instance (key = '"+key+"' - className = '"+className+"')");
  }
}
