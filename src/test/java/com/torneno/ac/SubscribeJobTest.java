/*
 * Drives the subscribe action end to end against the embedded webapp. Each test makes its own
 * Browser, so each has a separate session. A test reads a Struts transaction token from a rendered
 * form and posts it back along with the dispatch and the knowledge-center ids. The checks only
 * look for substrings in the returned HTML, and WebApp.start returns at once when a server is
 * already running, so every test class shares one server.
 */
package com.torneno.ac;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torneno.ac.WebApp.Browser;
import com.torneno.ac.WebApp.Page;

import org.junit.BeforeClass;
import org.junit.Test;

/** Subscribing to knowledge centers and leaving them, as a browser does it. */
public class SubscribeJobTest {
  private static final String SUBSCRIBE = "/knowledge/Subscribe.do";
  /**
   * This is the request parameter name that Struts reads a transaction token from; callers append
   * the token value read from a page.
   */
  private static final String TOKEN = "org.apache.struts.taglib.html.TOKEN=";

  @BeforeClass
  public static void start() throws Exception {
    WebApp.start();
  }

  /** A fresh token, as the form of the prepare page carries it. */
  private static String token(Browser browser) throws Exception {
    // Each call sends a fresh prepare GET, which renders a form with a new token. If the page has
    // no token, concatenating the null gives the text "null".
    return TOKEN + browser.get(SUBSCRIBE + "?dispatch=prepare").token();
  }

  @Test
  public void checkedKnowledgeCentersAreSubscribedOrPendingAndTheirAdministratorsAsked() throws Exception {
    Browser eve = new Browser();
    // Repeating checkBoxBean.kcid preselects centers 11 and 12; the next line confirms that 12
    // comes back checked.
    Page prepare = eve.get(SUBSCRIBE + "?dispatch=prepare&checkBoxBean.kcid=11&checkBoxBean.kcid=12&user=eve");
    assertTrue(prepare.has("name=\"checkBoxBean.kcid\" value=\"12\" checked"));
    assertNotNull(prepare.token());
    Page done = eve.post(SUBSCRIBE, "dispatch=subscribe&checkBoxBean.kcid=11&checkBoxBean.kcid=12&note=hello&" + TOKEN + prepare.token());
    assertTrue(done.toString(), done.has("Subscribed: Open;"));
    assertTrue(done.has("Waiting for approval: Closed;"));
    // After the subscribe step, folder 110 opens while folder 120 still reports missing rights.
    assertTrue(eve.get("/collaboration/folder_V.do?id=110").has("<h1>Shelf</h1>"));
    assertTrue(eve.get("/collaboration/folder_V.do?id=120").has("sufficient rights"));
    // A second Browser has no session and renders ben's home, which lists the request.
    assertTrue(new Browser().get("/collaboration/RenderHome.do?user=ben").has("Access requested: {"));
  }

  @Test
  public void oneKnowledgeCenterFromThePopupAndLeavingIt() throws Exception {
    Browser eve = new Browser();
    eve.get("/collaboration/RenderHome.do?user=eve");
    // This is the popup form: a single kcid instead of checkboxes. Its answer is a sentence, not
    // the list that the next assertion rules out.
    Page popup = eve.post(SUBSCRIBE, "dispatch=subscribe&kcid=12&" + token(eve));
    assertTrue(popup.toString(), popup.has("Your request to join Closed waits for its administrators to approve it."));
    assertFalse(popup.has("Waiting for approval"));
    Page withPath = eve.post(SUBSCRIBE, "dispatch=subscribe&kcid=11&path=x&" + token(eve));
    assertTrue(withPath.has("Subscribed: Open;"));

    Page kc = eve.get("/collaboration/RenderAdmin.do?dispatch=kc&id=11");
    // The token comes from center 11's admin page rather than from prepare.
    Page left = eve.post(SUBSCRIBE, "dispatch=unsubscribe&checkBoxBean.kcid=11&" + TOKEN + kc.token());
    assertTrue(left.toString(), left.has("Join Open?"));
  }

  @Test
  public void aSubmitWithoutAValidTokenOrSelectionChangesNothing() throws Exception {
    Browser eve = new Browser();
    Page prepare = eve.get(SUBSCRIBE + "?dispatch=prepare&user=eve");
    Page empty = eve.post(SUBSCRIBE, "dispatch=subscribe&" + TOKEN + prepare.token());
    assertTrue(empty.has("The request could not be completed."));
    // Posts the token already sent at 62 again; the assertion expects no approval list.
    Page replayed = eve.post(SUBSCRIBE, "dispatch=subscribe&checkBoxBean.kcid=12&" + TOKEN + prepare.token());
    assertFalse(replayed.has("Waiting for approval"));
    // No token at all.
    Page none = eve.post(SUBSCRIBE, "dispatch=subscribe&kcid=12");
    assertFalse(none.has("waits for"));
    // A valid token but a non-numeric id.
    Page notNumber = eve.post(SUBSCRIBE, "dispatch=subscribe&kcid=x&" + token(eve));
    assertTrue(notNumber.has("The request could not be completed."));
  }
}
