// Stand-in for the missing suite platform: localizes the names of the report folders the suite creates. The stand-in creates none,
// so every name is its own localization.
package com.torneno.process.analytics2;

import java.util.Locale;

public class ArfFileFolderLocalizer {
  private Locale locale;

  public void setLocale(Locale locale) { this.locale = locale; }

  public String localizeIfNecessary(String name) { return name; }
}
