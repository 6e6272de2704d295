// Stand-in for the missing suite platform: hands out one configuration object per class.
package com.torneno.suite.cfg;

import com.torneno.common.config.AbstractConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigurationFactory {
  private static final Map<Class, AbstractConfiguration> CONFIGURATIONS = new ConcurrentHashMap<Class, AbstractConfiguration>();

  public static AbstractConfiguration getConfiguration(Class type) {
    AbstractConfiguration configuration = CONFIGURATIONS.get(type);
    if (configuration == null) {
      try {
        configuration = (AbstractConfiguration) type.newInstance();
      } catch (Exception e) {
        throw new IllegalArgumentException("Cannot create configuration " + type.getName(), e);
      }
      CONFIGURATIONS.put(type, configuration);
    }
    return configuration;
  }
}
