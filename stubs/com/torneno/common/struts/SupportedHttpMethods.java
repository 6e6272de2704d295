// Stand-in for the missing suite platform: names the HTTP methods an action answers; the stand-in's Struts runs every action on any method.
package com.torneno.common.struts;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SupportedHttpMethods {
  Method[] value();

  enum Method { GET, POST }
}
