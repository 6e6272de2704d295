/*
 * Supplies a grid with one page of the current user's personal knowledge centers, always sorted by
 * name, in the direction the grid asks.
 */
package com.torneno.ac.asi;

import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.ColumnSortAttribute;
import com.torneno.asi.components.grid.GridPageData;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.Constants;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.ServiceLocator;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

/**
 * Pages through the current user's personal knowledge centers, sorted by
 * name.
 */
public class PersonalCommunityPickerData extends GridPageData {
	private static final Logger LOG = Logger
			.getLogger(com.torneno.ac.asi.PersonalCommunityPickerData.class);

	public ResultPage getPage(ServiceContext serviceContext,
			ActionForm actionForm, ColumnSortAttribute sortAttribute,
			boolean ascending, int startIndex, int batchSize)
			throws WebComponentException {

		KnowledgeCenterService kncsvc = null;
		// The lookup sits outside the try, so an unchecked exception from it propagates unwrapped
		// instead of as WebComponentException.
		kncsvc = ServiceLocator.getKnowledgeCenterService(serviceContext);

		try {
			// The form and the requested sort column are ignored; only the ascending flag affects
			// ordering.
			return kncsvc.getPersonalKnowledgeCentersPaging(startIndex,
					batchSize,
					KnowledgeCenter.SORT_BY_NAME,
					ascending ? Constants.SORT_ORDER_ASCENDING
							: Constants.SORT_ORDER_DESCENDING);
		} catch (Exception e) {
			LOG.error(e, e);
			throw new WebComponentException(e.getMessage());
		}

	}

}
