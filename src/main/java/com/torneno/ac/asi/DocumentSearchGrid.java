/*
 * Runs a document search for a paged grid and removes results whose extension is not configured
 * for display. The trimmed query text and the requested window are passed to the document service.
 * The filtered documents then replace the results in the same ResultPage.
 */
package com.torneno.ac.asi;

import com.torneno.ac.forms.CollabSearchForm;
import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.ColumnSortAttribute;
import com.torneno.asi.components.grid.GridPageData;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.DocumentService;
import com.torneno.suiteapi.common.Constants;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.ServiceLocator;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

public class DocumentSearchGrid extends GridPageData
{
    private static final String LOG_NAME = DocumentSearchGrid.class.getName();
    private static final Logger LOG = Logger.getLogger(LOG_NAME);
    
    public ResultPage getPage(ServiceContext serviceContext, ActionForm actionForm, ColumnSortAttribute sort,
            boolean asc, int idxStart, int count) throws WebComponentException 
    {
        DocumentService ds = null;
        try{
            CollabSearchForm searchForm = (CollabSearchForm) actionForm;
            // A missing query is searched as the empty string, and surrounding spaces are removed
            // before the search.
            String query = (searchForm.getQuery() == null) ? "" : searchForm.getQuery().trim();            
            ds = ServiceLocator.getDocumentService(serviceContext);
            // The sort and asc arguments are not used, and results always come back by name
            // ascending.
            ResultPage foundDocs =  ds.searchDocumentsPaging(query, idxStart, count, Document.SORT_BY_NAME,Constants.SORT_ORDER_ASCENDING);
            Document[] docs = (Document[]) foundDocs.getResults();
            docs = DocumentsFilterUtil.filterDocsByExtension(docs, getConfigParams());
            // Only the results are replaced, so the page may hold fewer than count items while its
            // other fields stay as the service returned them.
            foundDocs.setResults(docs);
            return foundDocs;
        } catch (Exception e){
            LOG.error(e.getMessage(), e);
            throw new WebComponentException(e.getMessage());
        }
    }
    
    public Object getParent(ServiceContext serviceContext, ActionForm actionForm) throws WebComponentException 
    {
        return null;
    }

}
