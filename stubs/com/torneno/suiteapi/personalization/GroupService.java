// Stand-in for the missing suite platform: the group service.
package com.torneno.suiteapi.personalization;

import com.torneno.exceptions.AppianException;

public interface GroupService {
  Group[] getGroups(Long[] ids) throws AppianException;

  String[] getGroupNames(Long[] ids) throws AppianException;
}
