/*
 * Collects the settings gathered by a wizard step sequence: name, description, security level,
 * approval and search flags, and user and group lists for admin, writer and reader roles. The
 * Struts per-request reset does nothing here, so values carry across steps for as long as the form
 * instance lives, and resetAll is the separate call that restores defaults. validate checks the
 * name only when the mapping's forward is doSecurity, and removeForms drops four other forms from
 * the session.
 */
package com.torneno.ac.forms.wizard;

import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.personalization.Group;
import com.torneno.suiteapi.personalization.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class CreateKCForm extends ActionForm
{
  private Community[] _adminCommunities;
  private String _name;
  private String _description;
  /**
   * Holds one of the SECURITY_ constants below; as an int it starts at 0, which equals
   * SECURITY_HIGH, before any setter or resetAll runs.
   */
  private int _securityLevel;
  private boolean _isApprovalRequired;
  private boolean _isSearchable;
  private boolean _isAutoApprove;
  private Long _type;
  private Long _communityId;
  private Long _knowledgeCenterId;

  private User[] _admins;
  private User[] _writers;
  private User[] _readers;

  private Group[] _adminGroups;
  private Group[] _writerGroups;
  private Group[] _readerGroups;

  /**
   * Values for securityLevel; nothing in this class checks that a stored level is one of them.
   */
  public static final int SECURITY_HIGH = 0;
  public static final int SECURITY_MEDIUM = 1;
  public static final int SECURITY_LOW = 2;
  public static final int SECURITY_CUSTOM = 3;

  public Long getKnowledgeCenterId ()
  {
      return _knowledgeCenterId;
  }

  public void setKnowledgeCenterId (Long knowledgeCenterId_)
  {
      _knowledgeCenterId = knowledgeCenterId_;
  }

  public Long getCommunityId ()
  {
      return _communityId;
  }

  public void setCommunityId (Long communityId_)
  {
      _communityId = communityId_;
  }

  public Long getType ()
  {
      return _type;
  }

  public void setType (Long type_)
  {
      _type = type_;
  }

  public boolean isApprovalRequired ()
  {
      return _isApprovalRequired;
  }

  public void setApprovalRequired (boolean isApprovalRequired_)
  {
      _isApprovalRequired = isApprovalRequired_;
  }

  public boolean isAutoApprove ()
  {
      return _isAutoApprove;
  }

  public void setAutoApprove (boolean isAutoApprove_)
  {
      _isAutoApprove = isAutoApprove_;
  }

  public boolean isSearchable ()
  {
      return _isSearchable;
  }

  public void setSearchable (boolean isSearchable_)
  {
      _isSearchable = isSearchable_;
  }

  public String getDescription ()
  {
      return _description;
  }

  public void setDescription (String description_)
  {
      _description = description_;
  }

  public String getName ()
  {
      return _name;
  }

  public void setName (String name_)
  {
      _name = name_;
  }

  public int getSecurityLevel ()
  {
      return _securityLevel;
  }

  public void setSecurityLevel (int securityLevel_)
  {
      _securityLevel = securityLevel_;
  }

  public CreateKCForm()
  {
  }

  public Community[] getAdminCommunities ()
  {
      return _adminCommunities;
  }

  public void setAdminCommunities (Community[] adminCommunities_)
  {
      _adminCommunities = adminCommunities_;
  }

  /**
   * Removes four named form attributes from the session; the mapping argument is not read, and
   * getSession() without arguments creates a session if the request has none.
   */
  public void removeForms(ActionMapping mapping_, HttpServletRequest request_)
  {
      HttpSession session = request_.getSession();
      session.removeAttribute("newVersionForm");
      session.removeAttribute("newFileForm");
      session.removeAttribute("moveForm");
      session.removeAttribute("newFolderForm");
  }

  /**
   * Overrides the Struts per-request reset hook with no action, so fields filled on earlier
   * requests are not cleared before new parameters are applied.
   */
  public void reset(ActionMapping mapping_, HttpServletRequest request_)
  {
      return;
  }

  /**
   * Restores defaults: approval required on, search and auto-approve off, security HIGH and type
   * 2, with the ids, name, description and admin communities cleared; the user and group arrays
   * are left as they are.
   */
  public void resetAll(ActionMapping mapping_, HttpServletRequest request_)
  {
      _isApprovalRequired = true;
      _isSearchable = false;
      _isAutoApprove = false;
      _securityLevel = SECURITY_HIGH;
      _adminCommunities = null;
      _description = null;
      _communityId = null;
      _type = new Long(2L);
      _name = null;
      _knowledgeCenterId = null;
  }

  public ActionErrors validate(ActionMapping mapping_,
                               HttpServletRequest request_)
  {
      ActionErrors errors = new ActionErrors();
      // Only requests whose mapping forward equals doSecurity are checked; any other forward
      // returns an empty error set.
      if ("doSecurity".equals(mapping_.getForward()))
      {
          // Characters that may not appear in the name.
          String[] chars =
              { ".", "\\", "/", ";", ":", "\"", "|", "?", "'"};
          // Only a null name counts as missing; an empty string reaches the character loop and
          // passes it.
          if (_name == null)
          {
              // no name?
              errors.add("name", new ActionError("error.ac.wiz.noFileName.displayname"));
          }
          else
          {
              // Each listed character found adds its own error under name, so a name such as a.b/c
              // gives two errors, one for the dot and one for the slash.
              for(int i=0; i < chars.length; i++)
              {
                  if (_name.indexOf(chars[i]) > -1)
                  {
                      errors.add("name", new ActionError(
                          "error.ac.wiz.nameHasInvalidChar.kcdisplayname"));
                  }
              }
          }
      }
      return errors;
  }

  public Group[] getAdminGroups ()
  {
      return _adminGroups;
  }

  public User[] getAdmins ()
  {
      return _admins;
  }

  public Group[] getReaderGroups ()
  {
      return _readerGroups;
  }

  public User[] getReaders ()
  {
      return _readers;
  }

  public Group[] getWriterGroups ()
  {
      return _writerGroups;
  }

  public User[] getWriters ()
  {
      return _writers;
  }

  public void setAdminGroups (Group[] adminGroups_)
  {
      _adminGroups = adminGroups_;
  }

  public void setAdmins (User[] admins_)
  {
      _admins = admins_;
  }

  public void setReaderGroups (Group[] readerGroups_)
  {
      _readerGroups = readerGroups_;
  }

  public void setReaders (User[] readers_)
  {
      _readers = readers_;
  }

  public void setWriterGroups (Group[] writerGroups_)
  {
      _writerGroups = writerGroups_;
  }

  public void setWriters (User[] writers_)
  {
      _writers = writers_;
  }
}
