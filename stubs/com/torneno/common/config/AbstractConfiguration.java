// Stand-in for the missing suite platform: settings read from a properties resource on the class path.
package com.torneno.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class AbstractConfiguration {
  private final Properties properties = new Properties();

  /**
   * @param name resource name with dots for slashes, read as name.properties
   * @param optional whether a missing resource leaves every setting at its default
   */
  protected AbstractConfiguration(String name, boolean optional) {
    String resource = name.replace('.', '/') + ".properties";
    InputStream in = getClass().getClassLoader().getResourceAsStream(resource);
    try {
      if (in == null) {
        if (!optional) {
          throw new IllegalStateException("Missing configuration " + resource);
        }
        return;
      }
      try {
        properties.load(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read configuration " + resource, e);
    }
  }

  protected int getInt(String key, int defaultValue) {
    String value = properties.getProperty(key);
    return value == null ? defaultValue : Integer.parseInt(value.trim());
  }

  protected String getString(String key, String defaultValue) {
    return properties.getProperty(key, defaultValue);
  }
}
