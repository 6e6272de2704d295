// Stand-in for the missing suite platform: the content service that hands out documents for download.
package com.torneno.content;

import com.torneno.suiteapi.common.exceptions.InvalidDocumentException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

public interface ExtendedContentService {
  ContentDocumentWithData downloadDocumentWithData(Long id, Integer versionNumber, int adminOverride)
      throws InvalidDocumentException, PrivilegeException;

  ContentDocumentsWithData downloadDocumentsWithData(Long[] ids, Integer versionNumber, int adminOverride)
      throws InvalidDocumentException, PrivilegeException;
}
