// Stand-in for the missing suite platform: the collaboration reporting service.
package com.torneno.suiteapi.collaboration;

import com.torneno.exceptions.AppianException;

public interface ReportingService {
  /** Approved documents of the user's knowledge centers that the user has not downloaded yet. */
  Document[] getWhatsNewSubscriptions() throws AppianException;

  Document[] getMoreWhatsNewSubscriptions(String sortColumn, Integer sortOrder, Integer count) throws AppianException;
}
