// Stand-in for the missing suite platform: the knowledge center service.
package com.torneno.suiteapi.collaboration;

import com.torneno.exceptions.AppianException;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.TreePivot;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidKnowledgeCenterException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

public interface KnowledgeCenterService {
  String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults);

  String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults, Object filter);

  void addKnowledgeCenterToFavorites(Long id) throws InvalidKnowledgeCenterException, InvalidUserException;

  void addKnowledgeCentersToFavorites(Long[] ids) throws InvalidKnowledgeCenterException, InvalidUserException, InvalidDataFormatException;

  void removeKnowledgeCenterFromFavorites(Long id) throws InvalidKnowledgeCenterException, InvalidUserException;

  void removeKnowledgeCentersFromFavorites(Long[] ids) throws InvalidKnowledgeCenterException, InvalidUserException, InvalidDataFormatException;

  KnowledgeCenter getKnowledgeCenter(Long id) throws InvalidKnowledgeCenterException, PrivilegeException;

  ResultPage getKnowledgeCentersPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  ResultPage getDescendantDocumentsOfKnowledgeCentersPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  TreePivot[] getFolderTreeViewForKnowledgeCenters(Long[] ids, int depth) throws AppianException;

  int getAccessLevelForKnowledgeCenter(Long id) throws AppianException;

  int[] getAccessLevelForKnowledgeCenters(Long[] ids) throws AppianException;

  Long getUserStatusForKnowledgeCenter(Long id) throws AppianException;

  Long[] getUserStatusForKnowledgeCenters(Long[] ids) throws AppianException;

  /** Returns the names of the knowledge centers now pending, then of those now subscribed. */
  Object[] subscribeKnowledgeCentersWithNote(Long[] ids, String note) throws AppianException;

  Object[] subscribeKnowledgeCenterWithNote(Long id, String note) throws AppianException;

  void unsubscribeKnowledgeCenters(Long[] ids) throws AppianException;

  ResultPage getPersonalKnowledgeCentersPaging(int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  KnowledgeCenter[] searchKnowledgeCenters(String query, int start, int count) throws AppianException;

  ResultPage getRootFoldersPaging(Long id, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;
}
