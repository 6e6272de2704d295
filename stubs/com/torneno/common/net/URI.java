// Stand-in for the missing suite platform: a parsed URL.
package com.torneno.common.net;

public class URI {
  private final java.net.URI uri;

  public URI(String text) throws java.net.URISyntaxException {
    uri = new java.net.URI(text);
  }

  /** The path, percent-decoded or as written. */
  public String getPath(boolean decoded) {
    return decoded ? uri.getPath() : uri.getRawPath();
  }

  @Override
  public String toString() { return uri.toString(); }
}
