/*
 * Pages through the folders directly under a knowledge center or a folder, for a grid. getPage
 * finds the parent node in whichever form arrives: a picker's node, a browse tree's root, or a
 * folder form's ids. It takes a sort column from the first requested Folder sort attribute and
 * asks the knowledge center service or the folder service for one batch. An optional userAccess
 * config value, replaced by the folder form's own value when a folder form is used, decides
 * whether only writable subfolders are listed. Results are localized to the request locale before
 * return, and any failure is logged and rethrown as WebComponentException.
 */
package com.torneno.ac.asi;

import com.torneno.ac.beans.CollaborationDocument;
import com.torneno.ac.forms.FolderForm;
import com.torneno.ac.util.AdminUtil;
import com.torneno.asi.components.browse.BrowseForm;
import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.ColumnSortAttribute;
import com.torneno.asi.components.grid.GridPageData;
import com.torneno.asi.components.picker.PickerForm;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.Constants;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.ServiceLocator;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

public class KnowledgeCenterAndFolderData extends GridPageData {
	/**
	 * Config parameter key whose integer value, when it equals the read-write access level, limits
	 * a folder's children to writable ones.
	 */
	private static final String USER_ACCESS = "userAccess"; // For specifying
															// the type of
															// folders to
															// display
	private static final Logger LOG = Logger
			.getLogger(com.torneno.ac.asi.KnowledgeCenterAndFolderData.class);

	/** Retrieves the list of folders under a kc or a folder */
	public ResultPage getPage(ServiceContext serviceContext, ActionForm actionForm, ColumnSortAttribute sortAttribute,
			boolean ascending, int startIndex, int batchSize) throws WebComponentException {
		KnowledgeCenterService kncsvc = null;
		FolderService folsvc = null;

		try {
			folsvc = ServiceLocator.getFolderService(serviceContext);
			kncsvc = ServiceLocator.getKnowledgeCenterService(serviceContext);

			Long kcId = null;
			Long folderId = null;
			Integer userAccess = null;

			String userAccessConfigParam = (String) getConfigParams().get(USER_ACCESS);

			// A blank or unparsable value leaves userAccess null, so child folders are listed
			// without an access filter.
			if (userAccessConfigParam != null && userAccessConfigParam.trim().length() > 0) {
				try {
					userAccess = new Integer(userAccessConfigParam.trim());
				} catch (NumberFormatException nfe) {
					LOG.error(nfe, nfe);
					userAccess = null;
				}
			}

			// Picker case
			if (actionForm instanceof PickerForm) {
				PickerForm form = (PickerForm) actionForm;

				// Node types are compared with fully qualified class names; any other type leaves
				// both ids null, and getPage then returns null.
				if (KnowledgeCenter.class.getName().equals(form.getNodeType())) {
					kcId = new Long(form.getNodeId());
				} else if (Folder.class.getName().equals(form.getNodeType())) {
					folderId = new Long(form.getNodeId());
				}
				// BROWSE Case
			} else if (actionForm instanceof BrowseForm) {
				BrowseForm form = (BrowseForm) actionForm;

				if (KnowledgeCenter.class.getName().equals(form.getRootNodeType())) {
					kcId = new Long(form.getRootNodeId());
				} else if (Folder.class.getName().equals(form.getRootNodeType())) {
					folderId = new Long(form.getRootNodeId());
				}
				// everything else
			} else {
				// Any form that is neither a picker nor a browse form is cast to FolderForm;
				// another type throws ClassCastException, which the outer catch wraps.
				FolderForm fform = (FolderForm) actionForm;

				// The form's value replaces the config value even when the form's value is null.
				userAccess = fform.getUserAccess();

				// When both ids are set, the knowledge center id wins.
				if (fform.getKcid() != null) {
					kcId = new Long(fform.getKcid().intValue());
				} else if (fform.getFoid() != null) {
					folderId = new Long(fform.getFoid().intValue());
				}
			}

			Integer sortDirection = (ascending ? Constants.SORT_ORDER_ASCENDING : Constants.SORT_ORDER_DESCENDING);
			String[] columns = sortAttribute.getAttribute(Folder.class);

			Integer sortColumn = Folder.SORT_BY_NAME;

			// Only the first requested column counts, mapped through
			// KnowledgeCenter.getSortColumn; with no column, folders sort by name.
			if (columns.length > 0) {
				sortColumn = KnowledgeCenter.getSortColumn(columns[0]);
			}

			ResultPage result = null;

			// A knowledge center's root folders come from getRootFoldersPaging with the same
			// arguments at either access level.
			if (kcId != null) {
				
				if (userAccess != null && userAccess.intValue() == CollaborationDocument.ACCESS_LEVEL_READ_WRITE) 
				{
					result = kncsvc.getRootFoldersPaging(kcId, startIndex, batchSize, sortColumn, sortDirection);
				} 
				else 
				{
					result = kncsvc.getRootFoldersPaging(kcId, startIndex, batchSize, sortColumn, sortDirection);
				}
			} else if (folderId != null) 
			{
				// Read-write access asks the folder service for writable subfolders only;
				// otherwise all child folders are paged.
				if (userAccess != null && userAccess.intValue() == CollaborationDocument.ACCESS_LEVEL_READ_WRITE) 
				{
					result = folsvc.getWritableFoldersForFolderPaging(folderId, startIndex, batchSize,
                            sortColumn, sortDirection);
				} 
				else {
					result = folsvc.getChildFoldersPaging(folderId, startIndex, batchSize, sortColumn, sortDirection);
				}
			}

			// Null when no parent id was resolved or the service returned no page.
			if (result == null) {
				return null;
			}

			// The page's results are cast to a Folder array for localization, so the services must
			// return folders.
			AdminUtil.localizeIfNecessary((Folder []) result.getResults(), serviceContext.getLocale());

			return result;

		} catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			throw new WebComponentException(ex.getMessage());
		}
	}
}
