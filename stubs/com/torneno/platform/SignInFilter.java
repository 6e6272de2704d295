// Stand-in for the missing suite platform: its sign-in, which is not rebuilt. The session's user
// is the one the request's "user" parameter names, else the first user of the data file. At
// start it loads the data and sets the "scheme" context attribute from the context parameter.
package com.torneno.platform;

import com.torneno.services.WebServiceContextFactory;
import com.torneno.suiteapi.personalization.User;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public final class SignInFilter implements Filter {
  public void init(FilterConfig config) {
    Engine.get();
    String scheme = config.getServletContext().getInitParameter("scheme");
    config.getServletContext().setAttribute("scheme", scheme == null ? "http" : scheme);
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {
    String name = request.getParameter("user");
    HttpSession session = ((HttpServletRequest) request).getSession();
    if (name != null || session.getAttribute(WebServiceContextFactory.USER_KEY) == null) {
      Engine e = Engine.get();
      if (name == null && !e.users.isEmpty()) {
        name = e.users.get(0);
      }
      if (!e.users.contains(name)) {
        ((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN, "Unknown user " + name);
        return;
      }
      User user = new User();
      user.setUsername(name);
      session.setAttribute(WebServiceContextFactory.USER_KEY, user);
    }
    chain.doFilter(request, response);
  }

  public void destroy() {
  }
}
