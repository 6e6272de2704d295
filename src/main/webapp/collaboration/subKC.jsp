<%@ include file="/WEB-INF/top.jspf" %>
<h1>Join ${sessionScope.kc.name}?</h1>
<p>${sessionScope.kc.description}</p>
<p>You are not a member of this knowledge center yet. It takes new readers at once.</p>
<html:form action="/knowledge/Subscribe">
  <input type="hidden" name="dispatch" value="subscribe">
  <input type="hidden" name="kcid" value="${sessionScope.kc.id}">
  Note to its administrators: <html:text property="note"/>
  <input type="submit" value="Subscribe">
</html:form>
</body>
</html>
