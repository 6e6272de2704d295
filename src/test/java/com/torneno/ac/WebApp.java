/*
 * Runs one embedded Jetty server per JVM, serving src/main/webapp at the root context on a free
 * loopback port, and gives tests a cookie-keeping Browser and a response Page. start is
 * synchronized and returns early once a server exists, so base is set once; every Browser.send
 * builds its URL from it and so needs start to have run first. A Browser carries the cookie from
 * the last Set-Cookie it saw, which keeps one session across its requests. A Page holds the
 * status, the Content-Disposition header and the body decoded as UTF-8.
 */
package com.torneno.ac;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The module's webapp (its own web.xml and struts-config) in an embedded Jetty on a loopback port,
 * and a browser that keeps one session.
 */
final class WebApp {
  private static Server server;
  private static String base;

  static synchronized void start() throws Exception {
    if (server != null) {
      return;
    }
    server = new Server(new InetSocketAddress("127.0.0.1", 0));
    // Annotation scanning is added before JettyWebXmlConfiguration so that annotated components in
    // the webapp are found.
    Configuration.ClassList.setServerDefault(server)
        .addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
    // Falls back to the working directory when the basedir property is unset.
    WebAppContext app = new WebAppContext(System.getProperty("basedir", ".") + "/src/main/webapp", "/");
    // Classes on the test class path win over those in the webapp's own lib folder.
    app.setParentLoaderPriority(true);
    // Limits the container jars scanned for tag libraries and annotations to Struts and apache-jsp
    // jars.
    app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts-[^/]*\\.jar$|.*/apache-jsp-[^/]*\\.jar$");
    server.setHandler(app);
    server.start();
    base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
  }

  static String base() {
    return base;
  }

  /** One browser: it keeps its session cookie. */
  static final class Browser {
    private String cookie;

    Page get(String path) throws IOException {
      return send(path, null);
    }

    Page post(String path, String form) throws IOException {
      return send(path, form);
    }

    private Page send(String path, String form) throws IOException {
      HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
      // Redirects are not followed, so a test sees the 3xx status and body itself.
      c.setInstanceFollowRedirects(false);
      if (cookie != null) {
        c.setRequestProperty("Cookie", cookie);
      }
      if (form != null) {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes(StandardCharsets.UTF_8));
        out.close();
      }
      // Reading a header sends the request. Only the name=value pair before the first semicolon is
      // kept, so attributes such as Path are dropped. A response without Set-Cookie keeps the old
      // cookie.
      String setCookie = c.getHeaderField("Set-Cookie");
      if (setCookie != null) {
        cookie = setCookie.split(";")[0];
      }
      // For status 400 and up the error stream is read; it may be null, and the loop guard then
      // leaves the body empty.
      InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; in != null && (n = in.read(buffer)) > 0; ) {
        body.write(buffer, 0, n);
      }
      return new Page(c.getResponseCode(), c.getHeaderField("Content-Disposition"), body.toByteArray());
    }
  }

  static final class Page {
    final int status;
    final String disposition;
    final byte[] bytes;
    final String text;

    Page(int status, String disposition, byte[] bytes) {
      this.status = status;
      this.disposition = disposition;
      this.bytes = bytes;
      this.text = new String(bytes, StandardCharsets.UTF_8);
    }

    /** The Struts token of the page's form. */
    String token() {
      // Takes the first value after a name ending in TOKEN". For example,
      // name="org.apache.struts.taglib.html.TOKEN" value="abc" gives abc.
      Matcher m = Pattern.compile("TOKEN\" value=\"([^\"]+)\"").matcher(text);
      return m.find() ? m.group(1) : null;
    }

    boolean has(String part) {
      return text.contains(part);
    }

    @Override
    public String toString() {
      // The status is prefixed so that assertion messages show it.
      return status + " " + text;
    }
  }
}
