// Stand-in for the missing suite platform: the folder service.
package com.torneno.suiteapi.collaboration;

import com.torneno.exceptions.AppianException;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.TreePivot;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidFolderException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

public interface FolderService {
  String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults);

  String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults, Object filter);

  void addFolderToFavorites(Long id) throws InvalidFolderException, InvalidUserException;

  void addFoldersToFavorites(Long[] ids) throws InvalidFolderException, InvalidUserException, InvalidDataFormatException;

  void removeFolderFromFavorites(Long id) throws InvalidFolderException, InvalidUserException;

  void removeFoldersFromFavorites(Long[] ids) throws InvalidFolderException, InvalidUserException, InvalidDataFormatException;

  Folder getFolder(Long id) throws InvalidFolderException, PrivilegeException;

  ResultPage getFoldersPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  ResultPage getDescendantDocumentsOfFoldersPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  /** One path per id, in order: the separator before the knowledge center and each folder name. */
  String[] getFullPathStringToFolders(Long[] ids, String separator) throws AppianException;

  TreePivot[] getTreeViewForFolders(Long[] ids, int depth) throws AppianException;

  ResultPage getChildDocumentsPaging(Long id, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  ResultPage getChildFoldersPaging(Long id, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  ResultPage getWritableFoldersForFolderPaging(Long id, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  Folder[] getChildFolders(Long id, Integer sortOrder, String sortColumn, int start, int count) throws AppianException;

  Document[] getChildDocuments(Long id, Integer sortOrder, String sortColumn, int start, int count) throws AppianException;

  boolean isFolderEmpty(Long id) throws AppianException;

  /** The folder and its ancestors, from the root folder down. */
  Folder[] getParentFolders(Long id) throws AppianException;

  CollaborationRoleMap getRoleMapForFolder(Long id) throws AppianException;

  int getAccessLevelForFolder(Long id) throws AppianException;

  int[] getAccessLevelForFolders(Long[] ids) throws AppianException;
}
