// Stand-in for the missing suite platform: a user's contribution of an object to the portal.
package com.torneno.suiteapi.portal;

public class Contribution {
  private final Integer type;
  private final Long id;

  public Contribution(Integer type, Long id) {
    this.type = type;
    this.id = id;
  }

  public Integer getType() { return type; }
  public Long getId() { return id; }
}
