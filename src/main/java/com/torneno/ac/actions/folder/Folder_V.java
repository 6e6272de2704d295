/*
 * Works out which folder a view request is about, loads it through the FolderService and prepares
 * request attributes for the folder view page. The id comes from the first source present: the id
 * attribute, then the id parameter, then the foid parameter, then the first folder checked in the
 * form, then the folder id kept in the UtilityBean. A PrivilegeException becomes the forward
 * returned by AdminUtil.goToKCSubscribe, and is rethrown when that forward is null.
 */
package com.torneno.ac.actions.folder;

import com.torneno.ac.Constants;
import com.torneno.ac.actions.framework.ServiceViewAction;
import com.torneno.ac.asi.GridResultsForm;
import com.torneno.ac.beans.UtilityBean;
import com.torneno.ac.forms.GenericForm;
import com.torneno.ac.util.AdminUtil;
import com.torneno.common.struts.SupportedHttpMethods;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.common.exceptions.InvalidFolderException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

@SupportedHttpMethods(value = {SupportedHttpMethods.Method.POST, SupportedHttpMethods.Method.GET})
public final class Folder_V extends ServiceViewAction implements Constants {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, FolderService folderService) throws InvalidFolderException,
			Exception {
		Folder foinfo = null;
		GenericForm mForm = (GenericForm) form;
		Long id = null;
		UtilityBean ub = AdminUtil.getUtilityBean(request);
		if (request.getAttribute("id") != null) {
			// The request attribute must already hold a Long.
			id = (Long) request.getAttribute("id");
		} else if (request.getParameter("id") != null) {
			// The parameters are parsed with new Long, so a non-numeric id or foid throws
			// NumberFormatException out of execute.
			id = new Long(request.getParameter("id"));
		} else if (request.getParameter("foid") != null) {
			id = new Long(request.getParameter("foid"));
		} else if (mForm != null && mForm.getCheckBoxBean().getFolid() != null)
			id = mForm.getCheckBoxBean().getFolid()[0];
		else if (ub.getFoid() != null)
			id = ub.getFoid();
		// The id is saved in the bean before loading, so it is remembered even when getFolder
		// fails. It may be null when no source supplied one.
		ub.setFoid(id);
		AdminUtil.setUtilityBean(request, ub);
		try {
			foinfo = folderService.getFolder(id);
		} catch (PrivilegeException pe) {
			ActionForward forward = AdminUtil.goToKCSubscribe(id, false, request, mapping);
			if (forward != null) {
				// The back, load and selectAllChecked values are still passed along when
				// redirecting to the subscribe forward.
				populateRequest(request);
				return forward;
			} else
				throw pe;
		}
		request.setAttribute("fol", AdminUtil.getCollaborationFolder(foinfo, folderService));
		GridResultsForm grf = new GridResultsForm();
		// The grid gets the same folder id that was loaded.
		grf.setParam(id);
		request.setAttribute("gridResultsForm", grf);
		populateRequest(request);
		return mapping.findForward("success");
	}
	
	// Copies back, load and selectAllChecked from parameters to request attributes, each only when
	// present.
	private void populateRequest(HttpServletRequest request) {
		if (request.getParameter("back") != null)
			request.setAttribute("back", request.getParameter("back"));
		if (request.getParameter("load") != null)
			request.setAttribute("load", request.getParameter("load"));
		if (request.getParameter("selectAllChecked") != null)
			request.setAttribute("selectAllChecked", request.getParameter("selectAllChecked"));
	}
	
	@Override
	protected boolean canBeLast(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		return true;
	}
}
