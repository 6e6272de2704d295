/*
 * Lists the children of a community for a picker or browse tree, in a fixed display order.
 * Subscribed knowledge centers come first, with those where the user has administrative access
 * ahead of the rest, followed by child communities. The community id comes from the browse root,
 * the picker node or the folder form; without one, only the root communities are listed. Both
 * arrays are re-sorted locally with the default column and order in the request locale before
 * grouping, so each group keeps that order. getParent returns null.
 */
package com.torneno.ac.asi;

import com.torneno.ac.beans.CollaborationDocument;
import com.torneno.ac.forms.FolderForm;
import com.torneno.ac.util.SortUtil;
import com.torneno.asi.components.browse.BrowseForm;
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

public class PublicCommunityPickerData extends GridListData {

	private static final Logger LOG = Logger
			.getLogger(com.torneno.ac.asi.PublicCommunityPickerData.class);

	/**
	 * Column key passed both to the community service and to SortUtil.
	 */
	private static final String DEFAULT_SORT_COLUMN = "n";

	private static final Integer DEFAULT_SORT_ORDER = Community.SORT_ORDER_ASCENDING;

	   public Object[] getList(ServiceContext serviceContext, ActionForm actionForm) throws WebComponentException {
	      
		   CommunityService comsvc = null;

	      try {
	    	  comsvc = ServiceLocator.getCommunityService(serviceContext);
			String sortColumn = DEFAULT_SORT_COLUMN;
			Integer sortOrder = DEFAULT_SORT_ORDER;

			Long communityId = null;
			// A failed parse, a null form id or a form of another type is caught here and leaves
			// communityId null, which selects the root communities.
			try {
				if (actionForm instanceof BrowseForm) {
					BrowseForm form = (BrowseForm) actionForm;
					communityId = new Long(form.getRootNodeId());
				} else if (actionForm instanceof PickerForm) {
					PickerForm form = (PickerForm) actionForm;
					communityId = new Long(form.getNodeId());
				} else {
					FolderForm form = (FolderForm) actionForm;
					if (form.getCommunityId() != null) {
						communityId = new Long(form.getCommunityId().intValue());
					}
				}
			} catch (Exception e) {
				// no usable community id; the root communities are listed instead
				LOG.warn(e.getMessage());
			}

			KnowledgeCenter[] childkcs = null;
			Community[] childcomms = null;

			if (communityId != null) {
				childkcs = comsvc.getChildKnowledgeCenters(communityId,
						sortOrder, sortColumn);
				childcomms = comsvc.getChildCommunities(communityId, sortOrder,
						sortColumn);
			} else {
				//sorting does not matter as we pick up all the root communities and need to sort it here
				childcomms = comsvc.getRootCommunities();
			}

			//sorting for kcs and comms
			SortUtil sortUtil = new SortUtil();
			childkcs = sortUtil.sort(childkcs, sortColumn,
					sortOrder, serviceContext.getLocale());
			childcomms = sortUtil.sort(childcomms, sortColumn,
					sortOrder, serviceContext.getLocale());

			//seperate subscribed kcs and communities from others
			Long status = null;
			int accessLevel = CollaborationDocument.ACCESS_LEVEL_NO_ACCESS;
			Vector kcs_sub_admin = new Vector();
			Vector kcs_sub_nonadmin = new Vector();
			Vector comms_sub = new Vector(); 
			// Knowledge centers whose user status is not subscribed are dropped entirely.
			if (childkcs != null) {
				for (int i = 0; i < childkcs.length; i++) {
					status = childkcs[i].getUserStatus();
					accessLevel = childkcs[i].getAccessLevel();
					if (status
							.intValue() == (KnowledgeCenter.USER_STATUS_SUBSCRIBED)
							.intValue()) {
						if (accessLevel == CollaborationDocument.ACCESS_LEVEL_ADMINISTRATIVE) {
							kcs_sub_admin.add(childkcs[i]);
						} else {
							kcs_sub_nonadmin.add(childkcs[i]);
						}
					}
				}
			}
			// Communities are kept whatever the user's subscription.
			if (childcomms != null) {
				for (int i = 0; i < childcomms.length; i++) {
					comms_sub.add(childcomms[i]);
				}
			}
		
			//combine all of them there according to the display sequence
			Object[] result = new Object[kcs_sub_admin.size()
					+ kcs_sub_nonadmin.size() + comms_sub.size()];
			System.arraycopy(kcs_sub_admin
					.toArray(new KnowledgeCenter[kcs_sub_admin.size()]), 0,
					result, 0, kcs_sub_admin.size());
			System.arraycopy(kcs_sub_nonadmin
					.toArray(new KnowledgeCenter[kcs_sub_nonadmin.size()]), 0,
					result, kcs_sub_admin.size(), kcs_sub_nonadmin.size());
			System.arraycopy(comms_sub.toArray(new Community[comms_sub.size()]), 0,
					result, kcs_sub_admin.size() + kcs_sub_nonadmin.size(),
					comms_sub.size());
			return result;

		} catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			throw new WebComponentException(ex.getMessage());
		}
	}

	/**
	 * No parent node is offered for navigation.
	 */
	public Object getParent(ServiceContext serviceContext, ActionForm actionForm) throws WebComponentException {
		return null;
	}

}
