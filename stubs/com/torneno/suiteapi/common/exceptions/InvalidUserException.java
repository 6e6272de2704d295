// Stand-in for the missing suite platform: thrown by its services.
package com.torneno.suiteapi.common.exceptions;

import com.torneno.exceptions.AppianException;

public class InvalidUserException extends AppianException {
  public InvalidUserException(String message) {
    super(message);
  }
}
