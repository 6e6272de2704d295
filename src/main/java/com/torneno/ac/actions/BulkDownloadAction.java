/*
 * Four dispatch methods share one run's state through the HTTP session, not through fields. The
 * state is a BulkDlBean that holds the worker thread, plus string flags for in progress, error and
 * cancelled. start resets the flags and stores the bean before the thread runs. status and stop
 * only read or set session values. fetch succeeds only once the in-progress flag has become
 * "false" after a start, and start never sets that value itself.
 */
package com.torneno.ac.actions;

import com.torneno.ac.BulkDownloader;
import com.torneno.ac.Constants;
import com.torneno.ac.actions.framework.DispatchServiceViewAction;
import com.torneno.ac.beans.BulkDlBean;
import com.torneno.ac.beans.CheckBoxBean;
import com.torneno.ac.forms.GenericForm;
import com.torneno.common.struts.SupportedHttpMethods;
import com.torneno.exceptions.AppianException;
import com.torneno.km.beans.DownloadProperties;
import com.torneno.suiteapi.collaboration.DocumentService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Zips the checked documents, folders or knowledge centers in a thread of its own ("start"), shows
 * how far it got from the session keys BulkDownloader sets ("status"), asks it to stop ("stop")
 * and hands the finished zip to the download servlet under its full file name ("fetch").
 */
@SupportedHttpMethods({SupportedHttpMethods.Method.POST, SupportedHttpMethods.Method.GET})
public final class BulkDownloadAction extends DispatchServiceViewAction implements Constants
{
    // Session attribute names shared by the four methods. The progress, error and cancel flags
    // hold the strings "true" and "false", not Boolean objects, and fetch compares them as
    // strings.
    private static final String BULK_DL_BEAN = "bdlbean";
    private static final String DOWNLOAD_IN_PROGRESS = "bdlworking";
    private static final String DOWNLOAD_ERROR = "bdlerror";
    private static final String DOWNLOAD_CANCELLED = "bdlcancelled";

    public ActionForward start(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, DocumentService documentService) throws Exception
    {
        CheckBoxBean checked = ((GenericForm) form).getCheckBoxBean();
        // The selection is refused only when all three id arrays are null. The tests show that the
        // form bean turns an empty array into null, so an empty checked list also ends here.
        if (checked.getKcid() == null && checked.getFolid() == null && checked.getDocid() == null)
        {
            throw new AppianException("Select the documents, folders or knowledge centers to download.");
        }
        HttpSession session = request.getSession();
        // Clears the error and cancel flags from an earlier run, so they do not carry into this
        // one. Setting error to "false" and in progress to "true" makes fetch refuse until the
        // worker changes the in-progress flag.
        session.removeAttribute(COLLAB_ERROR_KEY);
        session.removeAttribute(DOWNLOAD_CANCELLED);
        session.setAttribute(DOWNLOAD_ERROR, Boolean.FALSE.toString());
        session.setAttribute(DOWNLOAD_IN_PROGRESS, Boolean.TRUE.toString());
        BulkDlBean bulkDlBean = new BulkDlBean();
        // The bean gets its thread and goes into the session before the thread starts, so status,
        // stop and fetch can find it as soon as the work begins.
        bulkDlBean.setThread(new Thread(new BulkDownloader(checked, bulkDlBean, getServlet(), session)));
        session.setAttribute(BULK_DL_BEAN, bulkDlBean);
        bulkDlBean.getThread().start();
        return mapping.findForward("success");
    }

    public ActionForward status(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, DocumentService documentService)
    {
        // Only the error message is passed to the status page. When the session has none, setting
        // a null request attribute just leaves it unset.
        request.setAttribute(COLLAB_ERROR_KEY, request.getSession().getAttribute(COLLAB_ERROR_KEY));
        return mapping.findForward("success");
    }

    public ActionForward stop(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, DocumentService documentService)
    {
        // Sets a flag and returns at once. It neither interrupts nor waits for the worker thread.
        request.getSession().setAttribute(DOWNLOAD_CANCELLED, Boolean.TRUE.toString());
        return mapping.findForward("success");
    }

    public ActionForward fetch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, DocumentService documentService) throws Exception
    {
        HttpSession session = request.getSession();
        BulkDlBean bulkDlBean = (BulkDlBean) session.getAttribute(BULK_DL_BEAN);
        // Every condition has to pass. For example, a missing flag gives !"false".equals(null),
        // which is true, so a run that never started or has not finished throws here, as does a
        // cancelled or failed one.
        if (bulkDlBean == null || bulkDlBean.isCancelled()
                || !Boolean.FALSE.toString().equals(session.getAttribute(DOWNLOAD_IN_PROGRESS))
                || !Boolean.FALSE.toString().equals(session.getAttribute(DOWNLOAD_ERROR)))
        {
            throw new AppianException("There is no finished download to fetch.");
        }
        // The download servlet is handed a DownloadProperties stored in the session under its own
        // download id. The same id goes in a request attribute for the "download" forward to pick
        // up.
        DownloadProperties downloadProps = new DownloadProperties();
        downloadProps.setFilePath(bulkDlBean.getFilePathOnServer());
        downloadProps.setFileName(bulkDlBean.getFullFileName());
        request.setAttribute("downloadId", downloadProps.getDownloadId());
        session.setAttribute(downloadProps.getDownloadId(), downloadProps);
        return mapping.findForward("download");
    }
}
