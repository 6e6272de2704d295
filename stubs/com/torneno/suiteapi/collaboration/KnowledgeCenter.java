// Stand-in for the missing suite platform: a knowledge center as its services hand it out.
package com.torneno.suiteapi.collaboration;

import java.sql.Timestamp;

public class KnowledgeCenter {
  public static final Integer SORT_BY_NAME = 1;
  public static final Integer SORT_BY_NUMBER_OF_DOCUMENTS = 2;
  public static final Integer SORT_BY_CREATOR = 3;
  public static final Integer SORT_BY_DATE_CREATED = 4;
  public static final Integer SORT_BY_DESCRIPTION = 5;
  public static final Long USER_STATUS_SUBSCRIBED = 1L;

  private static final String[] COLUMNS = {null, "name", "numberOfDocuments", "creator", "dateCreated", "description"};

  private Long id;
  private String name;
  private String description;
  private String creator;
  private Timestamp dateCreated;
  private int numberOfDocuments;
  private Long communityId;
  private String communityName;
  private Long[] administratorGroups;
  private Long[] writerGroups;
  private Long[] readerGroups;
  private int accessLevel;
  private Long userStatus;
  private boolean isSearchable;
  private boolean autoApproveForReadOnlyAccess;

  /** The sort constant of a grid column; an unknown column sorts by name. */
  public static Integer getSortColumn(String column) {
    for (int i = 1; i < COLUMNS.length; i++) {
      if (COLUMNS[i].equals(column)) {
        return i;
      }
    }
    return SORT_BY_NAME;
  }

  public Long getId() { return id; }
  public void setId(Long id) { this.id = id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public String getCreator() { return creator; }
  public void setCreator(String creator) { this.creator = creator; }
  public String getCreatorName() { return creator; }
  public void setCreatorName(String creator) { this.creator = creator; }
  public Timestamp getDateCreated() { return dateCreated; }
  public void setDateCreated(Timestamp dateCreated) { this.dateCreated = dateCreated; }
  public int getNumberOfDocuments() { return numberOfDocuments; }
  public void setNumberOfDocuments(int numberOfDocuments) { this.numberOfDocuments = numberOfDocuments; }
  public Long getCommunityId() { return communityId; }
  public void setCommunityId(Long communityId) { this.communityId = communityId; }
  public String getCommunityName() { return communityName; }
  public void setCommunityName(String communityName) { this.communityName = communityName; }
  public Long[] getAdministratorGroups() { return administratorGroups; }
  public void setAdministratorGroups(Long[] groups) { this.administratorGroups = groups; }
  public Long[] getWriterGroups() { return writerGroups; }
  public void setWriterGroups(Long[] groups) { this.writerGroups = groups; }
  public Long[] getReaderGroups() { return readerGroups; }
  public void setReaderGroups(Long[] groups) { this.readerGroups = groups; }
  public int getAccessLevel() { return accessLevel; }
  public void setAccessLevel(int accessLevel) { this.accessLevel = accessLevel; }
  public Long getUserStatus() { return userStatus; }
  public void setUserStatus(Long userStatus) { this.userStatus = userStatus; }
  public boolean isIsSearchable() { return isSearchable; }
  public void setIsSearchable(boolean searchable) { this.isSearchable = searchable; }
  public boolean isAutoApproveForReadOnlyAccess() { return autoApproveForReadOnlyAccess; }
  public void setAutoApproveForReadOnlyAccess(boolean autoApprove) { this.autoApproveForReadOnlyAccess = autoApprove; }
}
