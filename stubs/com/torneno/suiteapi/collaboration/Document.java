// Stand-in for the missing suite platform: a document version as its services hand it out.
package com.torneno.suiteapi.collaboration;

import java.sql.Timestamp;

public class Document {
  public static final Integer SORT_BY_NAME = 1;
  public static final Integer SORT_BY_EXTENSION = 2;
  public static final Integer SORT_BY_SIZE = 3;
  public static final Integer SORT_BY_LAST_USER_TO_MODIFY = 4;
  public static final Integer SORT_BY_DATE_CREATED = 5;
  public static final Integer SORT_BY_EXPIRATION_DATE = 6;
  public static final Integer SORT_BY_FOLDER_NAME = 7;
  public static final Integer SORT_BY_NUMBER_OF_VERSIONS = 8;
  public static final Integer SORT_BY_VERSION_ID = 9;
  public static final Integer SORT_BY_KNOWLEDGE_CENTER_NAME = 10;
  /** Version number that stands for the newest version. */
  public static final Integer CURRENT_VERSION = 0;

  private Long id;
  private String name;
  private String description;
  private String extension;
  private Long folderId;
  private String folderName;
  private Long knowledgeCenterId;
  private String knowledgeCenterName;
  private long size;
  private int status;
  private Long forum;
  private String internalFilename;
  private Long fileSystemId;
  private boolean approved;
  private Timestamp expirationDate;
  private Timestamp dateCreated;
  private String lastUserToModify;
  private int numberOfVersions;

  public Long getId() { return id; }
  public void setId(Long id) { this.id = id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public String getExtension() { return extension; }
  public void setExtension(String extension) { this.extension = extension; }
  public Long getFolderId() { return folderId; }
  public void setFolderId(Long folderId) { this.folderId = folderId; }
  public String getFolderName() { return folderName; }
  public void setFolderName(String folderName) { this.folderName = folderName; }
  public Long getKnowledgeCenterId() { return knowledgeCenterId; }
  public void setKnowledgeCenterId(Long id) { this.knowledgeCenterId = id; }
  public String getKnowledgeCenterName() { return knowledgeCenterName; }
  public void setKnowledgeCenterName(String name) { this.knowledgeCenterName = name; }
  public long getSize() { return size; }
  public void setSize(long size) { this.size = size; }
  public void setStatus(int status) { this.status = status; }
  public Long getForum() { return forum; }
  public void setForum(Long forum) { this.forum = forum; }
  public String getInternalFilename() { return internalFilename; }
  public void setInternalFilename(String path) { this.internalFilename = path; }
  public Long getFileSystemId() { return fileSystemId; }
  public void setFileSystemId(Long fileSystemId) { this.fileSystemId = fileSystemId; }
  public boolean isApproved() { return approved; }
  public void setApproved(boolean approved) { this.approved = approved; }
  public Timestamp getExpirationDate() { return expirationDate; }
  public void setExpirationDate(Timestamp expirationDate) { this.expirationDate = expirationDate; }
  public Timestamp getDateCreated() { return dateCreated; }
  public void setDateCreated(Timestamp dateCreated) { this.dateCreated = dateCreated; }
  public String getLastUserToModify() { return lastUserToModify; }
  public void setLastUserToModify(String username) { this.lastUserToModify = username; }
  public String getLastUsernameToModify() { return lastUserToModify; }
  public void setLastUsernameToModify(String username) { this.lastUserToModify = username; }
  public int getNumberOfVersions() { return numberOfVersions; }
  public void setNumberOfVersions(int numberOfVersions) { this.numberOfVersions = numberOfVersions; }
}
