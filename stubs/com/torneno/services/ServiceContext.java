// Stand-in for the missing suite platform: who calls a service and in which locale.
package com.torneno.services;

import com.torneno.suiteapi.personalization.UserProfile;

import java.util.Locale;

public class ServiceContext {
  private final UserProfile identity;
  private final Locale locale;
  private final boolean administrator;

  public ServiceContext(UserProfile identity, Locale locale, boolean administrator) {
    this.identity = identity;
    this.locale = locale;
    this.administrator = administrator;
  }

  public Object getIdentity() { return identity; }
  public Locale getLocale() { return locale; }
  /** An administrator context sees and administers everything. */
  public boolean isAdministrator() { return administrator; }
}
