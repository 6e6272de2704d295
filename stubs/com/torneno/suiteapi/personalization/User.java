// Stand-in for the missing suite platform: a user account.
package com.torneno.suiteapi.personalization;

public class User {
  private String username;

  public String getUsername() { return username; }
  public void setUsername(String username) { this.username = username; }
}
