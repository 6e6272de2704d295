/*
 * Checks a request for a stored document and, when every check passes, registers a
 * DownloadProperties entry in the session for the success view. The document id comes from the
 * doid parameter, then a doid request attribute, then a one-shot doid session attribute. The
 * version defaults to Document.CURRENT_VERSION unless a non-blank vid is given. The document is
 * rejected if its version is transiently deactivated, if it is missing, if the user lacks
 * privileges, if it is unapproved or expired, or if its file is absent from disk. Most of these
 * failures set a message through handleError before the error forward.
 */
package com.torneno.ac.actions.document;

import com.torneno.ac.Constants;
import com.torneno.ac.actions.framework.ServiceViewAction;
import com.torneno.asi.components.common.Decorators;
import com.torneno.km.beans.DownloadProperties;
import com.torneno.services.ServiceContext;
import com.torneno.services.WebServiceContextFactory;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.DocumentService;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.ServiceLocator;
import com.torneno.suiteapi.common.exceptions.InvalidDocumentException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.personalization.UserProfile;

import java.io.File;
import java.sql.Timestamp;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

@Deprecated
public final class GetDocumentAction extends ServiceViewAction implements Constants {
    private static final String LOG_NAME = GetDocumentAction.class.getName();
    private static final Logger LOG = Logger.getLogger(LOG_NAME);

    private static final String VERSION_ID_KEY = "vid";
    /**
     * The same name is used for the parameter, the request attribute and the session attribute.
     */
    private static final String DOC_ID_KEY = "doid";

    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response,
                                 KnowledgeCenterService knowledgeCenterService,
                                 DocumentService documentService) throws Exception {
        // Stays the current version unless a vid parameter parses below.
        Integer versionId = Document.CURRENT_VERSION;
        Long docId = null;
        String sDocId = request.getParameter(DOC_ID_KEY);
        String versionIdParam = request.getParameter(VERSION_ID_KEY);
        // The parameter wins over the request and session attributes, which are consulted only
        // when it is absent.
        if (sDocId != null) {
            try {
                // Try to parse the docId...
                docId = Long.valueOf(sDocId);
                // If the version id was included, try to parse it...
                if (StringUtils.isNotBlank(versionIdParam)) {
                    // For example, vid "3" selects version 3, a blank vid keeps the current
                    // version, and vid "abc" throws NumberFormatException.
                    versionId = Integer.valueOf(versionIdParam);
                }
            } catch (NumberFormatException nfe) {
                // A non-numeric doid or vid logs both raw values and ends on the error forward
                // with this message.
                String message = "The Document (or version ID) is invalid.";
                LOG.error(message + String.format(" (id=%s, vId=%s)", sDocId, versionIdParam), nfe);
                return handleError(sDocId, message, request, mapping);
            }
        } else if (request.getAttribute(DOC_ID_KEY) != null) {
            // The request attribute must already hold a Long, unlike the session value below,
            // which is held as a String and parsed.
            docId = (Long) request.getAttribute(DOC_ID_KEY);
        } else if (request.getSession().getAttribute(DOC_ID_KEY) != null) {
            docId = Long.valueOf((String) request.getSession().getAttribute(DOC_ID_KEY));
            // Removing it means the session id serves only a single request.
            request.getSession().removeAttribute(DOC_ID_KEY);
        }

        Document doc = null;
        String username = null;
        try {
            ServiceContext sc = WebServiceContextFactory.getServiceContext(request);
            ContentService cs = ServiceLocator.getContentService(sc);

            // The version's attributes are checked first. When ecsTransientDeactivated is true,
            // the action forwards to error without setting an error message.
            Map<String, Object> attributes = cs.getVersion(docId, versionId).getAttributes();
            if (null != attributes) {
                Boolean isTransient = (Boolean) attributes.get("ecsTransientDeactivated");
                if (null != isTransient && isTransient) {
                    return mapping.findForward("error");
                }
            }
            //get the username for logging error
            username = ((UserProfile) sc.getIdentity()).getUsername();

            doc = documentService.downloadDocument(docId, versionId, 0);
        } catch (InvalidDocumentException ide) {
            String message = "The Document does not exist or has been deleted/expired.";
            LOG.error(message + " (id=" + sDocId + ") " + ide.toString());
            return handleError(sDocId, message, request, mapping);
        } catch (PrivilegeException pe) {
            String message = new StringBuilder().append("The user (").append(username)
                    .append(") does not have sufficient permissions to view ")
                    .append("the Document.")
                    .toString();
            LOG.error(message + " (id=" + sDocId + ") " + pe.toString());
            /*   use priviledge_error instead of the error forward for GetQuickDocument requests */
            if (request.getServletPath().indexOf("GetQuickDocument")!=-1) {
               return mapping.findForward("priviledge_error");
            }
            return handleError(sDocId, message, request, mapping);
        } catch (Exception e) {
            String message = "The Document could not be downloaded.";
            LOG.error(message + " (id=" + sDocId + ") ", e);
            return handleError(sDocId, message, request, mapping);
        }
        // Approval is checked only after downloadDocument has returned the document.
        if (!doc.isApproved()) {
            String message = "The Document is currently pending approval.";
            LOG.error(message + " (id=" + sDocId + ")");
            return handleError(sDocId, message, request, mapping);
        }
        Timestamp today = new Timestamp(System.currentTimeMillis());
        Timestamp expiration = doc.getExpirationDate();
        // A null expiration never expires. Because before is strict, a document expiring at 10:00
        // is already refused at exactly 10:00.
        if (!(expiration == null || today.before(expiration))) {
            String message = "The Document has expired.";
            LOG.error(message + " (id=" + sDocId + ")");
            return handleError(sDocId, message, request, mapping);
        }
        String filePathOnServer = doc.getInternalFilename();
        // The internal filename is a server path and must exist on disk here, or the download
        // would have nothing to stream.
        File attempt = new File(filePathOnServer);
        if (!attempt.exists()) {
            String message = "The file for the Document could not be found on the server.";
            LOG.error(message + " (id=" + sDocId + ", path=" + filePathOnServer + ")");
            return handleError(sDocId, message, request, mapping);
        }

        // The raw value is copied, so the attribute is null when the parameter is absent.
        request.setAttribute("inline", request.getParameter("inline"));
        DownloadProperties downloadProps = new DownloadProperties();
        downloadProps.setFilePath(filePathOnServer);

        // For example, name "report" with extension "pdf" gives "report.pdf", and a null extension
        // gives just "report".
        String extension = (doc.getExtension() != null) ? "." + doc.getExtension() : "";
        downloadProps.setFileName(doc.getName() + extension);
        // Inline only for the exact lowercase "true", since String.equals is case-sensitive.
        downloadProps.setInline(Boolean.TRUE.toString().equals(request.getParameter("inline")));

        request.setAttribute("downloadId", downloadProps.getDownloadId());
        // The download id is the session key for these properties, and the success view receives
        // it through the downloadId attribute.
        request.getSession().setAttribute(downloadProps.getDownloadId(), downloadProps);
        Decorators.setDecorator(request, Decorators.Decorator.NONE);

        return mapping.findForward("success");
    }

    @Override
    protected boolean goToLastOnError(HttpServletRequest request) {
        return true;
    }

    /**
     * Stores the message under COLLAB_ERROR_KEY for the error view and returns the error forward.
     */
    private ActionForward handleError(String requestedDocId,
                                      String errorMessage,
                                      HttpServletRequest request,
                                      ActionMapping mapping) {
        request.setAttribute("COLLAB_ERROR_KEY", errorMessage);
        return mapping.findForward("error");
    }
}
