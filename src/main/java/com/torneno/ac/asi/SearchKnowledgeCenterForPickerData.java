/*
 * Searches knowledge centers by the search form's trimmed query and converts the hits with
 * AdminUtil for a picker list; getParent returns null, so no parent node is shown.
 */
package com.torneno.ac.asi;

import com.torneno.ac.beans.CollaborationKnowledgeCenter;
import com.torneno.ac.forms.CollabSearchForm;
import com.torneno.ac.util.AdminUtil;
import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.GridListData;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.ServiceLocator;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

/**
 * Searches knowledge centers by the form's query and returns them as
 * collaboration knowledge centers for the picker.
 */
public class SearchKnowledgeCenterForPickerData extends GridListData {

	private static final Logger LOG = Logger
			.getLogger(com.torneno.ac.asi.SearchKnowledgeCenterForPickerData.class);

	public Object[] getList(ServiceContext serviceContext,
			ActionForm actionForm) throws WebComponentException {
		KnowledgeCenterService kncsvc = null;
		try {
			kncsvc = ServiceLocator.getKnowledgeCenterService(serviceContext);

			CollabSearchForm form = (CollabSearchForm) actionForm;

			// A null query becomes an empty string.
			String query = (form.getQuery() == null) ? "" : form.getQuery()
					.trim();
			// The search uses the fixed bounds 0 and 10000, because getList gets no start index or
			// batch size from the grid.
			KnowledgeCenter[] kcs = kncsvc.searchKnowledgeCenters(query, 0,
					10000);

			// The service is passed along so AdminUtil can build the collaboration beans.
			CollaborationKnowledgeCenter[] searchedCollabKnowledgeCenters = AdminUtil
					.getCollaborationKnowledgeCenters(kcs, kncsvc);

			return searchedCollabKnowledgeCenters;

		} catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			throw new WebComponentException(ex.getMessage());
		}
	}

	public Object getParent(ServiceContext serviceContext,
			ActionForm actionForm) throws WebComponentException {
		return null;
	}

}
