/*
 * Signals that no model instance with the given key and class name was found.
 */
package com.cynoro.bali.exception;

public class InstanceNotFoundException extends ModelException {

  public InstanceNotFoundException(Object key, String className) {
    super("Instance not found (key = '"+key+"' - className = '"+className+"')");
  }
}
