// Stand-in for the missing suite platform: its grid component, which is not rebuilt. It runs the
// grid data class and fills the form class that the "data" and "form" parameters name (without
// "form", the request's gridResultsForm), and writes a table row (class, id, name) a result.
// Parameters: sort (column), dir (asc or desc), start, count, extensions, userAccess.
package com.torneno.platform;

import com.torneno.asi.components.common.WebComponentException;
import com.torneno.asi.components.grid.ColumnSortAttribute;
import com.torneno.asi.components.grid.GridData;
import com.torneno.asi.components.grid.GridListData;
import com.torneno.asi.components.grid.GridPageData;
import com.torneno.services.ServiceContext;
import com.torneno.services.WebServiceContextFactory;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.common.ResultPage;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.struts.action.ActionForm;

public final class GridServlet extends HttpServlet {
  @Override
  protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
    GridData data;
    ActionForm form;
    try {
      data = (GridData) create(request.getParameter("data"));
      String formClass = request.getParameter("form");
      form = formClass == null ? (ActionForm) request.getAttribute("gridResultsForm") : (ActionForm) create(formClass);
      if (formClass != null) {
        BeanUtils.populate(form, request.getParameterMap());
      }
    } catch (Exception e) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Bad grid: " + e.getMessage());
      return;
    }
    Map config = new HashMap();
    for (String key : new String[] {"extensions", "userAccess"}) {
      if (request.getParameter(key) != null) {
        config.put(key, request.getParameter(key));
      }
    }
    data.setConfigParams(config);
    ServiceContext sc = WebServiceContextFactory.getServiceContext(request);
    response.setContentType("text/html;charset=UTF-8");
    PrintWriter out = response.getWriter();
    try {
      Object[] rows;
      long total;
      if (data instanceof GridPageData) {
        ResultPage page = ((GridPageData) data).getPage(sc, form, new ColumnSortAttribute(request.getParameter("sort")),
            !"desc".equals(request.getParameter("dir")), number(request, "start", 0), number(request, "count", 20));
        rows = page == null ? new Object[0] : page.getResults();
        total = page == null ? 0 : page.getAvailableItems();
      } else {
        rows = ((GridListData) data).getList(sc, form);
        total = rows.length;
      }
      out.println("<table class=\"grid\">");
      for (Object row : rows) {
        out.println("<tr><td>" + row.getClass().getSimpleName() + "</td><td>" + property(row, "id") + "</td><td>"
            + link(request, row) + "</td></tr>");
      }
      out.println("</table>");
      out.println("<p class=\"total\">" + total + " in all</p>");
    } catch (WebComponentException e) {
      out.println("<p class=\"error\">" + StringEscapeUtils.escapeHtml(e.getMessage()) + "</p>");
    }
  }

  /** Only the suite's and the module's own classes are created. */
  private static Object create(String className) throws Exception {
    if (className == null || !className.startsWith("com.torneno.")) {
      throw new IllegalArgumentException("not a grid class: " + className);
    }
    return Class.forName(className).newInstance();
  }

  private static int number(HttpServletRequest request, String name, int defaultValue) {
    String value = request.getParameter(name);
    return value == null ? defaultValue : Integer.parseInt(value);
  }

  private static String property(Object row, String name) {
    try {
      return PropertyUtils.isReadable(row, name) ? String.valueOf(PropertyUtils.getProperty(row, name)) : "";
    } catch (Exception e) {
      return "";
    }
  }

  /** The row's name (a user's username), linked to its page for folders and documents. */
  private static String link(HttpServletRequest request, Object row) {
    String name = StringEscapeUtils.escapeHtml(property(row, PropertyUtils.isReadable(row, "name") ? "name" : "username"));
    String id = property(row, "id");
    String context = request.getContextPath();
    if (row instanceof Folder) {
      return "<a href=\"" + context + "/collaboration/folder_V.do?id=" + id + "\">" + name + "</a>";
    }
    return row instanceof Document ? "<a href=\"" + context + "/doc/" + id + "\">" + name + "</a>" : name;
  }
}
