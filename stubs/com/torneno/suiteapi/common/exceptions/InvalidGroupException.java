// Stand-in for the missing suite platform: thrown by its services.
package com.torneno.suiteapi.common.exceptions;

import com.torneno.exceptions.AppianException;

public class InvalidGroupException extends AppianException {
  public InvalidGroupException(String message) {
    super(message);
  }
}
