<%@ include file="/WEB-INF/top.jspf" %>
<logic:notPresent name="COLLAB_ERROR_KEY" scope="request"><p class="error">The request could not be completed.</p></logic:notPresent>
</body>
</html>
