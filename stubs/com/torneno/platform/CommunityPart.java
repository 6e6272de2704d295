// Stand-in for the missing suite platform: its own community service, which the module's
// CommunityServiceJavaImpl wraps.
package com.torneno.platform;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.CommunityService;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.exceptions.InvalidCommunityException;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;

import java.util.ArrayList;
import java.util.List;

public final class CommunityPart extends Part implements CommunityService {
  private static final String[] COLUMNS = {null, "name", "numberOfDocuments", "parentName", "dateCreated", "description"};

  public CommunityPart(ServiceContext sc) {
    super(sc);
  }

  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults) {
    return suggest(query, maxItems, params, groupResults, null);
  }

  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults, Object filter) {
    return suggest(query, maxItems, e.comms.values().stream().map(c -> c.name));
  }

  public void addCommunityToFavorites(Long id) throws InvalidCommunityException, InvalidUserException {
    favorite(ObjectTypeMapping.TYPE_COMMUNITY, comm(id).id, true);
  }

  public void addCommunitiesToFavorites(Long[] ids) throws InvalidCommunityException, InvalidUserException, InvalidDataFormatException {
    for (Long id : ids(ids)) {
      addCommunityToFavorites(id);
    }
  }

  public void removeCommunityFromFavorites(Long id) throws InvalidCommunityException, InvalidUserException {
    favorite(ObjectTypeMapping.TYPE_COMMUNITY, comm(id).id, false);
  }

  public void removeCommunitiesFromFavorites(Long[] ids) throws InvalidCommunityException, InvalidUserException, InvalidDataFormatException {
    for (Long id : ids(ids)) {
      removeCommunityFromFavorites(id);
    }
  }

  public Community getCommunity(Long id) throws InvalidCommunityException {
    return bean(comm(id));
  }

  public ResultPage getCommunitiesPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder)
      throws InvalidCommunityException, InvalidDataFormatException {
    List<Community> beans = new ArrayList<Community>();
    for (Long id : ids(ids)) {
      beans.add(getCommunity(id));
    }
    return page(beans.toArray(new Community[0]), column(COLUMNS, sortBy), sortOrder, start, count);
  }

  public Community[] getRootCommunities() {
    return communities(e.comms.values().stream().filter(c -> c.parent == null));
  }

  public Community[] getChildCommunities(Long id, Integer sortOrder, String sortColumn) throws InvalidCommunityException {
    long parent = comm(id).id;
    return sort(communities(e.comms.values().stream().filter(c -> c.parent != null && c.parent == parent)), key(sortColumn), sortOrder);
  }

  /** The knowledge centers of the community that the user may see. */
  public KnowledgeCenter[] getChildKnowledgeCenters(Long id, Integer sortOrder, String sortColumn) throws InvalidCommunityException {
    Long community = comm(id).id;
    return sort(kcs(e.kcs.values().stream().filter(k -> community.equals(k.community) && visible(k))), key(sortColumn), sortOrder);
  }

  public ResultPage searchCommunitiesPaging(String name, int start, int count, Integer sortBy, Integer sortOrder) {
    String query = name == null ? "" : name.toLowerCase();
    return page(communities(e.comms.values().stream().filter(c -> c.name.toLowerCase().contains(query))),
        column(COLUMNS, sortBy), sortOrder, start, count);
  }

  /** The community and the communities above it, nearest first. */
  private List<Engine.Comm> upwards(Long id) throws InvalidCommunityException {
    List<Engine.Comm> chain = new ArrayList<Engine.Comm>();
    for (Engine.Comm c = comm(id); c != null; c = c.parent == null ? null : e.comms.get(c.parent)) {
      chain.add(c);
    }
    return chain;
  }

  public String[] getInheritedAdministrators(Long id) throws InvalidCommunityException {
    List<Engine.Comm> chain = upwards(id);
    return chain.subList(1, chain.size()).stream().flatMap(c -> c.admins.stream()).distinct().toArray(String[]::new);
  }

  public Long[] getInheritedAdministratorGroups(Long id) throws InvalidCommunityException {
    List<Engine.Comm> chain = upwards(id);
    return chain.subList(1, chain.size()).stream().flatMap(c -> c.adminGroups.stream()).distinct().toArray(Long[]::new);
  }

  /** Administrators of the community or of a community above it. */
  public boolean canUserAdministrateCommunity(Long id) throws InvalidCommunityException {
    return admin || upwards(id).stream().anyMatch(c -> in(c.admins, c.adminGroups));
  }

  public Document[] getFeaturedDocumentsForCommunityForUser(Long id) throws InvalidCommunityException {
    List<Long> featured = comm(id).featured;
    return documents(e.docs.values().stream().filter(d -> featured.contains(d.id) && access(kcOf(d)) != NONE));
  }
}
