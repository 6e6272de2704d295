// Stand-in for the missing suite platform: a content folder.
package com.torneno.suiteapi.content;

public class Folder {
  private String name;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
}
