// Stand-in for the missing suite platform: the download statistics service.
package com.torneno.suiteapi.collaboration;

import com.torneno.exceptions.AppianException;
import com.torneno.suiteapi.common.ResultPage;

public interface StatisticsService {
  Integer SORT_BY_DOWNLOADER = 1;

  ResultPage getUsersByDownloadedContentPaging(Long versionId, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  ResultPage getUsersByDownloadedDocumentPaging(Long documentId, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;
}
