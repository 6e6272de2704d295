// Stand-in for the missing suite platform: the configuration parameters a grid gives its data source.
package com.torneno.asi.components.grid;

import java.util.HashMap;
import java.util.Map;

public abstract class GridData {
  private Map configParams = new HashMap();

  public Map getConfigParams() { return configParams; }
  public void setConfigParams(Map configParams) { this.configParams = configParams; }
}
