<%@ include file="/WEB-INF/top.jspf" %>
<p class="error">You do not have permission to view the document.</p>
</body>
</html>
