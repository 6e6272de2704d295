<%@ include file="/WEB-INF/top.jspf" %>
<logic:equal name="isTopLevelComm" value="true">
<h1>All communities</h1>
<jsp:include page="/grid?data=com.torneno.ac.asi.PublicCommunityPickerData&form=com.torneno.ac.forms.FolderForm"/>
</logic:equal>
<logic:equal name="isTopLevelComm" value="false">
<h1><ap:formatText size="40" ellipsis="...">${comm.name}</ap:formatText></h1>
<p>${comm.description}</p>
<p>In: ${comm.parentName} | ${comm.numberOfDocuments} documents |
  <a href="RenderAdmin.do?dispatch=comm&amp;id=${comm.id}">Properties</a></p>
<h2>Your knowledge centers and the communities in it</h2>
<jsp:include page="/grid?data=com.torneno.ac.asi.PublicCommunityPickerData&form=com.torneno.asi.components.picker.PickerForm&nodeId=${comm.id}"/>
</logic:equal>
</body>
</html>
