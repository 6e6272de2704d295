<%@ include file="/WEB-INF/top.jspf" %>
<h1>Subscribe to knowledge centers</h1>
<html:form action="/knowledge/Subscribe">
  <input type="hidden" name="dispatch" value="subscribe">
  <logic:notEmpty name="subscribeKCForm" property="checkBoxBean.kcid">
  <logic:iterate id="k" name="subscribeKCForm" property="checkBoxBean.kcid">
    <p><input type="checkbox" name="checkBoxBean.kcid" value="${k}" checked> Knowledge center ${k}</p>
  </logic:iterate>
  </logic:notEmpty>
  <p>Note to their administrators: <html:textarea property="note"/></p>
  <input type="submit" value="Subscribe">
</html:form>
</body>
</html>
