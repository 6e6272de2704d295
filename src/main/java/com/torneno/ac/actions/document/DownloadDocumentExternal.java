/*
 * A pass-through action for external document downloads: it performs no lookup through the
 * DocumentService and always forwards to success.
 */
package com.torneno.ac.actions.document;

import com.torneno.ac.actions.framework.ServiceViewAction;
import com.torneno.common.struts.SupportedHttpMethods;
import com.torneno.suiteapi.collaboration.DocumentService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

@SupportedHttpMethods(value = {SupportedHttpMethods.Method.POST, SupportedHttpMethods.Method.GET})
public class DownloadDocumentExternal extends ServiceViewAction {

    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response,
                                 DocumentService documentService) throws Exception {

        // Only copies the request parameters into request attributes; no session-scoped objects are set up here.

        String id = request.getParameter("id");
        // An absent or empty id leaves the attribute unset, so the view sees null rather than an
        // empty string. The same rule applies to inline, kcid and vid below.
        if (id != null && id.length() > 0) {
            request.setAttribute("id", id);
        }

        String inline = request.getParameter("inline");
        if (inline != null && inline.length() > 0) {
            request.setAttribute("inline", inline);
        }

        String kcid = request.getParameter("kcid");
        if (kcid != null && kcid.length() > 0) {
            request.setAttribute("kcid", kcid);
        }

        String vid = request.getParameter("vid");
        if (vid != null && vid.length() > 0) {
            request.setAttribute("vid", vid);
        }

        // Reached whether or not any of the four parameters were supplied.
        return mapping.findForward("success");
    }

    // Answers true for the framework's canBeLast check for every request.
    @Override
    protected boolean canBeLast(ActionMapping mapping, 
                                ActionForm form, 
                                HttpServletRequest request, 
                                HttpServletResponse response) {
        return true;
    }
}
