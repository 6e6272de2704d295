package com.torneno.ac.actions.framework;

import com.torneno.ac.util.ActionUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Dispatch variant for views: the method named by the mapping parameter runs, then a new token is
 * saved.
 */
public abstract class DispatchServiceViewAction extends ServiceViewAction {
  /**
   * This Dispatch action uses a "mappingParameter" to identify the method to
   * call. This parameter, if present, will cause the corresponding method
   * (with the same name) to be called. If this parameter is not filled in,
   * then no method is called, and null is returned.
   */
  @Override
  public ActionForward doExecute(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response, final Map map)
      throws Exception {
    final String methodName = ActionUtils.getMappingParameter(request, mapping);
    // Returning null leads BaseServiceAction.execute to the "error" forward, and postProcess still
    // saves a token.
    if (methodName == null) {
      return null;
    }
    return executeMethodByName(mapping, form, request, response, map, methodName);
  }
}
