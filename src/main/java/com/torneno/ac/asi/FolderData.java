/*
 * Builds one grid page that lists a folder's subfolders followed by its documents, as if both were
 * a single sorted list. The folder id comes from a picker node id, a browse form root node id or a
 * GridResultsForm parameter. Folders fill the requested window first, and the window is then
 * shifted and shrunk so the documents continue where the folders end. Browse forms receive
 * localized raw objects, while other forms receive collaboration beans built by AdminUtil. The
 * reported total is the sum of both counts.
 */
package com.torneno.ac.asi;

import com.torneno.ac.beans.CollaborationDocument;
import com.torneno.ac.beans.CollaborationFolder;
import com.torneno.ac.util.AdminUtil;
import com.torneno.asi.components.browse.BrowseForm;
import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.ColumnSortAttribute;
import com.torneno.asi.components.grid.GridPageData;
import com.torneno.asi.components.picker.PickerForm;
import com.torneno.km.dataclasses.FolderContentsData;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.ServiceLocator;

import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

public class FolderData extends GridPageData
{
    /**
     * Log output goes under the FolderContentsData class name.
     */
    private static final String LOG_NAME = FolderContentsData.class.getName();
    private static final Logger LOG = Logger.getLogger(LOG_NAME);

    public ResultPage getPage(ServiceContext serviceContext, ActionForm actionForm, ColumnSortAttribute sortAttribute, boolean sortAscending, int startIndex, int batchSize) throws WebComponentException {

        FolderService folsvc;
        try {
            /*
             * get the contents for the folder
             */
            folsvc = ServiceLocator.getFolderService(serviceContext);
            Long id = null;

            if (actionForm instanceof PickerForm)
            {
                PickerForm form = (PickerForm) actionForm;
                id = new Long(form.getNodeId());
            }
            else if (actionForm instanceof BrowseForm)
            {
                BrowseForm form = (BrowseForm) actionForm;
                id = new Long(form.getRootNodeId());
            }
            /*
             * For normal form usage
             */
            else
            {
                // Any other form must be a GridResultsForm whose param holds the folder id as a
                // Long, or the cast fails.
                GridResultsForm grf = (GridResultsForm) actionForm;
                id = (Long) grf.getParam();
            }

            ResultPage resPage = new ResultPage();
            ResultPage resPageFol = new ResultPage();
            ResultPage resPageDoc = new ResultPage();

            Integer sortColumnFol = SortColumnMapsCollab.convertColumnToInt(sortAttribute,
                    SortColumnMapsCollab.MAP_PROPERTY_COLUMNVALUE_FOLDER, CollaborationFolder.class, 0);

            resPageFol = folsvc.getChildFoldersPaging(id, startIndex, batchSize, sortColumnFol,
                    SortColumnMapsCollab.convertAscToInt(sortAscending));
            Folder[] folders = (Folder[]) resPageFol.getResults();

            if (actionForm instanceof BrowseForm)
            {
                AdminUtil.localizeIfNecessary(folders, serviceContext.getLocale());
                resPage.addResults(folders);
            }
            else
            {
                resPage.addResults(AdminUtil.getCollaborationFolders(folders, folsvc, serviceContext.getLocale()));
            }
            // The document window starts after all folders. For example, with start 20, size 10
            // and 25 folders, the folder call returns 5 folders, so documents are read from index
            // 0 with count 5. With start 30, documents are read from index 5 with count 10.
            batchSize = batchSize - resPageFol.getResults().length;
            if (batchSize < 0)
                batchSize = 0;

            startIndex = startIndex - (int) resPageFol.getAvailableItems();
            if (startIndex < 0)
                startIndex = 0;

            Map mapPropDoc = SortColumnMapsCollab.MAP_PROPERTY_COLUMNVALUE_DOCUMENT;
            Integer sortColumnDoc = SortColumnMapsCollab.convertColumnToInt(sortAttribute, mapPropDoc, CollaborationDocument.class,
                    0);

            resPageDoc = folsvc.getChildDocumentsPaging(id, startIndex, batchSize, sortColumnDoc, SortColumnMapsCollab
                    .convertAscToInt(sortAscending));

            Document[] docs = (Document[]) resPageDoc.getResults();
            // Filtering happens after paging, so a page may hold fewer items than requested.
            docs = DocumentsFilterUtil.filterDocsByExtension(docs, getConfigParams());
            if (actionForm instanceof BrowseForm)
            {
                AdminUtil.localizeIfNecessary(docs, serviceContext.getLocale());
                resPage.addResults(docs);
            }
            else
            {
                resPage.addResults(AdminUtil.getCollaborationDocuments(docs, id, folsvc, serviceContext.getLocale()));
            }

            // The total counts all folders plus the unfiltered document total reported by the
            // service.
            resPage.setAvailableItems(resPageFol.getAvailableItems() + resPageDoc.getAvailableItems());
            return resPage;

        }
        catch (Exception ex)
        {
            LOG.error(ex.getMessage(), ex);
            throw new WebComponentException(ex.getMessage());
        }

    }

}
