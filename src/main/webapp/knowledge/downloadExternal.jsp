<%@ include file="/WEB-INF/top.jspf" %>
<h1>Download</h1>
<logic:present name="id" scope="request">
<p><a href="GetDocument.do?doid=${id}&amp;vid=${vid}&amp;inline=${inline}">Download document ${id}<logic:present name="vid" scope="request">, version ${vid}</logic:present></a></p>
</logic:present>
<logic:notPresent name="id" scope="request"><p class="error">No document was named.</p></logic:notPresent>
</body>
</html>
