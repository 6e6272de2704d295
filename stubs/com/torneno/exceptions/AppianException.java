// Stand-in for the missing suite platform: the base of its checked exceptions.
package com.torneno.exceptions;

public class AppianException extends Exception {
  public AppianException() {
  }

  public AppianException(String message) {
    super(message);
  }
}
