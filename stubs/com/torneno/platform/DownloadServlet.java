// Stand-in for the missing suite platform: its download servlet, which is not rebuilt. It streams
// the file of the DownloadProperties stored in the session under the download id (the request's
// "downloadId" attribute, else its "id" parameter), as an attachment or inline.
package com.torneno.platform;

import com.torneno.km.beans.DownloadProperties;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class DownloadServlet extends HttpServlet {
  @Override
  protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String id = (String) request.getAttribute("downloadId");
    if (id == null) {
      id = request.getParameter("id");
    }
    Object stored = id == null ? null : request.getSession().getAttribute(id);
    File file = stored instanceof DownloadProperties ? new File(((DownloadProperties) stored).getFilePath()) : null;
    if (file == null || !file.isFile()) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "No download " + id);
      return;
    }
    DownloadProperties download = (DownloadProperties) stored;
    String type = getServletContext().getMimeType(download.getFileName());
    response.setContentType(type == null ? "application/octet-stream" : type);
    response.setHeader("Content-Disposition", (download.isInline() ? "inline" : "attachment") + "; filename=\""
        + download.getFileName().replace("\"", "") + "\"");
    response.setContentLength((int) file.length());
    Files.copy(file.toPath(), response.getOutputStream());
  }
}
