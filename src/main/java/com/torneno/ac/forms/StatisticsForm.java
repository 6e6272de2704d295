/*
 * Carries an id and a version id for a request, with no reset or validation, so both stay null
 * unless Struts sets them.
 */
package com.torneno.ac.forms;

import org.apache.struts.action.ActionForm;

public class StatisticsForm extends ActionForm
{
  private Long _id;
  private Integer _versionId;

  public Long getId()
  {
      return _id;
  }

  public void setId(Long id_)
  {
      this._id = id_;
  }

  public Integer getVersionId()
  {
      return _versionId;
  }

  public void setVersionId(Integer versionId_)
  {
      this._versionId = versionId_;
  }




}
