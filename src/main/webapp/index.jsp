<% response.sendRedirect("collaboration/RenderHome.do"); %>
