// Stand-in for the missing suite platform: the community service.
package com.torneno.suiteapi.collaboration;

import com.torneno.exceptions.AppianException;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.exceptions.InvalidCommunityException;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;

public interface CommunityService {
  String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults);

  String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults, Object filter);

  void addCommunityToFavorites(Long id) throws InvalidCommunityException, InvalidUserException;

  void addCommunitiesToFavorites(Long[] ids) throws InvalidCommunityException, InvalidUserException, InvalidDataFormatException;

  void removeCommunityFromFavorites(Long id) throws InvalidCommunityException, InvalidUserException;

  void removeCommunitiesFromFavorites(Long[] ids) throws InvalidCommunityException, InvalidUserException, InvalidDataFormatException;

  Community getCommunity(Long id) throws InvalidCommunityException;

  ResultPage getCommunitiesPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  Community[] getRootCommunities() throws AppianException;

  Community[] getChildCommunities(Long id, Integer sortOrder, String sortColumn) throws AppianException;

  KnowledgeCenter[] getChildKnowledgeCenters(Long id, Integer sortOrder, String sortColumn) throws AppianException;

  ResultPage searchCommunitiesPaging(String name, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException;

  String[] getInheritedAdministrators(Long id) throws AppianException;

  Long[] getInheritedAdministratorGroups(Long id) throws AppianException;

  boolean canUserAdministrateCommunity(Long id) throws AppianException;

  Document[] getFeaturedDocumentsForCommunityForUser(Long id) throws AppianException;
}
