// Stand-in for the missing suite platform: service contexts for the user signed in to a web session.
package com.torneno.services;

import com.torneno.suiteapi.personalization.User;
import com.torneno.suiteapi.personalization.UserProfile;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class WebServiceContextFactory {
  /** Session key of the signed-in User. */
  public static final String USER_KEY = "upfs";

  public static ServiceContext getServiceContext(HttpSession session) {
    User user = (User) session.getAttribute(USER_KEY);
    return getServiceContext(user == null ? null : user.getUsername());
  }

  public static ServiceContext getServiceContext(HttpServletRequest request) {
    return getServiceContext(request.getSession());
  }

  public static ServiceContext getServiceContext(String username) {
    return new ServiceContext(new UserProfile(username), Locale.getDefault(), false);
  }
}
