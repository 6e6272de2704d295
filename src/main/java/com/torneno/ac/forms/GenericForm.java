/*
 * Base form that gives subclasses a CheckBoxBean, created along with the form so the getter
 * returns a bean until a setter replaces it.
 */
package com.torneno.ac.forms;

import com.torneno.ac.beans.CheckBoxBean;

import org.apache.struts.action.ActionForm;

public class GenericForm extends ActionForm
{
  protected CheckBoxBean mCheckBoxBean = new CheckBoxBean();

  public CheckBoxBean getCheckBoxBean()
  {
      return mCheckBoxBean;
  }
  
  public void setCheckBoxBean(CheckBoxBean pCheckBoxBean_)
  {
      mCheckBoxBean = pCheckBoxBean_;
  }
}
