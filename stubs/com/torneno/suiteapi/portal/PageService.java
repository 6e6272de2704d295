// Stand-in for the missing suite platform: the portal page service.
package com.torneno.suiteapi.portal;

import com.torneno.exceptions.AppianException;

public interface PageService {
  void addContribution(Contribution contribution) throws AppianException;
}
