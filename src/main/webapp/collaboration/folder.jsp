<%@ include file="/WEB-INF/top.jspf" %>
<h1><ap:formatText size="40" ellipsis="...">${fol.name}</ap:formatText></h1>
<p>In: ${fol.knowledgeCenterName} ${fol.parentFolderName} | created by ${fol.creator}
  <ap:formatDate>${fol.dateCreated}</ap:formatDate> | your access level: ${fol.accessLevel} |
  <a href="RenderAdmin.do?dispatch=fol&amp;id=${fol.id}">Properties</a></p>
<h2>Contents</h2>
<jsp:include page="/grid?data=com.torneno.ac.asi.FolderData"/>
<form action="BulkDownload.do" method="post">
  <input type="hidden" name="dispatch" value="start">
  <input type="hidden" name="checkBoxBean.folid" value="${fol.id}">
  <input type="submit" value="Download the folder as a zip">
</form>
</body>
</html>
