/*
 * Adds a free-text note to the check-box bean inherited from GenericForm.
 */
package com.torneno.ac.forms;

public class SubscribeKCForm extends GenericForm
{
  private String _note;

  public SubscribeKCForm()
  {
      super();
  }

  public String getNote()
  {
      return _note;
  }

  public void setNote(String note_)
  {
      this._note = note_;
  }
}
