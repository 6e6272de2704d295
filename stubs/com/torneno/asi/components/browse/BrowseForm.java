// Stand-in for the missing suite platform: the form of a browser, naming the node it starts at.
package com.torneno.asi.components.browse;

import org.apache.struts.action.ActionForm;

public class BrowseForm extends ActionForm {
  private String rootNodeId;
  private String rootNodeType;

  public String getRootNodeId() { return rootNodeId; }
  public void setRootNodeId(String rootNodeId) { this.rootNodeId = rootNodeId; }
  public String getRootNodeType() { return rootNodeType; }
  public void setRootNodeType(String rootNodeType) { this.rootNodeType = rootNodeType; }
}
