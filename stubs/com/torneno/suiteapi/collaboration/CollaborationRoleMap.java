// Stand-in for the missing suite platform: the users and groups of each role on a folder.
package com.torneno.suiteapi.collaboration;

public class CollaborationRoleMap {
  private String[] administrators = new String[0];
  private String[] authors = new String[0];
  private String[] readers = new String[0];
  private Long[] administratorGroups = new Long[0];
  private Long[] authorGroups = new Long[0];
  private Long[] readerGroups = new Long[0];

  public String[] getAdministrators() { return administrators; }
  public void setAdministrators(String[] administrators) { this.administrators = administrators; }
  public String[] getAuthors() { return authors; }
  public void setAuthors(String[] authors) { this.authors = authors; }
  public String[] getReaders() { return readers; }
  public void setReaders(String[] readers) { this.readers = readers; }
  public Long[] getAdministratorGroups() { return administratorGroups; }
  public void setAdministratorGroups(Long[] groups) { this.administratorGroups = groups; }
  public Long[] getAuthorGroups() { return authorGroups; }
  public void setAuthorGroups(Long[] groups) { this.authorGroups = groups; }
  public Long[] getReaderGroups() { return readerGroups; }
  public void setReaderGroups(Long[] groups) { this.readerGroups = groups; }
}
