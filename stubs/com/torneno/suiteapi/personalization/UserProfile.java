// Stand-in for the missing suite platform: the identity of a service context.
package com.torneno.suiteapi.personalization;

public class UserProfile {
  private final String username;

  public UserProfile(String username) { this.username = username; }

  public String getUsername() { return username; }
}
