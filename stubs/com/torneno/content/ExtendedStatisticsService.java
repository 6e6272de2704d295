// Stand-in for the missing suite platform: the service that records downloads.
package com.torneno.content;

import com.torneno.suiteapi.common.exceptions.InvalidDocumentException;

public interface ExtendedStatisticsService {
  void log(String userId, Long documentId, Long kcid, long day) throws InvalidDocumentException;

  void log(String userId, Long[] documentIds, Long[] kcids, long day) throws InvalidDocumentException;
}
