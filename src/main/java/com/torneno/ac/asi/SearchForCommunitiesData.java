/*
 * Runs a paged community search for a grid, using the search form's trimmed query. The sort column
 * comes from the first Community sort attribute, mapped through SortColumnMapsCollab's community
 * map, which falls back to its default entry when no attribute is given. Any failure is logged and
 * rethrown as WebComponentException.
 */
package com.torneno.ac.asi;

import com.torneno.ac.beans.CollaborationCommunity;
import com.torneno.ac.forms.CollabSearchForm;
import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.ColumnSortAttribute;
import com.torneno.asi.components.grid.GridPageData;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.CommunityService;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.ServiceLocator;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

public class SearchForCommunitiesData extends GridPageData {
	private static final Logger LOG = Logger
			.getLogger(com.torneno.ac.asi.SearchForCommunitiesData.class);

	public ResultPage getPage(ServiceContext serviceContext,
			ActionForm actionForm, ColumnSortAttribute sortAttribute,
			boolean ascending, int startIndex, int batchSize)
			throws WebComponentException {
		CommunityService cs = null;
		try {
			cs = ServiceLocator.getCommunityService(serviceContext);

			// The form must be a CollabSearchForm; any other type throws ClassCastException, which
			// is wrapped below.
			CollabSearchForm collabSearchForm = (CollabSearchForm) actionForm;

			String tempName = collabSearchForm.getQuery();
			// A null query becomes an empty string before searching.
			String name = tempName == null ? "" : tempName.trim();

			// A column name missing from the community map yields a null sort column, which is
			// passed on to the service as is.
			ResultPage resPage = cs.searchCommunitiesPaging(
					name,
					startIndex,
					batchSize,
					SortColumnMapsCollab
							.convertColumnToInt(
									sortAttribute,
									SortColumnMapsCollab.MAP_PROPERTY_COLUMNVALUE_COMMUNITY,
									CollaborationCommunity.class, 0),
					SortColumnMapsCollab.convertAscToInt(ascending));
			return resPage;

		} catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			throw new WebComponentException(ex.getMessage());
		}

	}
}
