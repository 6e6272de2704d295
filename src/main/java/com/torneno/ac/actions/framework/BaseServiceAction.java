/*
 * Adds a common request flow on top of ServiceAction's service-injecting execute. Leftover failure
 * attributes are cleared, and a cancel or back button short-circuits to its own forward. Otherwise
 * a validity check picks between doExecute, followed by postProcess, and handleInvalidAction. A
 * throwable from that work goes to handleThrowable and is then mapped by findFailure. The session
 * key LAST_FORWARD holds the path of the last action allowed to be a return target, and cancel,
 * back and failure handling can send the user back to it. Subclasses steer all of this through the
 * protected hooks.
 */
package com.torneno.ac.actions.framework;

import com.torneno.ac.util.ActionUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class BaseServiceAction extends ServiceAction {
  private static final String LOG_NAME = BaseServiceAction.class.getName();
  private static final Logger LOG = Logger.getLogger(LOG_NAME);

  /**
   * Forward names looked up in the action mapping; DEFAULT_ERROR is also the fallback for a null
   * forward, for findFailure, and for getLastForward when no last path is stored.
   */
  public static final String DEFAULT_ERROR = "error";
  public static final String DEFAULT_SUCCESS = "success";
  public static final String DEFAULT_BACK = "back";
  public static final String DEFAULT_CANCEL = "cancel";
  /**
   * Request attributes read by findFailure: ERROR_FORWARD may hold an ActionForward, while
   * GO_TO_LAST only needs to be present.
   */
  public static final String ERROR_FORWARD = "errorforward";
  /**
   * Session attribute holding the path, ending in .do, that makeLast recorded.
   */
  public static final String LAST_FORWARD = "lastforward";
  public static final String GO_TO_LAST = "gotolast";
  /**
   * Request markers set by cancel and goBack so that isCancel and isBack report false for the rest
   * of the request.
   */
  public static final String ALREADY_CANCELLED = "alreadyCancelled";
  public static final String ALREADY_SENT_BACK = "alreadySentBack";
  /**
   * An HTML image submit button sends its click coordinate as name.x, so the presence of this
   * parameter means the cancel or back image was pressed.
   */
  public static final String CANCEL_PARAMETER = "cancel.x";
  public static final String BACK_PARAMETER = "back.x";

  /**
   * Handles cancel and back requests first; otherwise runs doExecute when the
   * action is valid, or handleInvalidAction when it is not. Any throwable is
   * handled and mapped to a failure forward. A null forward falls back to the
   * error forward.
   * 
   * @param mapping
   *          ActionMapping
   * @param form
   *          ActionForm
   * @param request
   *          HttpServletRequest
   * @param response
   *          HttpServletResponse
   * @param map
   *          Map
   * @return ActionForward
   */
  @Override
  public ActionForward execute(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response,
      final Map map) {
    // Clears values left in the request by earlier processing, so findFailure only reacts to ones
    // set during this run.
    if (request.getAttribute(GO_TO_LAST) != null) {
      request.removeAttribute(GO_TO_LAST);
    }
    if (request.getAttribute(ERROR_FORWARD) != null) {
      request.removeAttribute(ERROR_FORWARD);
    }
    // Cancel is checked before back, and both return before the try block, so they bypass
    // exception handling, the canBeLast step and the null-forward fallback.
    if (this.isCancel(request)) {
      return this.cancel(mapping, form, request, response);
    }
    if (this.isBack(request)) {
      return this.goBack(mapping, form, request, response);
    }

    ActionForward forward = null;
    try {
      final boolean debugEnabled = LOG.isDebugEnabled();
      if (debugEnabled) {
        LOG.debug("Mapping path: " + mapping.getPath());
        LOG.debug("Mapping parameter: " + ActionUtils.getMappingParameter(request, mapping));
      }
      if (this.isActionValid(request)) {
        forward = this.doExecute(mapping, form, request, response, map);
        // Runs only after doExecute returns normally; a throwable skips it.
        this.postProcess(request);
      }
      else {
        if (debugEnabled) {
          LOG.debug("Invalid Token");
        }
        forward = this.handleInvalidAction(mapping, form, request, response, map);
      }
    }
    catch (final Throwable t) {
      this.handleThrowable(mapping, form, request, response, t);
      forward = this.findFailure(mapping, form, request, response);
    }
    // Reached on both success and failure, so with canBeLast true the current path is stored even
    // when the action failed.
    final boolean canBeLast = this.canBeLast(mapping, form, request, response);
    if (canBeLast) {
      this.makeLast(mapping, form, request, response);
    }
    if (forward == null) {
      return mapping.findForward(DEFAULT_ERROR);
    }
    else {
      return forward;
    }
  }

  /**
   * The default is ServiceAction.execute, which reflectively calls a public execute method taking
   * mapping, form, request and response, then one argument per service listed in the mapping.
   */
  protected ActionForward doExecute(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response, final Map map)
      throws Exception {
    return super.execute(mapping, form, request, response, map);
  }

  protected ActionForward cancel(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response) {
    final HttpSession session = request.getSession();
    this.clearSession(session, mapping);
    // If the cancel forward reaches another action within the same request, the cancel.x parameter
    // is still present, but this marker makes isCancel false there so that action runs normally.
    request.setAttribute(ALREADY_CANCELLED, "true");
    if (this.goToLastOnCancel(request)) {
      return this.getLastForward(mapping, form, request, response);
    }
    return mapping.findForward(DEFAULT_CANCEL);
  }

  protected boolean goToLastOnCancel(final HttpServletRequest request) {
    return false;
  }

  protected ActionForward goBack(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response) {
    request.setAttribute(ALREADY_SENT_BACK, "true");
    if (this.goToLastOnBack(request)) {
      return this.getLastForward(mapping, form, request, response);
    }
    return mapping.findForward(DEFAULT_BACK);
  }

  protected boolean goToLastOnBack(final HttpServletRequest request) {
    return false;
  }

  protected boolean goToLastOnError(final HttpServletRequest request) {
    return false;
  }

  protected boolean isCancel(final HttpServletRequest request) {
    return request.getParameter(CANCEL_PARAMETER) != null
        && request.getAttribute(ALREADY_CANCELLED) == null;
  }

  protected boolean isBack(final HttpServletRequest request) {
    return request.getParameter(BACK_PARAMETER) != null
        && request.getAttribute(ALREADY_SENT_BACK) == null;
  }

  /**
   * Removes the form bean stored under the mapping's name only when its scope is session, in any
   * letter case; a request-scoped form is left alone.
   */
  protected void clearSession(final HttpSession session, final ActionMapping mapping) {
    // remove the session-scoped form from the session
    final String scope = mapping.getScope();
    if (scope.equalsIgnoreCase("Session")) {
      session.removeAttribute(mapping.getName());
    }
  }

  protected void handleThrowable(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response, final Throwable t) {
    ActionUtils.handleThrowable(mapping, form, request, response, t);

  }

  /**
   * Chooses the failure target in priority order: a GO_TO_LAST attribute, then an ActionForward
   * under ERROR_FORWARD, then the goToLastOnError hook, and finally the error forward.
   */
  protected ActionForward findFailure(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response) {
    if (request.getAttribute(GO_TO_LAST) != null) {
      return this.getLastForward(mapping, form, request, response);
    }
    else if (request.getAttribute(ERROR_FORWARD) != null) {
      return (ActionForward) request.getAttribute(ERROR_FORWARD);
    }
    else if (this.goToLastOnError(request)) {
      return this.getLastForward(mapping, form, request, response);
    }
    else {
      return mapping.findForward(DEFAULT_ERROR);
    }
  }

  /**
   * Returns a new forward to the stored last path, or the error forward when the session holds
   * none; after makeLast ran for mapping path /orders/edit, the forward points to /orders/edit.do.
   */
  protected ActionForward getLastForward(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response) {
    ActionForward forward = mapping.findForward(DEFAULT_ERROR);
    final String lastForwardFromSession = (String) request.getSession()
        .getAttribute(LAST_FORWARD);
    if (lastForwardFromSession != null) {
      forward = new ActionForward(lastForwardFromSession);
    }
    return forward;
  }

  protected void makeLast(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response) {
    request.getSession().setAttribute(LAST_FORWARD, mapping.getPath() + ".do");
  }

  /**
   * Defaults to false, so makeLast runs only in subclasses that override this.
   */
  protected boolean canBeLast(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response) {
    return false;
  }

  protected void postProcess(final HttpServletRequest request) {
  }

  /**
   * The default lets every request through to doExecute; handleInvalidAction is reached only when
   * a subclass overrides this to return false.
   */
  protected boolean isActionValid(final HttpServletRequest request) {
    return true;
  }

  protected ActionForward handleInvalidAction(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response, final Map map) {
    return mapping.findForward(DEFAULT_ERROR);
  }

}
