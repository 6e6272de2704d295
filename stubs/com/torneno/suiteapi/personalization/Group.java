// Stand-in for the missing suite platform: a group of users.
package com.torneno.suiteapi.personalization;

public class Group {
  private final Long id;
  private final String groupName;

  public Group(Long id, String groupName) {
    this.id = id;
    this.groupName = groupName;
  }

  public Long getId() { return id; }
  public String getGroupName() { return groupName; }
}
