// Stand-in for the missing suite platform: a community as its services hand it out.
package com.torneno.suiteapi.collaboration;

import com.torneno.suiteapi.common.Constants;

import java.sql.Timestamp;

public class Community {
  public static final Integer SORT_BY_NAME = 1;
  public static final Integer SORT_BY_NUMBER_OF_DOCUMENTS = 2;
  public static final Integer SORT_BY_PARENT_NAME = 3;
  public static final Integer SORT_BY_DATE_CREATED = 4;
  public static final Integer SORT_ORDER_ASCENDING = Constants.SORT_ORDER_ASCENDING;
  public static final Integer SORT_ORDER_DESCENDING = Constants.SORT_ORDER_DESCENDING;

  private Long id;
  private String name;
  private String description;
  private String parentName;
  private Timestamp dateCreated;
  private int numberOfDocuments;
  private Long[] administratorGroups;
  private Long userStatus;

  public Long getId() { return id; }
  public void setId(Long id) { this.id = id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public String getParentName() { return parentName; }
  public void setParentName(String parentName) { this.parentName = parentName; }
  public Timestamp getDateCreated() { return dateCreated; }
  public void setDateCreated(Timestamp dateCreated) { this.dateCreated = dateCreated; }
  public int getNumberOfDocuments() { return numberOfDocuments; }
  public void setNumberOfDocuments(int numberOfDocuments) { this.numberOfDocuments = numberOfDocuments; }
  public Long[] getAdministratorGroups() { return administratorGroups; }
  public void setAdministratorGroups(Long[] groups) { this.administratorGroups = groups; }
  public Long getUserStatus() { return userStatus; }
  public void setUserStatus(Long userStatus) { this.userStatus = userStatus; }
}
