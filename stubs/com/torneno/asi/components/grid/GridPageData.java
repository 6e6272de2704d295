// Stand-in for the missing suite platform: a data source that gives a grid one page of rows.
package com.torneno.asi.components.grid;

import com.torneno.asi.components.common.WebComponentException;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.common.ResultPage;

import org.apache.struts.action.ActionForm;

public abstract class GridPageData extends GridData {
  public abstract ResultPage getPage(ServiceContext sc, ActionForm form, ColumnSortAttribute sort, boolean ascending,
      int start, int count) throws WebComponentException;
}
