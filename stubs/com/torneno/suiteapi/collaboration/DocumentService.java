// Stand-in for the missing suite platform: the document service.
package com.torneno.suiteapi.collaboration;

import com.torneno.exceptions.AppianException;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidDocumentException;
import com.torneno.suiteapi.common.exceptions.InvalidOperationException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

public interface DocumentService {
  String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults);

  String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults, Object filter);

  void addDocumentToFavorites(Long id) throws InvalidDocumentException, InvalidUserException;

  void addDocumentsToFavorites(Long[] ids) throws InvalidDocumentException, InvalidUserException, InvalidDataFormatException;

  void removeDocumentFromFavorites(Long id) throws InvalidDocumentException, InvalidUserException;

  void removeDocumentsFromFavorites(Long[] ids) throws InvalidDocumentException, InvalidUserException, InvalidDataFormatException;

  Document getDocument(Long id) throws AppianException;

  Document getVersion(Long id, Integer versionNumber) throws AppianException;

  ResultPage getDocumentsPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  Document downloadDocument(Long id, Integer versionNumber, int adminOverride)
      throws InvalidOperationException, InvalidUserException, InvalidDocumentException, PrivilegeException;

  Document[] downloadDocuments(Long[] ids, Integer versionNumber, int adminOverride)
      throws InvalidOperationException, InvalidUserException, InvalidDocumentException, PrivilegeException;

  Document createDocument(Document document) throws AppianException;

  Document createVersion(Document document) throws AppianException;

  void deleteDocument(Long id) throws AppianException;

  void deleteVersion(Long id, Integer versionNumber) throws AppianException;

  ResultPage searchDocumentsPaging(String query, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;
}
