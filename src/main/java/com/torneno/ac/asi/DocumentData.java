/*
 * Lists the documents of one folder for a grid as a single list, not a page. The folder id comes
 * from the picker's node id or from the folder form's foid. One service call fetches up to the
 * first 10000 child documents sorted by name ascending. The documents are then filtered by the
 * configured extensions. Picker forms get the raw Document array, while other forms get the
 * documents converted by AdminUtil.
 */
package com.torneno.ac.asi;

import com.torneno.ac.forms.FolderForm;
import com.torneno.ac.util.AdminUtil;
import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.GridListData;
import com.torneno.asi.components.picker.PickerForm;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.common.Constants;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.ServiceLocator;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

public class DocumentData extends GridListData
{
    private static final String LOG_NAME = DocumentData.class.getName();
    private static final Logger LOG = Logger.getLogger(LOG_NAME);
    private static final Integer SORT_ORDER_ASC = Constants.SORT_ORDER_ASCENDING;
    private static final int START_INDEX = 0;
    /**
     * Children beyond the first 10000 are never fetched, because the list always starts at index 0
     * with this batch size.
     */
    private static final int BATCH_SIZE = 10000;

    public Object[] getList(ServiceContext serviceContext, ActionForm actionForm) throws WebComponentException
    {
        FolderService folSvc = null;

        try
        {
            folSvc = ServiceLocator.getFolderService(serviceContext);

            Long folderId = null;

            if (actionForm instanceof PickerForm)
            {
                PickerForm pickerForm = (PickerForm) actionForm;
                folderId = new Long(pickerForm.getNodeId());
            }
            else
            {
                FolderForm folderForm = (FolderForm) actionForm;
                // A null foid throws NullPointerException here, and the catch below rethrows it as
                // WebComponentException.
                folderId = new Long(folderForm.getFoid().longValue());
            }

            Integer column = Document.SORT_BY_NAME;

            ResultPage rp = folSvc.getChildDocumentsPaging(folderId, START_INDEX, BATCH_SIZE, column, SORT_ORDER_ASC);
            Document[] docs = (Document[]) rp.getResults();
            docs = DocumentsFilterUtil.filterDocsByExtension(docs, getConfigParams());

            // The two form types receive different element types, so the grid configured with each
            // form must expect that type.
            if (actionForm instanceof PickerForm)
            {
                return docs;
            }
            else
            {
                return AdminUtil.getCollaborationDocuments(docs, folderId, folSvc, serviceContext.getLocale());
            }
        }

        catch (Exception e)
        {
            LOG.error(e, e);

            throw new WebComponentException(e.getMessage());
        }
    }

    public Object getParent(ServiceContext serviceContext, ActionForm actionForm) throws WebComponentException
    {
        return null;
    }
}
