// Stand-in for the missing suite platform: the roles of a forum.
package com.torneno.suiteapi.forums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each add call appends every entry of the given array to one of four lists, keeping duplicates.
 */
public class ForumsRoleMap {
  private final List<String> administrators = new ArrayList<String>();
  private final List<Long> administratorGroups = new ArrayList<Long>();
  private final List<String> participants = new ArrayList<String>();
  private final List<Long> participantGroups = new ArrayList<Long>();

  public void addAdministrators(String[] users) { administrators.addAll(Arrays.asList(users)); }
  public void addAdministratorGroups(Long[] groups) { administratorGroups.addAll(Arrays.asList(groups)); }
  public void addParticipants(String[] users) { participants.addAll(Arrays.asList(users)); }
  public void addParticipantGroups(Long[] groups) { participantGroups.addAll(Arrays.asList(groups)); }
}
