// Stand-in for the missing suite platform: a folder as its services hand it out.
package com.torneno.suiteapi.collaboration;

import java.sql.Timestamp;

public class Folder {
  public static final Integer SORT_BY_NAME = 1;
  public static final Integer SORT_BY_NUMBER_OF_DOCUMENTS = 2;
  public static final Integer SORT_BY_CREATOR = 3;
  public static final Integer SORT_BY_DATE_CREATED = 4;

  private Long id;
  private String name;
  private Long knowledgeCenterId;
  private String knowledgeCenterName;
  private Long parentFolderId;
  private String parentFolderName;
  private String creator;
  private Timestamp dateCreated;
  private int numberOfDocuments;
  private boolean inheritSecurityFromParent;
  private String[] readPermissionOnly;
  private String[] writePermissionOnly;
  private String[] adminPermissionOnly;
  private String[] readers;
  private String[] writers;
  private String[] administrators;

  public Long getId() { return id; }
  public void setId(Long id) { this.id = id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public Long getKnowledgeCenterId() { return knowledgeCenterId; }
  public void setKnowledgeCenterId(Long id) { this.knowledgeCenterId = id; }
  public String getKnowledgeCenterName() { return knowledgeCenterName; }
  public void setKnowledgeCenterName(String name) { this.knowledgeCenterName = name; }
  public Long getParentFolderId() { return parentFolderId; }
  public void setParentFolderId(Long id) { this.parentFolderId = id; }
  public String getParentFolderName() { return parentFolderName; }
  public void setParentFolderName(String name) { this.parentFolderName = name; }
  public String getCreator() { return creator; }
  public void setCreator(String creator) { this.creator = creator; }
  public String getCreatorName() { return creator; }
  public void setCreatorName(String creator) { this.creator = creator; }
  public Timestamp getDateCreated() { return dateCreated; }
  public void setDateCreated(Timestamp dateCreated) { this.dateCreated = dateCreated; }
  public int getNumberOfDocuments() { return numberOfDocuments; }
  public void setNumberOfDocuments(int numberOfDocuments) { this.numberOfDocuments = numberOfDocuments; }
  public boolean isInheritSecurityFromParent() { return inheritSecurityFromParent; }
  public void setInheritSecurityFromParent(boolean inherit) { this.inheritSecurityFromParent = inherit; }
  public String[] getReadPermissionOnly() { return readPermissionOnly; }
  public void setReadPermissionOnly(String[] users) { this.readPermissionOnly = users; }
  public String[] getWritePermissionOnly() { return writePermissionOnly; }
  public void setWritePermissionOnly(String[] users) { this.writePermissionOnly = users; }
  public String[] getAdminPermissionOnly() { return adminPermissionOnly; }
  public void setAdminPermissionOnly(String[] users) { this.adminPermissionOnly = users; }
  public String[] getReaders() { return readers; }
  public void setReaders(String[] readers) { this.readers = readers; }
  public String[] getWriters() { return writers; }
  public void setWriters(String[] writers) { this.writers = writers; }
  public String[] getAdministrators() { return administrators; }
  public void setAdministrators(String[] administrators) { this.administrators = administrators; }
}
