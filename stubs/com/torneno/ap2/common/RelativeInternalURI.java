// Stand-in for the missing suite platform: a path inside this web application with its query.
package com.torneno.ap2.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RelativeInternalURI {
  private final HttpServletRequest request;
  private final StringBuilder query = new StringBuilder();
  private String path = "/";
  private boolean withContextPath = true;

  public RelativeInternalURI(HttpServletRequest request, HttpServletResponse response) {
    this.request = request;
  }

  public void setPath(String path) { this.path = path; }

  public void addQueryParameter(String name, String value) {
    try {
      query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
          .append('=').append(URLEncoder.encode(value, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The stand-in does not decorate pages, so any decorator is taken as none. */
  public void setDecorator(Object decorator) {
  }

  public void addContextPath(boolean add) { this.withContextPath = add; }

  @Override
  public String toString() {
    return (withContextPath ? request.getContextPath() : "") + path + (query.length() == 0 ? "" : "?" + query);
  }
}
