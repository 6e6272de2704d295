/*
 * Supplies one grid page listing the users who downloaded a document, always sorted by downloader,
 * with only the direction taken from the asc flag. When the form carries a non-zero version
 * number, the version id is resolved through ContentService and the downloads of that version are
 * listed. Otherwise the downloads of the whole document are listed by document id. Any failure is
 * logged and rethrown as WebComponentException, which carries only the original message.
 */
package com.torneno.ac.actions.statistics;

import com.torneno.ac.Constants;
import com.torneno.ac.asi.SortColumnMapsCollab;
import com.torneno.ac.forms.StatisticsForm;
import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.ColumnSortAttribute;
import com.torneno.asi.components.grid.GridPageData;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.StatisticsService;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.ServiceLocator;
import com.torneno.suiteapi.content.ContentService;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

public final class RenderAdminsfAction extends GridPageData implements Constants
{
    private static final String LOG_NAME = RenderAdminsfAction.class.getName();
    private static final Logger LOG = Logger.getLogger(LOG_NAME);
    
    public ResultPage getPage(ServiceContext serviceContext, ActionForm actionForm, ColumnSortAttribute sort, boolean asc, int idxStart, int count) throws WebComponentException{
        StatisticsService ss = null;
        ContentService cs = null;
        try{
            ss = ServiceLocator.getStatisticsService(serviceContext);
            cs = ServiceLocator.getContentService(serviceContext);                  
            StatisticsForm sf = (StatisticsForm) actionForm;
            Long docId = sf.getId();  
            Integer versionNumber = sf.getVersionId();
            // A null or zero version number both select the whole-document query; version 3 of
            // document 10 instead queries the id returned by getVersionId(10, 3).
            if(versionNumber != null && !versionNumber.equals(0)) {                
            Long versionId=cs.getVersionId(docId, versionNumber);                 
                return ss.getUsersByDownloadedContentPaging(versionId, idxStart, count,
                        StatisticsService.SORT_BY_DOWNLOADER, SortColumnMapsCollab.convertAscToInt(asc));
            }else
                return ss.getUsersByDownloadedDocumentPaging(docId, idxStart, count,
                    StatisticsService.SORT_BY_DOWNLOADER, SortColumnMapsCollab.convertAscToInt(asc));
        }catch(Exception e){
            LOG.error(e, e);
            throw new WebComponentException(e.getMessage());
        }
        
    }

}
