// Stand-in for the missing suite platform: the collaboration administration service.
package com.torneno.suiteapi.collaboration;

import com.torneno.exceptions.AppianException;

public interface AdministrationService {
  UserSpace getUserSpace() throws AppianException;
}
