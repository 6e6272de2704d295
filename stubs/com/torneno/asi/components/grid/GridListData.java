// Stand-in for the missing suite platform: a data source that gives a grid all its rows at once.
package com.torneno.asi.components.grid;

import com.torneno.asi.components.common.WebComponentException;
import com.torneno.services.ServiceContext;

import org.apache.struts.action.ActionForm;

public abstract class GridListData extends GridData {
  public abstract Object[] getList(ServiceContext sc, ActionForm form) throws WebComponentException;

  public abstract Object getParent(ServiceContext sc, ActionForm form) throws WebComponentException;
}
