/*
 * Exercises single-document downloads, external version links, downloader statistics and the bulk
 * zip flow against the running web application. The bulk flow is driven as a browser would drive
 * it: post start, poll status while the page says Zipping, then fetch the zip and list its entry
 * names.
 */
package com.torneno.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torneno.ac.WebApp.Browser;
import com.torneno.ac.WebApp.Page;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** Single and bulk downloads and their statistics, as a browser gets them. */
public class DownloadJobsTest {
  @BeforeClass
  public static void start() throws Exception {
    WebApp.start();
  }

  @Test
  public void documentUrlDownloadsTheFileAndTheDownloadIsCounted() throws Exception {
    Browser dan = new Browser();
    // The home page's download count is read before and after. /doc/200 and /doc/0200/inline are
    // two downloads, so it rises by 2, and the leading zero still names document 200.
    int before = downloads(dan.get("/collaboration/RenderHome.do?user=dan"));
    Page file = dan.get("/doc/200");
    assertEquals("alpha\n", file.text);
    assertEquals("attachment; filename=\"Alpha.txt\"", file.disposition);
    assertEquals("inline; filename=\"Alpha.txt\"", dan.get("/doc/0200/inline").disposition);
    String downloaders = "/grid?data=com.torneno.ac.actions.statistics.RenderAdminsfAction&form=com.torneno.ac.forms.StatisticsForm&id=200";
    assertTrue(dan.get(downloaders).has("<td>User</td><td></td><td>dan</td>"));
    assertEquals(before + 2, downloads(dan.get("/collaboration/RenderHome.do")));
  }

  private static int downloads(Page home) {
    // Takes the first "N downloads" figure on the page and fails if there is none.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+) downloads").matcher(home.text);
    assertTrue(home.toString(), m.find());
    return Integer.parseInt(m.group(1));
  }

  @Test
  public void aDocumentThatCantBeDownloadedShowsWhy() throws Exception {
    Browser dan = new Browser();
    // Each reason has its own message: 202 is pending approval, 203 has expired, 204 has no file,
    // dan may not read 220, 999 does not exist, and a non-numeric id fails.
    assertTrue(dan.get("/doc/202?user=dan").has("The Document is currently pending approval."));
    assertTrue(dan.get("/doc/203").has("The Document has expired."));
    assertTrue(dan.get("/doc/204").has("The file for the Document could not be found on the server."));
    assertTrue(dan.get("/doc/220").has("The user (dan) does not have sufficient permissions to view the Document."));
    assertTrue(dan.get("/doc/999").has("The Document does not exist or has been deleted/expired."));
    assertTrue(dan.get("/doc/abc").has("The request could not be completed."));
    // Only the exact suffix inline gives an inline disposition; "inlined" still downloads as an
    // attachment.
    assertTrue(dan.get("/doc/200/inlined").disposition.startsWith("attachment"));
    assertTrue(dan.get("/knowledge/GetQuickDocument.do?doid=220").has("You do not have permission to view the document."));
  }

  @Test
  public void externalDownloadPageLinksToTheVersionAndVersionDownloadersAreCountedApart() throws Exception {
    Browser dan = new Browser();
    Page external = dan.get("/knowledge/DownloadDocumentExternal.do?id=201&vid=1&inline=true&kcid=10&user=dan");
    // The ampersands are HTML-escaped in the link on the page.
    assertTrue(external.has("GetDocument.do?doid=201&amp;vid=1&amp;inline=true"));
    Page first = dan.get("/knowledge/GetDocument.do?doid=201&vid=1&inline=true");
    assertEquals("beta one\n", first.text);
    assertEquals("inline; filename=\"Beta.pdf\"", first.disposition);
    String downloaders = "/grid?data=com.torneno.ac.actions.statistics.RenderAdminsfAction&form=com.torneno.ac.forms.StatisticsForm&id=201";
    // With a versionId, only the downloaders of that version are listed. dan fetched version 1, so
    // he shows under 1 and the unfiltered list but not under 2.
    assertTrue(dan.get(downloaders + "&versionId=1").has("dan"));
    assertFalse(dan.get(downloaders + "&versionId=2").has("dan"));
    assertTrue(dan.get(downloaders).has("dan"));
    assertTrue(dan.get(downloaders.replace("id=201", "id=999")).has("class=\"error\""));
    assertTrue(dan.get("/knowledge/DownloadDocumentExternal.do").has("No document was named."));
  }

  private static List<String> entries(byte[] zip) throws Exception {
    List<String> names = new ArrayList<String>();
    ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
    // Entry names are collected in the order they appear in the zip.
    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
      names.add(e.getName());
    }
    return names;
  }

  /** Starts a bulk download and waits until it is no longer working. */
  private static Page zip(Browser browser, String selection) throws Exception {
    browser.post("/collaboration/BulkDownload.do", "dispatch=start&" + selection);
    Page status;
    // Polls at most 100 times, 50 ms apart, so about five seconds. The last status page is
    // returned even if it still says Zipping, and callers check it for Ready or an error.
    for (int i = 0; (status = browser.get("/collaboration/BulkDownload.do?dispatch=status")).has("Zipping") && i < 100; i++) {
      Thread.sleep(50);
    }
    return status;
  }

  @Test
  public void bulkDownloadZipsTheDownloadableDocumentsUnderTheirPaths() throws Exception {
    Browser cat = new Browser();
    cat.get("/collaboration/RenderHome.do?user=cat");
    assertTrue(zip(cat, "checkBoxBean.folid=102").has("Ready"));
    Page zip = cat.get("/collaboration/BulkDownload.do?dispatch=fetch");
    assertEquals("attachment; filename=\"Collab Folders.zip\"", zip.disposition);
    // Folder Twins holds two documents both named Same.txt. Each entry keeps its knowledge center
    // and folder path, and the second copy gets a [1] prefix.
    assertEquals(java.util.Arrays.asList("Main/Docs/Twins/Same.txt", "Main/Docs/Twins/[1]Same.txt"), entries(zip.bytes));
    // Lists this process's open file descriptors through /proc, which exists on Linux, and fails
    // if any still points into resources/files/ after zipping.
    for (java.io.File fd : new java.io.File("/proc/self/fd").listFiles()) {
      assertFalse("zipped file left open", fd.getCanonicalPath().contains("resources/files/"));
    }

    // Of four chosen documents, only 200 is zipped: 202 is pending, 203 has expired and cat may
    // not read 220.
    assertTrue(zip(cat, "checkBoxBean.docid=200&checkBoxBean.docid=202&checkBoxBean.docid=203&checkBoxBean.docid=220").has("Ready"));
    assertEquals(java.util.Arrays.asList("Main/Docs/Alpha.txt"), entries(cat.get("/collaboration/BulkDownload.do?dispatch=fetch").bytes));
  }

  @Test
  public void bulkDownloadReportsWhatItCantZip() throws Exception {
    Browser cat = new Browser();
    // A start with nothing checked is refused at once with the selection message.
    assertTrue(cat.post("/collaboration/BulkDownload.do?user=cat", "dispatch=start").has("Select the documents, folders or knowledge centers to download."));
    Page noAccess = zip(cat, "checkBoxBean.kcid=12");
    assertTrue(noAccess.has("The KC(s) you selected contain no documents, or the documents have not yet been approved."));
    // After a run that found nothing to zip, fetch refuses.
    assertTrue(cat.get("/collaboration/BulkDownload.do?dispatch=fetch").has("There is no finished download to fetch."));
    Page missing = zip(cat, "checkBoxBean.folid=101");
    // Folder 101 holds Lost, whose file is missing, so the run ends with a failure message.
    assertTrue(missing.toString(), missing.has("The zip could not be made."));
  }
}
