package com.torneno.ac.actions.admin.properties;

import com.torneno.ac.Constants;
import com.torneno.ac.actions.framework.DispatchServiceViewAction;
import com.torneno.ac.beans.CollaborationDocument;
import com.torneno.ac.beans.UtilityBean;
import com.torneno.ac.forms.GenericForm;
import com.torneno.ac.util.ActionUtils;
import com.torneno.ac.util.AdminUtil;
import com.torneno.common.struts.SupportedHttpMethods;
import com.torneno.exceptions.AppianException;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.CommunityService;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.DocumentService;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.personalization.GroupService;
import com.torneno.suiteapi.personalization.User;
import com.torneno.suiteapi.personalization.UserService;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This struts action provides all of the information required to display
 * the admin information about a community, knowledge center, folder and document.
 *
 */

@SupportedHttpMethods({SupportedHttpMethods.Method.POST, SupportedHttpMethods.Method.GET})
public final class RenderAdminAction extends DispatchServiceViewAction implements Constants
{
	private static final Logger mLogger = Logger.getLogger(RenderAdminAction.class);

	/**
	* This method retrieves the requested community information
	*
	* @param mapping   The ActionMapping used to select this instance.
    * @param form      The ActionForm bean for this dispatch action
    * @param request   The HTTP request we are processing.
    * @param response  The HTTP response we are processing.
	* @param communityService provides methods to update a community
	* @param documentService provides methods to update a document
	* @param folderService provides methods to update a folder
	* @param knowledgeCenterService provides methods to update a knowledgeCenter
	* @param userService provide methods to update a user
	* @param groupService provide methods to update a user group
	 */
	public ActionForward comm(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response,
			CommunityService communityService,
			KnowledgeCenterService knowledgeCenterService,
			FolderService folderService,
			DocumentService documentService,
			GroupService groupService,
			UserService userService
			) throws Exception
	{
		Community comminfo =null;
		Long id = null;
		GenericForm mForm = (GenericForm)form;

		UtilityBean ub = AdminUtil.getUtilityBean(request);

        // The community id is resolved in this order: request attribute "id", then parameters "id"
        // and "commid", then the first checked community on the form, and finally the id
        // remembered in the UtilityBean. A request attribute wins over a parameter.
        if (request.getAttribute("id")!=null) {
			id = (Long)request.getAttribute("id");
    	} else if (request.getParameter("id")!= null){
			// A non-numeric parameter throws NumberFormatException.
			id = new Long(request.getParameter("id"));
		} else if (request.getParameter("commid")!= null){
			id = new Long(request.getParameter("commid"));
		} else if (mForm != null && mForm.getCheckBoxBean().getCommid()!=null){
			id = (mForm.getCheckBoxBean().getCommid())[0];
		} else if (ub.getCid() == null) {
			mLogger.info("No community IDs passed to RenderAdmin");
			// With no id from any source, the request fails instead of showing an empty page.
			throw new AppianException();
		} else {
			id = ub.getCid();
		}

		comminfo = communityService.getCommunity(id);
		request.setAttribute("comm",AdminUtil.getCollaborationCommunity(comminfo));

		// A community with no administrator groups sets the attribute to null, so the view must
		// handle a missing group list.
		if (comminfo.getAdministratorGroups() == null)
		{
			request.setAttribute("groupAdmins", null);
		}
		else
		{
			request.setAttribute("groupAdmins", groupService.getGroups(comminfo.getAdministratorGroups()));
		}

		request.setAttribute("inheritedAdmins", communityService.getInheritedAdministrators(id));

		Long inherAdminGroups[] = communityService.getInheritedAdministratorGroups(id);

		if (inherAdminGroups == null)
		{
			request.setAttribute("inheritedGroupAdmins", null);
		}
		else
		{
			request.setAttribute("inheritedGroupAdmins", groupService.getGroups(inherAdminGroups));
		}

		// Access level 2 lets the user administer the community. Any other user gets 3, because a
		// user without view rights could not have reached this page.
		if (communityService.canUserAdministrateCommunity(id))
			request.setAttribute("accessLevel", new Integer(CollaborationDocument.ACCESS_LEVEL_ADMINISTRATIVE));
		else //cannot view admin content in first place if no view privileges
			request.setAttribute("accessLevel", new Integer(CollaborationDocument.ACCESS_LEVEL_NO_ACCESS));

		// Remembers the community so a later request with no id shows the same community.
		ub.setCid(id);
		AdminUtil.setUtilityBean(request, ub);
		populateRequest(request);

		return mapping.findForward("success");
	}

	/**
	* This method retrieves the requested knowledge center information
	*
	* @param mapping   The ActionMapping used to select this instance.
    * @param form      The ActionForm bean for this dispatch action
    * @param request   The HTTP request we are processing.
    * @param response  The HTTP response we are processing.
	* @param communityService provides methods to update a community
	* @param documentService provides methods to update a document
	* @param folderService provides methods to update a folder
	* @param knowledgeCenterService provides methods to update a knowledgeCenter
	* @param userService provide methods to update a user
	* @param groupService provide methods to update a user group
	 */
	public ActionForward kc(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response,
			CommunityService communityService,
			KnowledgeCenterService knowledgeCenterService,
			FolderService folderService,
			DocumentService documentService,
			GroupService groupService,
			UserService userService
			) throws Exception
	{
		KnowledgeCenter kcinfo =null;
		Long id = null;
		GenericForm mForm = (GenericForm)form;

		UtilityBean ub = AdminUtil.getUtilityBean(request);

		// Unlike comm, no request attribute is checked here. The order is parameter "id", then
		// "kcid", then the first checked knowledge center, then the remembered id.
		if (request.getParameter("id")!= null){
			id = new Long(request.getParameter("id"));
		} else if (request.getParameter("kcid")!= null){
			id = new Long(request.getParameter("kcid"));
		} else if (mForm != null && mForm.getCheckBoxBean().getKcid()!=null){
			id = (mForm.getCheckBoxBean().getKcid())[0];
		} else if (ub.getKcid() == null) {
			mLogger.info("No KC IDs passed to RenderAdmin");
			throw new AppianException();
		} else {
			id = ub.getKcid();
		}

		// The id is stored before the privilege check so the subscribe page and later requests can
		// still use it.
		ub.setKcid(id);
		AdminUtil.setUtilityBean(request, ub);
		try {
			//see if user can view the KC
			kcinfo = knowledgeCenterService.getKnowledgeCenter(id);
		} catch (PrivilegeException pe) {
			// A user without view rights is sent to the subscribe page when one is available;
			// otherwise the privilege error is rethrown.
			ActionForward forward = AdminUtil.goToKCSubscribe(id, true, request, mapping);
			if (forward != null) {
				populateRequest(request);
				return forward;
			} else {
				throw pe;
			}
		}

		request.setAttribute("kc",AdminUtil.getCollaborationKnowledgeCenter(kcinfo, knowledgeCenterService, groupService));

		request.setAttribute(
							"accessLevel",
							new Integer(knowledgeCenterService.getAccessLevelForKnowledgeCenter(id))
						);

		ub.setKcid(id);
		AdminUtil.setUtilityBean(request, ub);
		populateRequest(request);

		return mapping.findForward("success");

	}

	/**
	* This method retrieves the requested folder information
	*
	* @param mapping   The ActionMapping used to select this instance.
    * @param form      The ActionForm bean for this dispatch action
    * @param request   The HTTP request we are processing.
    * @param response  The HTTP response we are processing.
	* @param communityService provides methods to update a community
	* @param documentService provides methods to update a document
	* @param folderService provides methods to update a folder
	* @param knowledgeCenterService provides methods to update a knowledgeCenter
	* @param userService provide methods to update a user
	* @param groupService provide methods to update a user group
	 */
	public ActionForward fol(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response,
			CommunityService communityService,
			KnowledgeCenterService knowledgeCenterService,
			FolderService folderService,
			DocumentService documentService,
			GroupService groupService,
			UserService userService
			) throws Exception
	{
		Folder foinfo =null;
		Long id = null;
		GenericForm mForm = (GenericForm)form;

		UtilityBean ub = AdminUtil.getUtilityBean(request);

       	// For folders, the checked form value is read before the "foid" parameter, which is a
       	// different order from the other handlers.
       	if (request.getParameter("id")!= null){
		//get the folder id from referencing page
			id = new Long(request.getParameter("id"));
        }else if (mForm != null && mForm.getCheckBoxBean().getFolid()!=null){
        //get the folder id from breadcrumbs
        	id = (mForm.getCheckBoxBean().getFolid())[0];
    	}else if (request.getParameter("foid")!= null){
    	//get the folder id from another previously updated page... this refreshes the same admin page after
    	//completing some change to the folder privileges
			id = new Long(request.getParameter("foid"));
    	} else if (ub.getFoid() == null) {
			mLogger.info("No Folder IDs passed to RenderAdmin");
			throw new AppianException();
		} else {
			id = ub.getFoid();
		}

		foinfo = folderService.getFolder(id);

		request.setAttribute("fol",AdminUtil.getCollaborationFolder(foinfo, folderService));

		request.setAttribute(
							"accessLevel",
							new Integer(folderService.getAccessLevelForFolder(id))
						);

		request.setAttribute("link", constructLink(request));

		ub.setFoid(id);
		AdminUtil.setUtilityBean(request, ub);
		populateRequest(request);

		return mapping.findForward("success");
	}

	/**
	* This method retrieves the requested document information
	*
	* @param mapping   The ActionMapping used to select this instance.
    * @param form      The ActionForm bean for this dispatch action
    * @param request   The HTTP request we are processing.
    * @param response  The HTTP response we are processing.
	* @param communityService provides methods to update a community
	* @param documentService provides methods to update a document
	* @param folderService provides methods to update a folder
	* @param knowledgeCenterService provides methods to update a knowledgeCenter
	* @param userService provide methods to update a user
	* @param groupService provide methods to update a user group
	 */
	public ActionForward doc(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response,
			CommunityService communityService,
			KnowledgeCenterService knowledgeCenterService,
			FolderService folderService,
			DocumentService documentService,
			GroupService groupService,
			UserService userService
			) throws Exception
	{
		Document doinfo =null;
		KnowledgeCenter kcinfo =null;
		Long id = null;
		Integer versionId = null;
		GenericForm mForm = (GenericForm)form;

		UtilityBean ub = AdminUtil.getUtilityBean(request);

		if (request.getParameter("id")!= null){
			id = new Long(request.getParameter("id"));
		} else if (request.getParameter("doid")!= null){
			id = new Long(request.getParameter("doid"));
		} else if (mForm != null && mForm.getCheckBoxBean().getDocidLdocid()!=null){
			id = (mForm.getCheckBoxBean().getDocidLdocid())[0];
		} else if (ub.getDoid() == null) {
			mLogger.info("No Document IDs passed to RenderAdmin");
			throw new AppianException();
		} else {
			id = ub.getDoid();
		}
		// An empty "verid" counts as absent, and a version id of 0 also means the current
		// document.
		if(request.getParameter("verid")!=null && request.getParameter("verid").length() > 0) {
			versionId=new Integer(request.getParameter("verid"));
		}

		// If version id is grabbed, then must be from one page up, so show that info
		if (versionId != null && versionId.intValue() != 0) {
            request.setAttribute("versionSpecified", Boolean.TRUE);
            doinfo = documentService.getVersion(id, versionId);
        } else {
            request.setAttribute("versionSpecified", Boolean.FALSE);
            doinfo = documentService.getDocument(id);
        }

        kcinfo = knowledgeCenterService.getKnowledgeCenter(doinfo.getKnowledgeCenterId());

        request.setAttribute("doc",AdminUtil.getCollaborationDocument(doinfo, folderService));
        request.setAttribute("kc",AdminUtil.getCollaborationKnowledgeCenter(kcinfo, knowledgeCenterService, groupService));

        // The access level comes from the folder of the current document, even when an older
        // version is shown.
        Long folderId = documentService.getDocument(id).getFolderId();
        request.setAttribute("accessLevel", new Integer(folderService.getAccessLevelForFolder(folderId)));
        String permission = "false";
        // Relies on the session holding the signed-in User under "upfs"; if it is missing, this
        // line throws NullPointerException.
        String username = ((User) request.getSession().getAttribute("upfs")).getUsername();
        // the last modifier or a knowledge center administrator gets permission
        if(doinfo.getLastUserToModify().equals(username) ||
            knowledgeCenterService.getAccessLevelForKnowledgeCenter(doinfo.getKnowledgeCenterId()) == CollaborationDocument.ACCESS_LEVEL_ADMINISTRATIVE )
        {
            permission = "true";
        }

        request.setAttribute("permission", permission);
        //determine whether or not this KC is part of a community

        KnowledgeCenter kc = knowledgeCenterService.getKnowledgeCenter(doinfo.getKnowledgeCenterId());
        String isCommunityKC = "false";
        String canUserAdministrateCommunity = "false";
        String isFeaturedDocument = "false";

        Document[] featuredDocumentsForCommunity = null;

        // The featured list is fetched only for users who can administer the community. For anyone
        // else, isFeaturedDocument stays "false".
        if (kc.getCommunityId() != null){
            isCommunityKC = "true";

            if (communityService.canUserAdministrateCommunity(kc.getCommunityId())){
                canUserAdministrateCommunity = "true";
                featuredDocumentsForCommunity = communityService.getFeaturedDocumentsForCommunityForUser(kc.getCommunityId());

            if (featuredDocumentsForCommunity != null)
            {
                for (int i=0; i<featuredDocumentsForCommunity.length; i++)
                {
                    // Only matches by id, so a document is marked featured if any entry in the
                    // list has the same id.
                    if (featuredDocumentsForCommunity[i].getId().equals(doinfo.getId()))
                    {
                        isFeaturedDocument = "true";
                    }
                }
            }
        }

    }
        request.setAttribute("isCommunityKC", isCommunityKC);
        request.setAttribute("canUserAdministrateCommunity", canUserAdministrateCommunity);
        request.setAttribute("isFeaturedDocument", isFeaturedDocument);

        setFeatureLinkMapsInRequest(request, doinfo.getId());

		request.setAttribute("link", constructLink(request));

		ub.setDoid(id);
		AdminUtil.setUtilityBean(request, ub);
		populateRequest(request);

		return mapping.findForward("success");
	}

	// Copies "back" and "load" into the request only when they are present, so the view can return
	// the user to the page they came from.
	private void populateRequest(HttpServletRequest request)
	{
		if (request.getParameter("back") != null)
			request.setAttribute("back", request.getParameter("back"));
		if (request.getParameter("load") != null)
			request.setAttribute("load", request.getParameter("load"));
	}

  /**
	*
	* This is always true with DispatchServiceViewAction,
	* unless it is overridden in the same fashion.
	*
	 */
	@Override
	protected boolean canBeLast(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		return true;
	}

    @Override
	protected void makeLast(ActionMapping mapping, ActionForm form,  HttpServletRequest request, HttpServletResponse response) {
	    // Records the last forward only for a real dispatch value, not for a missing one or
	    // "unspecified". Example: path /admin with parameter "dispatch" and value "fol" gives
	    // "/admin.do?dispatch=fol".
	    if (ActionUtils.getMappingParameter(request, mapping) != null && !ActionUtils.getMappingParameter(request, mapping).equals("unspecified") )
	        request.getSession().setAttribute("lastforward", mapping.getPath() + ".do?" + mapping.getParameter() + "=" + ActionUtils.getMappingParameter(request, mapping));
	}


    /**
     * Data for the Feature/Unfeature links
     */
    private void setFeatureLinkMapsInRequest(HttpServletRequest request, Long doid)
    {
        // These two maps hold the link parameters for featuring and unfeaturing this document.
        HashMap featureLinkMap = new HashMap();
        HashMap unfeatureLinkMap = new HashMap();

        featureLinkMap.put("dispatch", "feature");
        featureLinkMap.put("doid", doid);

        unfeatureLinkMap.put("dispatch", "unfeature");
        unfeatureLinkMap.put("doid", doid);

        request.setAttribute("featureLinkMap", featureLinkMap);
        request.setAttribute("unfeatureLinkMap", unfeatureLinkMap);

    }


    /**
     * Construct a link that will be shown in admin pages to
     * email URLs.
     *
     * @param request  The HttpServletRequest
     * @return  A link to display to the user.
     */
    private String constructLink(HttpServletRequest request) {

        // The scheme is read from the servlet context; the host and port come from this request.
        String scheme = (String) request.getSession().getServletContext().
            getAttribute("scheme");
        int port = request.getServerPort();
        String host = request.getServerName();
        if(port == 80) {
            return scheme + "://" + host;
        } else {
            return scheme + "://" + host + ":" + port;
        }
    }
}
