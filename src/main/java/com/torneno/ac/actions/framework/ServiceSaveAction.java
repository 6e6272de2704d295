/*
 * Guards saving actions with the Struts transaction token, so that a form submitted twice goes to
 * a subclass-supplied handler instead of running doExecute again.
 */
package com.torneno.ac.actions.framework;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class ServiceSaveAction extends BaseServiceAction {

  @Override
  protected boolean isActionValid(final HttpServletRequest request) {
    // Passing true resets the token once it has been checked, so a second submit of the same form
    // finds no match and goes to handleInvalidToken.
    return this.isTokenValid(request, true);
  }

  @Override
  protected void postProcess(final HttpServletRequest request) {
  }

  @Override
  protected ActionForward handleInvalidAction(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response, final Map map) {
    return this.handleInvalidToken(mapping, form, request, response, map);
  }

  protected abstract ActionForward handleInvalidToken(ActionMapping mapping,
      ActionForm form, HttpServletRequest request, HttpServletResponse response, Map map);
}
