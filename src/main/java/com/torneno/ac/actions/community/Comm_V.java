/*
 * Works out which community a view request is about and prepares request attributes for the
 * community view page. The id comes from the first source present: the ci request attribute, then
 * a non-empty ci parameter, then the first community checked in the form, then the community id
 * kept in the UtilityBean. A value of "g" or Constants.TOP_LEVEL_COM_ID means the top-level
 * community. Otherwise the community is loaded through the CommunityService. In both cases the
 * chosen id is written back to the UtilityBean and handed to a GridResultsForm before forwarding
 * to success.
 */
package com.torneno.ac.actions.community;

import com.torneno.ac.Constants;
import com.torneno.ac.actions.framework.ServiceViewAction;
import com.torneno.ac.asi.GridResultsForm;
import com.torneno.ac.beans.UtilityBean;
import com.torneno.ac.forms.GenericForm;
import com.torneno.ac.util.AdminUtil;
import com.torneno.common.struts.SupportedHttpMethods;
import com.torneno.exceptions.AppianException;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.CommunityService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

@SupportedHttpMethods(value = {SupportedHttpMethods.Method.POST, SupportedHttpMethods.Method.GET})
public final class Comm_V extends ServiceViewAction implements Constants {
    private static final String _loggerName = Comm_V.class.getName();
    private static final Logger _log = Logger.getLogger(_loggerName);

    public ActionForward execute(ActionMapping mapping, 
                                 ActionForm form, 
                                 HttpServletRequest request, 
                                 HttpServletResponse response,
                                 CommunityService cs) throws Exception {

        Community comminfo = null;
        Long id = null;
        GenericForm mForm = (GenericForm) form;
        UtilityBean ub = AdminUtil.getUtilityBean(request);
        boolean isTopLevelCommunity = true;

        if (request.getAttribute("ci") != null) {
            // The attribute is compared both to the string "g" and to the top-level id object, and
            // is cast to Long only when it matches neither.
            if (!(request.getAttribute("ci").equals("g") || request.getAttribute("ci").equals(Constants.TOP_LEVEL_COM_ID))) {
                id = (Long) request.getAttribute("ci");
                isTopLevelCommunity = false;
            }
        } else if ((request.getParameter("ci") != null) && (request.getParameter("ci").length() > 0)) {
            if (!(request.getParameter("ci").equals("g") || request.getParameter("ci").equals(Constants.TOP_LEVEL_COM_ID.toString()))) {
                try {
                    id = new Long(request.getParameter("ci"));
                } catch (Exception e) {
                    id = null;
                }
                isTopLevelCommunity = false;
            }
        } else if (mForm != null && mForm.getCheckBoxBean().getCommid() != null) {
            // Only the first checked community is used when several are selected.
            id = mForm.getCheckBoxBean().getCommid()[0];
            isTopLevelCommunity = false;
        } else {
            // This is the last fallback: with no id from the request, the form or the bean, the
            // view cannot be built and an AppianException is thrown.
            if (ub.getCid() == null) {
                _log.info("No Community id passed");
                throw (new AppianException());
            }
            if (!ub.getCid().equals(Constants.TOP_LEVEL_COM_ID)) {
                id = ub.getCid();
                isTopLevelCommunity = false;
            }
        }

        if (!isTopLevelCommunity) {
            // The id loaded here is also remembered in the bean below, so a later request without
            // ci falls back to this community.
            comminfo = cs.getCommunity(id);
            request.setAttribute("comm", AdminUtil.getCollaborationCommunity(comminfo));
            request.setAttribute("isTopLevelComm", "false");
            ub.setCid(id);
        } else {
            request.setAttribute("isTopLevelComm", "true");
            ub.setCid(Constants.TOP_LEVEL_COM_ID);
        }
        // The updated bean is handed back through AdminUtil so the stored community id takes
        // effect after this request.
        AdminUtil.setUtilityBean(request, ub);

        GridResultsForm grf = new GridResultsForm();
        // For the top-level case the bean now holds TOP_LEVEL_COM_ID, so the grid always gets a
        // non-null community id.
        grf.setParam(ub.getCid());
        request.setAttribute("gridResultsForm", grf);
        populateRequest(request);
        return mapping.findForward("success");
    }

    // Passes the back and load parameters through as request attributes, and only when they were
    // sent.
    private void populateRequest(HttpServletRequest request) {
        if (request.getParameter("back") != null)
            request.setAttribute("back", request.getParameter("back"));
        if (request.getParameter("load") != null)
            request.setAttribute("load", request.getParameter("load"));
    }

    @Override
    protected boolean canBeLast(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        return true;
    }
}
