/*
 * Turns a request URL whose path contains "/doc/<id>" into an internal forward. service parses the
 * path, gets the numeric id through extractDocId, adds an inline flag when the path ends in
 * "/inline", and targets the document action. Any failure while parsing is logged and sends the
 * forward to the error page instead. The finally block does the forwarding for both outcomes.
 */
package com.torneno.ac.servlet;

import com.torneno.ac.Constants;
import com.torneno.ap2.common.RelativeInternalURI;
import com.torneno.common.net.URI;
import com.google.common.annotations.VisibleForTesting;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet that takes a request path containing "/doc/<id>" and forwards it to the document action,
 * with the numeric id as the "doid" query parameter.
 */
public class DownloadFromUrl extends HttpServlet implements Constants {


    private static final String LOG_NAME = DownloadFromUrl.class.getName();
    private static final Logger LOG = Logger.getLogger(LOG_NAME);
    /**
     * Set only by init and returned by getServletConfig.
     */
    private ServletConfig _config;

    /**
     * @see javax.servlet.GenericServlet#init(ServletConfig)
     */
    public final void init(ServletConfig config_) throws ServletException {
        _config = config_;
    }

    /**
     * @see javax.servlet.GenericServlet#getServletConfig()
     */
    public final ServletConfig getServletConfig() {
        return _config;
    }

    /**
     * @see javax.servlet.Servlet#service(ServletRequest, ServletResponse)
     */
    public void service (HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException

    {
        URI requestURL = null;
        RelativeInternalURI page = new RelativeInternalURI (request, response);
        try {
            requestURL = new URI (request.getRequestURL().toString());
            String path = requestURL.getPath(false);
            int indexAfterDocPath = path.indexOf("/doc/") + "/doc/".length();
            int indexAfterDocId = path.indexOf('/', indexAfterDocPath );
            // For "/app/doc/0042/inline" the id becomes "42"; a non-numeric id throws here and
            // ends up in the catch block.
            page.addQueryParameter("doid", extractDocId(path));

            // Only an exact "/inline" suffix counts, so "/inline/x" or "/view" adds nothing.
            if ((indexAfterDocId != -1) && (("/inline").equals(path.substring(indexAfterDocId)))) {
                page.addQueryParameter("inline", "true");
            }

            page.setPath("/knowledge/GetDocument.do");
        } catch(Exception e) {
            // requestURL is still null here if the URI constructor itself threw.
            LOG.error("Error while parsing the URL \"" + requestURL + "\": " + e.toString());
            page.setPath("/knowledge/error.jsp");
            // The return does not skip the finally block, so the error path is still forwarded.
            return;
        }
        finally {
            page.setDecorator(null);
            page.addContextPath(false);
            // Runs after either path was set, so the request is forwarded whether parsing
            // succeeded or failed.
            request.getRequestDispatcher(page.toString()).forward(request, response);
        }
    }

    @VisibleForTesting
    String extractDocId(String path)  {
        int indexAfterDocPath = path.indexOf("/doc/") + "/doc/".length();
        // A value of -1 means the id runs to the end of the path.
        int indexAfterDocId = path.indexOf('/', indexAfterDocPath );
        if (indexAfterDocId == -1) {
            // Parsing through Long drops leading zeros and rejects non-digits, so "007" becomes
            // "7".
            return new Long(path.substring(indexAfterDocPath)).toString();
        } else {
            return new Long(path.substring(indexAfterDocPath, indexAfterDocId)).toString();
        }
    }

    /**
     * @see javax.servlet.GenericServlet#destroy()
     */
    public void destroy() {}
}
