/*
 * Drives the running web application through a Browser and checks the HTML each request returns. A
 * Browser is reused within a test, and requests after the first carry no user parameter. The tests
 * rely on it keeping the same user and on pages remembering the last community, folder or object
 * shown. The helper at both asserts that a string is present and returns its position, so
 * comparing two positions checks their order on the page.
 */
package com.torneno.ac;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torneno.ac.WebApp.Browser;
import com.torneno.ac.WebApp.Page;

import org.junit.BeforeClass;
import org.junit.Test;

/** The home, community, folder, admin-properties and grid pages, as a browser gets them. */
public class BrowseJobsTest {
  /**
   * Runs once, before any test in the class. Each test then builds its own Browser, so remembered
   * state starts empty per test.
   */
  @BeforeClass
  public static void start() throws Exception {
    WebApp.start();
  }

  /**
   * When the part is missing, the assertion message includes the page. Otherwise the first index
   * is returned, and a smaller index means earlier on the page.
   */
  private static int at(Page page, String part) {
    int i = page.text.indexOf(part);
    assertTrue(part + " in " + page, i >= 0);
    return i;
  }

  @Test
  public void homePageGathersSubscriptionsStatisticsCommunitiesAndNotifications() throws Exception {
    Page home = new Browser().get("/collaboration/RenderHome.do?user=ann");
    // approved, unexpired, not yet downloaded: 200, 201, 204, 205, 206 of Main and 207 of her own
    at(home, "New in your knowledge centers (6)");
    // Newest first: document 207 comes before 206, and 206 before 200. Document 202 is left out of
    // the list.
    assertTrue("newest first", at(home, "doc/207") < at(home, "doc/206") && at(home, "doc/206") < at(home, "doc/200"));
    assertFalse(home.has("doc/202"));
    at(home, "2 knowledge centers, 8 documents");
    at(home, "comm_V.do?ci=1\">Top");
    at(home, "Link sent: {from=ben}");
    at(home, "5 files expire soon");
    // the module's tags: names cut to 30 characters, dates as MM/dd/yy HH:mm
    at(home, "A name longer than thirty char...");
    at(home, "01/07/26 00:00");
  }

  @Test
  public void communityPageShowsTheCommunityTheTopLevelOrTheRememberedOne() throws Exception {
    Browser ann = new Browser();
    // With no ci and nothing remembered yet, the page fails. After ci=2, a bare request shows Sub
    // again, so the community is remembered per browser.
    at(ann.get("/collaboration/comm_V.do?user=ann"), "The request could not be completed.");
    Page sub = ann.get("/collaboration/comm_V.do?ci=2");
    at(sub, "<h1>Sub</h1>");
    at(sub, "<td>KnowledgeCenter</td><td>10</td><td>Main</td>");
    at(ann.get("/collaboration/comm_V.do"), "<h1>Sub</h1>");
    // With several checked community ids and no ci, the page shows Top rather than the remembered
    // Sub.
    at(ann.get("/collaboration/comm_V.do?checkBoxBean.commid=1&checkBoxBean.commid=2"), "<h1>Top</h1>");
    Page top = ann.get("/collaboration/comm_V.do?ci=g");
    at(top, "All communities");
    at(top, "<td>Community</td><td>1</td><td>Top</td>");
    // A ci that is not a number gives a "does not exist" message, not the generic failure.
    at(ann.get("/collaboration/comm_V.do?ci=x"), "The community null does not exist.");
  }

  @Test
  public void folderPageListsItsFoldersThenDocuments() throws Exception {
    Browser ann = new Browser();
    Page docs = ann.get("/collaboration/folder_V.do?id=100&user=ann");
    at(docs, "<h1>Docs</h1>");
    // Sub-folders come first, Deeper before Twins, and only then the documents, starting with
    // Alpha.
    assertTrue(at(docs, "folder_V.do?id=101\">Deeper") < at(docs, "folder_V.do?id=102\">Twins"));
    assertTrue(at(docs, "folder_V.do?id=102\">Twins") < at(docs, "doc/200\">Alpha"));
    // The count covers both folders and documents: Deeper and Twins plus Alpha, Beta, Gamma
    // Pending and Delta Expired make 6.
    at(docs, "6 in all");
    at(ann.get("/collaboration/folder_V.do"), "<h1>Docs</h1>");
    // The bare request falls back to the remembered folder 100, but an id that is not a number
    // fails.
    at(ann.get("/collaboration/folder_V.do?id=x"), "The request could not be completed.");
  }

  @Test
  public void withoutAccessAnOpenKnowledgeCenterOffersToSubscribeAndAClosedOneRefuses() throws Exception {
    Browser ann = new Browser();
    Page open = ann.get("/collaboration/folder_V.do?id=110&user=ann");
    // A user without access to an open knowledge center gets a join form carrying kcid 11, on both
    // the folder and the admin page. The closed one only shows a refusal.
    at(open, "Join Open?");
    at(open, "name=\"kcid\" value=\"11\"");
    at(ann.get("/collaboration/RenderAdmin.do?dispatch=kc&id=11"), "Join Open?");
    at(ann.get("/collaboration/folder_V.do?id=120"), "You do not have sufficient rights in the knowledge center Closed.");
  }

  @Test
  public void adminPropertiesOfCommunityKnowledgeCenterFolderAndDocument() throws Exception {
    Browser ben = new Browser();
    Page comm = ben.get("/collaboration/RenderAdmin.do?dispatch=comm&id=2&user=ben");
    at(comm, "Inherited administrators: ben;");
    at(comm, "Your access level: 2");
    Page kc = ben.get("/collaboration/RenderAdmin.do?dispatch=kc&id=10");
    at(kc, "Administrator groups: Staff;");
    at(kc, "folder_V.do?id=100\">Docs");
    // The link is absolute, built from the server's base address.
    at(ben.get("/collaboration/RenderAdmin.do?dispatch=fol&foid=101"), "Link: " + WebApp.base() + "/collaboration/folder_V.do?id=101");
    Page doc = ben.get("/collaboration/RenderAdmin.do?dispatch=doc&id=200");
    at(doc, "may change it: true");
    at(doc, "may administer the community: true");
    at(doc, "featured: true");
    at(doc, "expires Not Available");
    at(doc, "Link: " + WebApp.base() + "/doc/200");
    // with no id the remembered one is shown; with none remembered the request fails
    at(ben.get("/collaboration/RenderAdmin.do?dispatch=fol"), "Folder Deeper");
    at(new Browser().get("/collaboration/RenderAdmin.do?dispatch=doc&user=ben"), "The request could not be completed.");
    at(ben.get("/collaboration/RenderAdmin.do"), "The request could not be completed.");
  }

  @Test
  public void adminPropertiesOfADocumentVersionAreTheVersionsAndRightsFollowTheUser() throws Exception {
    Browser ann = new Browser();
    Page current = ann.get("/collaboration/RenderAdmin.do?dispatch=doc&id=201&user=ann");
    at(current, "last changed by ann");
    at(current, "may change it: true");
    at(current, "may administer the community: false");
    // Asking for version 1 shows who changed that version, and the change right is computed for
    // it: false here, though true for the current version.
    Page first = ann.get("/collaboration/RenderAdmin.do?dispatch=doc&id=201&verid=1");
    at(first, "last changed by ben");
    at(first, "may change it: false");
  }

  /**
   * Each grid call uses a fresh browser as ann. The data class name is appended to the module's
   * package.
   */
  private static Page grid(String query) throws Exception {
    return new Browser().get("/grid?user=ann&data=com.torneno.ac." + query);
  }

  @Test
  public void everyGridDataSourceListsWhatTheUserMaySee() throws Exception {
    String picker = "&form=com.torneno.asi.components.picker.PickerForm";
    Page communities = grid("asi.CommunityPickerData" + picker + "&nodeId=1");
    assertTrue(at(communities, "<td>1</td><td>Top") < at(communities, "<td>2</td><td>Sub"));
    at(grid("asi.PublicCommunityPickerData&form=com.torneno.asi.components.browse.BrowseForm&rootNodeId=1"),
        "<td>Community</td><td>2</td><td>Sub");
    at(grid("asi.PersonalCommunityPickerData&form=com.torneno.ac.forms.FolderForm"), "<td>13</td><td>Ann Own");
    at(grid("asi.KnowledgeCenterAndFolderData" + picker + "&nodeType=com.torneno.suiteapi.collaboration.Folder&nodeId=100"),
        "2 in all");
    // The same folder listed with userAccess=1 holds 0 items.
    at(grid("asi.KnowledgeCenterAndFolderData&form=com.torneno.ac.forms.FolderForm&foid=100&userAccess=1"), "0 in all");
    // Only the PDF Beta passes the extensions filter; the text document Alpha is dropped.
    Page pdfs = grid("asi.DocumentData" + picker + "&nodeId=100&extensions=PDF");
    at(pdfs, "doc/201\">Beta");
    assertFalse(pdfs.has("Alpha"));
    // The padded, lower-case query still finds the document Lost.
    at(grid("asi.DocumentSearchGrid&form=com.torneno.ac.forms.CollabSearchForm&query=%20lost%20"), "doc/204\">Lost");
    at(grid("asi.SearchForCommunitiesData&form=com.torneno.ac.forms.CollabSearchForm&query=su"), "<td>2</td><td>Sub");
    Page byParent = grid("asi.SearchForCommunitiesData&form=com.torneno.ac.forms.CollabSearchForm&query=&sort=parentName");
    // With an empty query, sorting by parent name puts Top, which has no parent, ahead of Sub.
    assertTrue("no parent first", at(byParent, "<td>1</td><td>Top") < at(byParent, "<td>2</td><td>Sub"));
    Page kcs = grid("asi.SearchKnowledgeCenterForPickerData&form=com.torneno.ac.forms.CollabSearchForm&query=");
    at(kcs, "<td>12</td><td>Closed");
    // Closed is listed but Vault is not.
    assertFalse(kcs.has("Vault"));
    // A node id that is not a number gives an error cell in the grid rather than a failed request.
    at(grid("asi.FolderData" + picker + "&nodeId=x"), "class=\"error\"");
  }

  @Test
  public void folderDataPagesFoldersThenDocumentsAsOneSortedList() throws Exception {
    String folderData = "asi.FolderData&form=com.torneno.asi.components.picker.PickerForm&nodeId=100";
    // start is zero-based and count is the page size. In the list Deeper, Twins, Alpha, Beta, and
    // so on, start=1 with count=2 gives Twins and Alpha.
    Page second = grid(folderData + "&start=1&count=2");
    at(second, "Twins");
    at(second, "Alpha");
    assertFalse(second.has("Deeper") || second.has("Beta"));
    at(second, "6 in all");
    Page descending = grid(folderData + "&sort=name&dir=desc&start=2&count=2");
    // Folders stay ahead of documents even in descending order. The list is Twins, Deeper, Gamma
    // Pending, Delta Expired, Beta, Alpha, so start=2 gives Gamma Pending then Delta Expired.
    assertTrue(at(descending, "Gamma Pending") < at(descending, "Delta Expired"));
    // The extension filter applies only to documents: the folder Twins stays while the PDF Beta
    // goes.
    Page texts = grid(folderData + "&extensions=txt");
    assertFalse(texts.has("Beta"));
    at(texts, "Twins");
  }
}
