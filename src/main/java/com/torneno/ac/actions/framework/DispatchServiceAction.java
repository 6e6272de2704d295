package com.torneno.ac.actions.framework;

import com.torneno.ac.util.ActionUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Picks the method to run from the mapping parameter; with no parameter it returns null instead of
 * calling anything.
 */
public class DispatchServiceAction extends ServiceAction {
  /**
   * This Dispatch action uses a "mappingParameter" to identify the method to
   * call. This parameter, if present, will cause the corresponding method
   * (with the same name) to be called. If this parameter is not filled in,
   * then no method is called, and null is returned.
   */ 
  @Override
  public ActionForward execute(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response, final Map map)
      throws Exception {
    final String methodName = ActionUtils.getMappingParameter(request, mapping);
    // Null here means no method is chosen; a caller going through BaseServiceAction turns that
    // into the "error" forward.
    if (methodName == null) {
      return null;
    }
    return executeMethodByName(mapping, form, request, response, map, methodName);
  }
}
