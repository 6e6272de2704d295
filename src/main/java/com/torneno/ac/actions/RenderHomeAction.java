/*
 * Builds the collaboration home page by storing request attributes for a forward named "success".
 * What's-new subscription documents are sorted newest first, and a separate service call supplies
 * their count, which falls back to 0 on any error. The user space and root communities are added
 * next. Notifications for the "Collaboration" application are split by type into eight lists, and
 * the expiring-files list is also reduced to a total file count. Finally, the eight list sizes are
 * summed to set a "true"/"false" hasNotif flag.
 */
package com.torneno.ac.actions;

import com.torneno.ac.Constants;
import com.torneno.ac.actions.framework.ServiceViewAction;
import com.torneno.ac.beans.CollaborationDocument;
import com.torneno.ac.util.AdminUtil;
import com.torneno.ac.util.SortUtil;
import com.torneno.common.struts.SupportedHttpMethods;
import com.torneno.i18n.LocaleUtils;
import com.torneno.suiteapi.collaboration.AdministrationService;
import com.torneno.suiteapi.collaboration.CommunityService;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.collaboration.ReportingService;
import com.torneno.suiteapi.collaboration.UserSpace;
import com.torneno.suiteapi.personalization.GroupService;
import com.torneno.suiteapi.personalization.UserService;
import com.torneno.suiteapi.portal.Notification;
import com.torneno.suiteapi.portal.PortalNotificationService;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This struts action renders the home page.
 * It gathers the new subscriptions, user statistics, root communities
 * and notifications and displays them to the user.
 *
 */
@SupportedHttpMethods({SupportedHttpMethods.Method.POST, SupportedHttpMethods.Method.GET})
public final class RenderHomeAction extends ServiceViewAction implements Constants
{
	private static final Logger LOG = Logger.getLogger(RenderHomeAction.class);
	// Passed as the length argument when fetching the expanded subscription list; the stored size
	// is the length of whatever array comes back.
	private static final Integer DEFAULT_SORT_LENGTH = new Integer(100);
	// Sort column shared by the home list sort and the expanded subscription query.
	private static final String DEFAULT_SORT_COLUMN = "tsu";
    // Used only for the count query; the displayed list is sorted descending explicitly instead.
    private static final Integer DEFAULT_SORT_ORDER = com.torneno.suiteapi.common.Constants.SORT_ORDER_ASCENDING;

    /**
     *
     * Gathers the home page information, and forwards to the main page.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response,
			AdministrationService administrationService,
			CommunityService communityService, FolderService folderService,
			ReportingService reportingService,
			PortalNotificationService notificationService,
			GroupService groupService, UserService userService) throws Exception
    {
    	CollaborationDocument newsubscrdocs[] =
    		AdminUtil.getCollaborationDocuments(reportingService.getWhatsNewSubscriptions(), folderService);

    	// The request's locale is passed to the sort so column comparisons follow the user's
    	// locale.
    	Locale locale = LocaleUtils.getCurrentLocale(request);
    	// sort this with default sort (last updated (TSU) DESC)
    	// always display newest sub's at top no mater what
    	SortUtil sortUtil = new SortUtil();
    	// Sorts the array in place before it is stored, so the page sees the already sorted order.
    	sortUtil.sort(newsubscrdocs, DEFAULT_SORT_COLUMN,
    			com.torneno.suiteapi.common.Constants.SORT_ORDER_DESCENDING, locale);
    	request.setAttribute("newsubscriptions", newsubscrdocs);

        // Lookup the number of new Subscriptions
    	try
    	{
 	        // Only the array length is used here; the documents themselves are not stored on the
 	        // request.
 	        Document newSubscriptionsExpanded[] =
 	        		reportingService.getMoreWhatsNewSubscriptions(DEFAULT_SORT_COLUMN,
 							                DEFAULT_SORT_ORDER, DEFAULT_SORT_LENGTH);

            // A null result counts as zero, so the page always receives an Integer size.
            if (newSubscriptionsExpanded != null) {
                request.setAttribute("size_newsubscriptions", new Integer(newSubscriptionsExpanded.length));
            } else {
                request.setAttribute("size_newsubscriptions", new Integer(0));
            }
	    }
	    catch (Exception e)
	    {
            // Any exception from the count query is logged and replaced by 0, so a failed count
            // does not stop the rest of the page from being built.
            LOG.info("Error getting size of subscriptions: " + e);
	        request.setAttribute("size_newsubscriptions", new Integer(0));
	    }

        UserSpace us = administrationService.getUserSpace();
        request.setAttribute("userstatistics", us);
        request.setAttribute("communities", communityService.getRootCommunities());

        String appname = "Collaboration";

        // Calls outside the try block are not caught, so a failure in these service calls
        // propagates out of execute.
        Notification[] na = notificationService.getNotificationsByApplication(appname);

        ArrayList sla = new ArrayList();
        ArrayList ira = new ArrayList();
        ArrayList iaa = new ArrayList();
        ArrayList ida = new ArrayList();
        ArrayList cra = new ArrayList();
        ArrayList caa = new ArrayList();
        ArrayList cda = new ArrayList();
        ArrayList eia = new ArrayList();

        // Each notification goes into at most one list; types matching none of the eight strings
        // are dropped and add nothing to the count below.
        for (int i = 0; i < na.length; i++) {
            String nt = na[i].getNotificationType();
            if (nt.equals("SEND_LINK")) {
                sla.add(na[i]);
            } else if (nt.equals("ACCESS_REQUEST")) {
                ira.add(na[i]);
            } else if (nt.equals("ACCESS_APPROVED")) {
                iaa.add(na[i]);
            } else if (nt.equals("ACCESS_REJECTED")) {
                ida.add(na[i]);
            } else if (nt.equals("CHANGE_REQUEST")) {
                cra.add(na[i]);
            } else if (nt.equals("APPROVED_CHANGES")) {
                caa.add(na[i]);
            } else if (nt.equals("REJECTED_CHANGES")) {
                cda.add(na[i]);
            } else if (nt.equals("EXPIRING_FILES")) {
                eia.add(na[i]);
            }
        }

        request.setAttribute("sla", sla);
        request.setAttribute("ira", ira);
        request.setAttribute("iaa", iaa);
        request.setAttribute("ida", ida);
        request.setAttribute("cra", cra);
        request.setAttribute("caa", caa);
        request.setAttribute("cda", cda);
        request.setAttribute("eia", eia);
        // Counts the files covered by the expiring-file notifications, not the notifications
        // themselves.
        request.setAttribute("expnum", resolveExpFiles(eia));

        // Example: two SEND_LINK notifications and one EXPIRING_FILES notification give a count of
        // 3, which sets hasNotif to "true".
        int count = sla.size() + ira.size() + iaa.size() + ida.size()
            + cra.size() + caa.size() + cda.size() + eia.size();

        // The flag is stored as the string "true" or "false", not as a Boolean.
        if (count != 0) {
            request.setAttribute("hasNotif", "true");
        } else {
            request.setAttribute("hasNotif", "false");
        }

        return mapping.findForward("success");
    }

    /**
     * Converts a list of expiring file notifications into a count of how many
     * files are expiring.
     *
     * @param notifications  A list of expiring file notifications.
     * @return The number of expiring files.
     */
    private Integer resolveExpFiles(ArrayList notifications) {

        // An empty list returns 0.
        int count = 0;
        Map m = null;
        for (int i = 0; i < notifications.size(); i++) {
            m = ((Notification) notifications.get(i)).getAttributes();
            // Each notification must carry an Integer under "num"; for example, values 3 and 5
            // give 8.
            count = count + ((Integer) m.get("num")).intValue();
        }
        return new Integer(count);
    }


	/**
	 *
	 * This is always true for this action.
	 *
     * @param mapping ActionMapping for this action
     * @param form ActionForm for this action
     * @param request HttpServletRequest for this action
     * @param response HttpServletResponse for this action
	 */
	@Override
	protected boolean canBeLast(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		// All four arguments are ignored, so the result is the same for every request.
		return true;
	}
}
