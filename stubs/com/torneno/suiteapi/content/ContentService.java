// Stand-in for the missing suite platform: the content service.
package com.torneno.suiteapi.content;

import com.torneno.exceptions.AppianException;

public interface ContentService {
  Content getVersion(Long documentId, Integer versionNumber) throws AppianException;

  Long getVersionId(Long documentId, Integer versionNumber) throws AppianException;
}
