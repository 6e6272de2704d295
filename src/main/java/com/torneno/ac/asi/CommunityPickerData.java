/*
 * Builds the row list for a community picker or folder grid. If a community id comes from the
 * form, that community is listed first, followed by its child communities. Without an id, the root
 * communities are listed instead. Children are re-sorted by the default column in the user's
 * locale, and any child whose user status is not subscribed is dropped. Each failure is logged and
 * rethrown as WebComponentException.
 */
package com.torneno.ac.asi;

import com.torneno.ac.beans.CollaborationCommunity;
import com.torneno.ac.forms.FolderForm;
import com.torneno.ac.util.AdminUtil;
import com.torneno.ac.util.SortUtil;
import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.GridListData;
import com.torneno.asi.components.picker.PickerForm;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.CommunityService;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.common.ServiceLocator;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

public class CommunityPickerData extends GridListData
{

    /**
     * Log output from this class is written under the logger category of
     * PublicCommunityPickerData.
     */
    private static final Logger LOG = Logger.getLogger(PublicCommunityPickerData.class);

    private static final String DEFAULT_SORT_COLUMN = "n";
    private static final Integer DEFAULT_SORT_ORDER = Community.SORT_ORDER_ASCENDING;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torneno.asi.components.grid.GridListData#getList(com.torneno
     * .services.ServiceContext, org.apache.struts.action.ActionForm)
     */
    public Object[] getList(ServiceContext serviceContext, ActionForm actionForm) throws WebComponentException
    {

        CommunityService comsvc = null;
        try
        {
            comsvc = ServiceLocator.getCommunityService(serviceContext);

            String sortColumn = DEFAULT_SORT_COLUMN;
            Integer sortOrder = DEFAULT_SORT_ORDER;

            Long communityId = null;

            if (actionForm instanceof PickerForm)
            {
                // A picker form always supplies the node id, which becomes the community id.
                PickerForm form = (PickerForm) actionForm;
                communityId = new Long(form.getNodeId());
            }
            else
            {
                // Any other form is cast to FolderForm; a null form or a null community id leaves
                // communityId null, which selects the root communities.
                FolderForm form = (FolderForm) actionForm;
                if (form != null && form.getCommunityId() != null)
                    communityId = new Long(form.getCommunityId().intValue());
            }

            CollaborationCommunity[] childcomms = null;
            Community mainComm = null;
            if (communityId != null)
            {
                childcomms = AdminUtil.getCollaborationCommunities(comsvc.getChildCommunities(communityId, sortOrder, sortColumn));
                mainComm = AdminUtil.getCollaborationCommunity(comsvc.getCommunity(communityId));
            }
            else
            {
                // Root communities are fetched without the sort arguments, so the SortUtil pass
                // below gives both branches the same ordering.
                childcomms = AdminUtil.getCollaborationCommunities(comsvc.getRootCommunities());
            }

            //sort before filter
            SortUtil sortUtil = new SortUtil();
            childcomms = (CollaborationCommunity[]) sortUtil.sort(childcomms, sortColumn, sortOrder,
                    serviceContext.getLocale());

            // filter out unsubscribed communities
            Vector comms_sub = new Vector();
            if (childcomms != null)
            {
                for (int i = 0; i < childcomms.length; i++)
                {
                    // Only communities whose user status equals the knowledge center subscribed
                    // status are kept.
                    if (childcomms[i].getUserStatus().equals(KnowledgeCenter.USER_STATUS_SUBSCRIBED))
                    {
                        comms_sub.add(childcomms[i]);
                    }
                }
            }

            // The main community takes slot 0 when present, so a main community with three
            // subscribed children gives an array of four with the children in slots 1 to 3; the
            // root case has no offset.
            int pos = (mainComm != null) ? 1 : 0;
            Object[] result = new Object[comms_sub.size() + pos];
            if (pos != 0)
                result[0] = mainComm;
            System.arraycopy(comms_sub.toArray(new CollaborationCommunity[comms_sub.size()]), 0, result, pos,
                    comms_sub.size());
            return result;
        }
        catch (Exception ex)
        {
            LOG.error(ex.getMessage(), ex);
            throw new WebComponentException(ex.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torneno.asi.components.grid.GridListData#getParent(com.torneno
     * .services.ServiceContext, org.apache.struts.action.ActionForm)
     */
    public Object getParent(ServiceContext serviceContext, ActionForm actionForm) throws WebComponentException
    {
        // Returns null, so this data source never reports a parent node.
        return null;
    }

}
