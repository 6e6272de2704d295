<%@ include file="/WEB-INF/top.jspf" %>
<h1>Subscriptions</h1>
<logic:present name="COLLAB_MESSAGE_KEY"><logic:iterate id="m" name="COLLAB_MESSAGE_KEY"><p>${m}</p></logic:iterate></logic:present>
<logic:notEmpty name="subscribedkcs"><p>Subscribed: <logic:iterate id="k" name="subscribedkcs">${k}; </logic:iterate></p></logic:notEmpty>
<logic:notEmpty name="pendingkcs"><p>Waiting for approval: <logic:iterate id="k" name="pendingkcs">${k}; </logic:iterate></p></logic:notEmpty>
</body>
</html>
