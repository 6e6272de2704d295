// Stand-in for the missing suite platform: texts from the resource bundle named after a class.
package com.torneno.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class BundleUtils {
  public static String getText(Class owner, Locale locale, String key) {
    return ResourceBundle.getBundle(owner.getName(), locale == null ? Locale.getDefault() : locale).getString(key);
  }
}
