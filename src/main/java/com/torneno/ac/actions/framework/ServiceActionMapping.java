package com.torneno.ac.actions.framework;

import java.util.ArrayList;

import org.apache.struts.action.ActionMapping;

/**
 * Mapping that carries the comma-separated "services" property from the Struts configuration.
 */
public class ServiceActionMapping extends ActionMapping {
  private String[] services;

  /**
   * Initialized the service list attribute located in the strutsconfig file.
   * services are put into an array for processing.
   * 
   * @param serviceNames
   *          String
   */
  public void setServices(String serviceNames) {

    final ArrayList list = new ArrayList();
    int i;
    // The loop uses "> 0", so a leading comma stops splitting and the rest is kept as one name.
    // Names are not trimmed, and an empty part or trailing comma yields an empty name.
    while ((i = serviceNames.indexOf(',')) > 0) {
      final String name = serviceNames.substring(0, i);
      serviceNames = serviceNames.substring(i + 1);
      list.add(name);
    } // while ((i = serviceNames.indexOf(',')) > 0)
    // The last part, or the whole string when there is no comma, is always added, so the list
    // holds at least one name.
    list.add(serviceNames);

    // put all services in the service array of the actionMapping...
    this.services = new String[list.size()];
    for (i = 0; i < this.services.length; i++) {
      this.services[i] = list.get(i).toString();
    }
  } // public void setServices(String serviceNames)

  /**
   * Return services names for the current Mapping.
   */
  public String[] getServiceList() {
    // Null until setServices has run.
    return this.services;
  }

}
