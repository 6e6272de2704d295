// Stand-in for the missing suite platform: a content item with its attributes.
package com.torneno.suiteapi.content;

import java.util.Map;

public class Content {
  private final Map<String, Object> attributes;

  public Content(Map<String, Object> attributes) { this.attributes = attributes; }

  public Map<String, Object> getAttributes() { return attributes; }
}
