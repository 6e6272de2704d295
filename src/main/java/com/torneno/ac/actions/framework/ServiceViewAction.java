package com.torneno.ac.actions.framework;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

// used when going to a view; saves a token after the action runs
public abstract class ServiceViewAction extends BaseServiceAction {
  private final static String _loggerName = ServiceViewAction.class
      .getName();
  private final static Logger _log = Logger.getLogger(_loggerName);

  @Override
  protected void postProcess(final HttpServletRequest request) {
    this.saveToken(request);
    if (_log.isDebugEnabled()) {
      _log.debug("Token Set");
    }
  }
}
