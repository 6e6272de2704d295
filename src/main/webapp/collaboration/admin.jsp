<%@ include file="/WEB-INF/top.jspf" %>
<logic:present name="comm" scope="request">
<h1>Community <ap:formatText size="40" ellipsis="...">${comm.name}</ap:formatText></h1>
<p>In: ${comm.parentName} | ${comm.numberOfDocuments} documents | created <ap:formatDate>${comm.dateCreated}</ap:formatDate></p>
<p>Administrator groups: <logic:notEmpty name="groupAdmins"><logic:iterate id="g" name="groupAdmins">${g.groupName}; </logic:iterate></logic:notEmpty></p>
<p>Inherited administrators: <logic:iterate id="u" name="inheritedAdmins">${u}; </logic:iterate></p>
<p>Inherited administrator groups: <logic:notEmpty name="inheritedGroupAdmins"><logic:iterate id="g" name="inheritedGroupAdmins">${g.groupName}; </logic:iterate></logic:notEmpty></p>
</logic:present>

<logic:notPresent name="doc" scope="request"><logic:present name="kc" scope="request">
<h1>Knowledge center <ap:formatText size="40" ellipsis="...">${requestScope.kc.name}</ap:formatText></h1>
<p>${requestScope.kc.description}</p>
<p>In: ${requestScope.kc.communityName} | created by ${requestScope.kc.creator} | ${requestScope.kc.numberOfDocuments} documents</p>
<p>Administrator groups: <logic:notEmpty name="kc" property="administratorGroupNames" scope="request"><logic:iterate id="g" name="kc" property="administratorGroupNames" scope="request">${g}; </logic:iterate></logic:notEmpty></p>
<p>Writer groups: <logic:notEmpty name="kc" property="writerGroupNames" scope="request"><logic:iterate id="g" name="kc" property="writerGroupNames" scope="request">${g}; </logic:iterate></logic:notEmpty></p>
<p>Reader groups: <logic:notEmpty name="kc" property="readerGroupNames" scope="request"><logic:iterate id="g" name="kc" property="readerGroupNames" scope="request">${g}; </logic:iterate></logic:notEmpty></p>
<h2>Folders</h2>
<jsp:include page="/grid?data=com.torneno.ac.asi.KnowledgeCenterAndFolderData&form=com.torneno.asi.components.picker.PickerForm&nodeType=com.torneno.suiteapi.collaboration.KnowledgeCenter&nodeId=${requestScope.kc.id}"/>
<p><a href="../knowledge/Subscribe.do?dispatch=prepare&amp;checkBoxBean.kcid=${requestScope.kc.id}">Subscribe</a></p>
<html:form action="/knowledge/Subscribe">
  <input type="hidden" name="dispatch" value="unsubscribe">
  <input type="hidden" name="checkBoxBean.kcid" value="${requestScope.kc.id}">
  <input type="submit" value="Unsubscribe">
</html:form>
<form action="BulkDownload.do" method="post">
  <input type="hidden" name="dispatch" value="start">
  <input type="hidden" name="checkBoxBean.kcid" value="${requestScope.kc.id}">
  <input type="submit" value="Download the knowledge center as a zip">
</form>
</logic:present></logic:notPresent>

<logic:present name="fol" scope="request">
<h1>Folder <ap:formatText size="40" ellipsis="...">${fol.name}</ap:formatText></h1>
<p>In: ${fol.knowledgeCenterName} ${fol.parentFolderName} | created by ${fol.creator} <ap:formatDate>${fol.dateCreated}</ap:formatDate></p>
<p>Link: ${link}${pageContext.request.contextPath}/collaboration/folder_V.do?id=${fol.id}</p>
</logic:present>

<logic:present name="doc" scope="request">
<h1>Document <ap:formatText size="40" ellipsis="...">${doc.name}</ap:formatText></h1>
<p>${doc.alt}</p>
<p>${doc.extensionName} | ${doc.size} KB | ${doc.numberOfVersions} versions | last changed by ${doc.lastUserToModify}
  | expires <ap:formatDate>${doc.expirationDate}</ap:formatDate></p>
<p>In: ${requestScope.kc.name} / ${doc.folderName}</p>
<p>Link: ${link}${pageContext.request.contextPath}/doc/${doc.id}</p>
<p>Version shown: ${versionSpecified ? param.verid : 'current'} | may change it: ${permission}
  | community knowledge center: ${isCommunityKC} | may administer the community: ${canUserAdministrateCommunity}
  | featured: ${isFeaturedDocument}</p>
<h2>Downloaded by</h2>
<jsp:include page="/grid?data=com.torneno.ac.actions.statistics.RenderAdminsfAction&form=com.torneno.ac.forms.StatisticsForm&id=${doc.id}&versionId=${param.verid}"/>
</logic:present>

<p>Your access level: ${accessLevel}</p>
</body>
</html>
