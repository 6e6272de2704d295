<%@ include file="/WEB-INF/top.jspf" %>
<h1>Download as a zip</h1>
<logic:equal name="bdlworking" scope="session" value="true">
<p>Zipping... <a href="BulkDownload.do?dispatch=status">Refresh</a> | <a href="BulkDownload.do?dispatch=stop">Stop</a></p>
</logic:equal>
<logic:equal name="bdlworking" scope="session" value="false">
<logic:equal name="bdlerror" scope="session" value="true"><p>The zip could not be made.</p></logic:equal>
<logic:equal name="bdlerror" scope="session" value="false">
<logic:equal name="bdlbean" property="cancelled" scope="session" value="true"><p>Stopped.</p></logic:equal>
<logic:equal name="bdlbean" property="cancelled" scope="session" value="false">
<p>Ready: <a href="BulkDownload.do?dispatch=fetch">${sessionScope.bdlbean.fullFileName}</a></p>
</logic:equal>
</logic:equal>
</logic:equal>
</body>
</html>
