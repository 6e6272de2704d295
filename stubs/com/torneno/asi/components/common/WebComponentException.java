// Stand-in for the missing suite platform: a failure of a web component such as a grid.
package com.torneno.asi.components.common;

public class WebComponentException extends Exception {
  public WebComponentException(String message) {
    super(message);
  }
}
