/*
 * Holds the data for a folder request, with numeric ids and flags as Integer objects and display
 * names as strings, all filled by Struts through the setters. Only the community id is checked by
 * validate, so every other field may stay null. reset returns all of the fields to null so the
 * form can be used again.
 */
package com.torneno.ac.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public final class FolderForm extends ActionForm
{
  /**
   * Fixed serialization version for the form, which inherits Serializable from ActionForm.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Integer rather than int, so an absent value stays null and can be told apart from zero.
   */
  private Integer mCommunityId;
  private Integer mFop;
  private Integer mKcid;
  private Integer mSearchable;
  private Integer mSecurity;
  private Integer mFoid;
  private Integer mCreateApproval;
  private Integer mParentSearchable;
  private Integer mUserAccess;
  
  /**
   * Text fields; none of them takes part in validation.
   */
  private String mUserName;
  private String mKcName;
  private String mFolderName;
  private String mFopName;

  public String getFolderName ()
  {
    return mFolderName;
  }

  public void setFolderName (String pFolderName)
  {
    mFolderName = pFolderName;
  }

  public void setCommunityId (Integer pCommunityId)
  {
    mCommunityId = pCommunityId;
  }

  public Integer getCommunityId ()
  {
    return mCommunityId;
  }

  public void setUserName (String pUserName)
  {
    mUserName = pUserName;
  }
  
  public String getUserName ()
  {
    return mUserName;
  }

  public void setKcName (String pKcName)
  {
    mKcName = pKcName;
  }
  
  public String getKcName ()
  {
    return mKcName;
  }

  
  public void setFop (Integer pFop)
  {
    mFop = pFop;
  }

  public Integer getFop ()
  {
    return mFop;
  }
  
  public void setSecurity(Integer pSecurity)
  {
    mSecurity = pSecurity;
  }
  
  public Integer getSecurity()
  {
    return mSecurity;
  }
  
  public void setKcid(Integer pKcid)
  {
    mKcid = pKcid;
  }
  
  public Integer getKcid()
  {
    return mKcid;
  }
  
  public void setSearchable(Integer pSearchable)
  {
    mSearchable = pSearchable;
  }
  
  public Integer getSearchable()
  {
    return mSearchable;
  }
  
  public void setFoid(Integer pFoid)
  {
    mFoid = pFoid;
  }
  
  public Integer getFoid()
  {
    return mFoid;
  }
  
  public void setFopName (String pFopName)
  {
    mFopName = pFopName;
  }
  
  public String getFopName ()
  {
    return mFopName;
  }
  
  public void setCreateApproval (Integer pCreateApproval)
  {
    mCreateApproval = pCreateApproval;
  }
  
  public Integer getCreateApproval()
  {
    return mCreateApproval;
  }
  
  public void setParentSearchable (Integer pParentSearchable)
  {
    mParentSearchable = pParentSearchable;
  }
  
  public Integer getParentSearchable()
  {
    return mParentSearchable;
  }
  
  public void setUserAccess (Integer pUserAccess)
  {
    mUserAccess = pUserAccess;
  }
  
  public Integer getUserAccess()
  {
    return mUserAccess;
  }
  
  /**
   * Sets every one of the thirteen fields back to null, so any field added later must be cleared
   * here too or its value survives into the next use of the form.
   */
  public void reset ()
  {
    mCommunityId = null;
    mUserName = null;
    mKcName = null;
    mFop = null;
    mFopName = null;
    mSecurity = null;
    mKcid = null;
    mSearchable = null;
    mFoid = null;
    mCreateApproval = null;
    mParentSearchable = null;
    mUserAccess = null;
    mFolderName = null;
  }

  public ActionErrors validate (ActionMapping mapping, HttpServletRequest request)
  {
    // The ActionErrors object that will be returned to the
    // Struts system for processing.
    ActionErrors theActionErrors = new ActionErrors ();
    // The cancel.x parameter, sent by an image button named cancel, returns an empty error set
    // before any field is checked.
    if (request.getParameter("cancel.x") != null)
    {          
      return theActionErrors;
    }
    validateAction (theActionErrors);
    return theActionErrors;
  }

  /**
   * Adds an error under communityId when that id is null; the message key is the same one
   * EmptyForm uses.
   */
  private void validateAction (ActionErrors theActionErrors)
  {
    if (getCommunityId() == null)
    {
      theActionErrors.add ("communityId", new ActionError (
        "error.com.torneno.ac.community.communityId"));
    }
  }
}
