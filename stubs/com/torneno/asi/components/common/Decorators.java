// Stand-in for the missing suite platform: chooses the page decoration of a response; the stand-in decorates no page.
package com.torneno.asi.components.common;

import javax.servlet.http.HttpServletRequest;

public class Decorators {
  public enum Decorator { NONE }

  public static void setDecorator(HttpServletRequest request, Decorator decorator) {
    request.setAttribute(Decorator.class.getName(), decorator);
  }
}
