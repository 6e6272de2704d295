// Stand-in for the missing suite platform: the form of a picker, naming the node it shows.
package com.torneno.asi.components.picker;

import org.apache.struts.action.ActionForm;

public class PickerForm extends ActionForm {
  private String nodeId;
  private String nodeType;

  public String getNodeId() { return nodeId; }
  public void setNodeId(String nodeId) { this.nodeId = nodeId; }
  public String getNodeType() { return nodeType; }
  public void setNodeType(String nodeType) { this.nodeType = nodeType; }
}
