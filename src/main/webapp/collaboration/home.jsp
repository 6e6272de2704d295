<%@ include file="/WEB-INF/top.jspf" %>
<h1>Collaboration</h1>

<h2>New in your knowledge centers (${size_newsubscriptions})</h2>
<ul>
<logic:iterate id="d" name="newsubscriptions">
  <li><a href="../doc/${d.id}"><ap:formatText size="30" ellipsis="...">${d.name}</ap:formatText></a>
    in ${d.knowledgeCenterName}, <ap:formatDate>${d.dateCreated}</ap:formatDate></li>
</logic:iterate>
</ul>

<h2>Your statistics</h2>
<p>${userstatistics.subscriptions} knowledge centers, ${userstatistics.documents} documents,
  ${userstatistics.downloads} downloads, ${userstatistics.contributions} contributions</p>

<h2>Communities</h2>
<ul>
<logic:iterate id="c" name="communities">
  <li><a href="comm_V.do?ci=${c.id}"><ap:formatText size="30" ellipsis="...">${c.name}</ap:formatText></a></li>
</logic:iterate>
</ul>
<p><a href="comm_V.do?ci=g">All communities</a></p>

<h2>Notifications</h2>
<logic:equal name="hasNotif" value="false"><p>No notifications.</p></logic:equal>
<ul>
<logic:iterate id="n" name="sla"><li>Link sent: ${n.attributes}</li></logic:iterate>
<logic:iterate id="n" name="ira"><li>Access requested: ${n.attributes}</li></logic:iterate>
<logic:iterate id="n" name="iaa"><li>Access approved: ${n.attributes}</li></logic:iterate>
<logic:iterate id="n" name="ida"><li>Access rejected: ${n.attributes}</li></logic:iterate>
<logic:iterate id="n" name="cra"><li>Change requested: ${n.attributes}</li></logic:iterate>
<logic:iterate id="n" name="caa"><li>Changes approved: ${n.attributes}</li></logic:iterate>
<logic:iterate id="n" name="cda"><li>Changes rejected: ${n.attributes}</li></logic:iterate>
<logic:notEmpty name="eia"><li>${expnum} files expire soon</li></logic:notEmpty>
</ul>
</body>
</html>
