// Stand-in for the missing suite platform: its own knowledge center service, which the module's
// KnowledgeCenterServiceJavaImpl wraps.
package com.torneno.platform;

import com.torneno.exceptions.AppianException;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.Tree;
import com.torneno.suiteapi.common.TreePivot;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidKnowledgeCenterException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class KnowledgeCenterPart extends Part implements KnowledgeCenterService {
  public KnowledgeCenterPart(ServiceContext sc) {
    super(sc);
  }

  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults) {
    return suggest(query, maxItems, params, groupResults, null);
  }

  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults, Object filter) {
    return suggest(query, maxItems, e.kcs.values().stream().filter(this::visible).map(k -> k.name));
  }

  public void addKnowledgeCenterToFavorites(Long id) throws InvalidKnowledgeCenterException, InvalidUserException {
    favorite(ObjectTypeMapping.TYPE_KNOWLEDGE_CENTER, kc(id).id, true);
  }

  public void addKnowledgeCentersToFavorites(Long[] ids)
      throws InvalidKnowledgeCenterException, InvalidUserException, InvalidDataFormatException {
    for (Long id : ids(ids)) {
      addKnowledgeCenterToFavorites(id);
    }
  }

  public void removeKnowledgeCenterFromFavorites(Long id) throws InvalidKnowledgeCenterException, InvalidUserException {
    favorite(ObjectTypeMapping.TYPE_KNOWLEDGE_CENTER, kc(id).id, false);
  }

  public void removeKnowledgeCentersFromFavorites(Long[] ids)
      throws InvalidKnowledgeCenterException, InvalidUserException, InvalidDataFormatException {
    for (Long id : ids(ids)) {
      removeKnowledgeCenterFromFavorites(id);
    }
  }

  public KnowledgeCenter getKnowledgeCenter(Long id) throws InvalidKnowledgeCenterException, PrivilegeException {
    return bean(allowed(kc(id), READ));
  }

  public ResultPage getKnowledgeCentersPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder)
      throws AppianException {
    List<KnowledgeCenter> beans = new ArrayList<KnowledgeCenter>();
    for (Long id : ids(ids)) {
      beans.add(bean(kc(id)));
    }
    return page(beans.toArray(new KnowledgeCenter[0]), column(KC_COLUMNS, sortBy), sortOrder, start, count);
  }

  public ResultPage getDescendantDocumentsOfKnowledgeCentersPaging(Long[] ids, int start, int count, Integer sortBy,
      Integer sortOrder) throws AppianException {
    Set<Long> kcids = new LinkedHashSet<Long>();
    for (Long id : ids(ids)) {
      kcids.add(kc(id).id);
    }
    return page(documents(e.docs.values().stream().filter(d -> kcids.contains(kcOf(d).id))),
        column(DOCUMENT_COLUMNS, sortBy), sortOrder, start, count);
  }

  public TreePivot[] getFolderTreeViewForKnowledgeCenters(Long[] ids, int depth) throws AppianException {
    TreePivot[] pivots = new TreePivot[ids(ids).length];
    for (int i = 0; i < ids.length; i++) {
      Engine.Kc k = allowed(kc(ids[i]), READ);
      pivots[i] = new TreePivot(new Tree(k.id, k.name, ObjectTypeMapping.TYPE_KNOWLEDGE_CENTER, 0, subtrees(k.id, null, 1, depth)));
    }
    return pivots;
  }

  public int getAccessLevelForKnowledgeCenter(Long id) throws InvalidKnowledgeCenterException {
    return access(kc(id));
  }

  public int[] getAccessLevelForKnowledgeCenters(Long[] ids) throws AppianException {
    int[] levels = new int[ids(ids).length];
    for (int i = 0; i < ids.length; i++) {
      levels[i] = getAccessLevelForKnowledgeCenter(ids[i]);
    }
    return levels;
  }

  public Long getUserStatusForKnowledgeCenter(Long id) throws InvalidKnowledgeCenterException {
    return status(kc(id));
  }

  public Long[] getUserStatusForKnowledgeCenters(Long[] ids) throws AppianException {
    Long[] stati = new Long[ids(ids).length];
    for (int i = 0; i < ids.length; i++) {
      stati[i] = getUserStatusForKnowledgeCenter(ids[i]);
    }
    return stati;
  }

  /**
   * A knowledge center that approves readers on its own takes the user at once; any other one
   * keeps the request pending and tells its administrators.
   */
  public Object[] subscribeKnowledgeCentersWithNote(Long[] ids, String note) throws AppianException {
    if (user == null) {
      throw new InvalidUserException("No user is signed in.");
    }
    List<String> pending = new ArrayList<String>();
    List<String> subscribed = new ArrayList<String>();
    for (Long id : ids(ids)) {
      Engine.Kc k = kc(id);
      if (level(k) == NONE && k.autoApprove) {
        k.readers.add(user);
        k.pending.remove(user);
      }
      if (level(k) != NONE) {
        subscribed.add(k.name);
      } else {
        if (!k.pending.contains(user)) {
          k.pending.add(user);
          requestAccess(k, note);
        }
        pending.add(k.name);
      }
    }
    return new Object[] {pending.toArray(new String[0]), subscribed.toArray(new String[0])};
  }

  private void requestAccess(Engine.Kc k, String note) {
    Set<String> admins = new LinkedHashSet<String>(k.admins);
    for (Long id : k.adminGroups) {
      Engine.Group g = e.groups.get(id);
      if (g != null) {
        admins.addAll(g.members);
      }
    }
    for (String admin : admins) {
      Engine.Note n = new Engine.Note();
      n.user = admin;
      n.application = "Collaboration";
      n.type = "ACCESS_REQUEST";
      n.attributes = new HashMap<String, Object>();
      n.attributes.put("kcid", k.id);
      n.attributes.put("kc", k.name);
      n.attributes.put("requester", user);
      n.attributes.put("note", note == null ? "" : note);
      e.notes.add(n);
    }
  }

  public Object[] subscribeKnowledgeCenterWithNote(Long id, String note) throws AppianException {
    return subscribeKnowledgeCentersWithNote(new Long[] {id}, note);
  }

  public void unsubscribeKnowledgeCenters(Long[] ids) throws AppianException {
    for (Long id : ids(ids)) {
      Engine.Kc k = kc(id);
      for (List<String> role : Arrays.asList(k.readers, k.writers, k.admins, k.pending)) {
        role.remove(user);
      }
    }
  }

  public ResultPage getPersonalKnowledgeCentersPaging(int start, int count, Integer sortBy, Integer sortOrder) {
    return page(kcs(e.kcs.values().stream().filter(k -> k.community == null && user != null && user.equals(k.creator))),
        column(KC_COLUMNS, sortBy), sortOrder, start, count);
  }

  /** The knowledge centers the user may see whose names contain the query, by name. */
  public KnowledgeCenter[] searchKnowledgeCenters(String query, int start, int count) {
    String q = query == null ? "" : query.toLowerCase();
    return slice(sort(kcs(e.kcs.values().stream().filter(k -> visible(k) && k.name.toLowerCase().contains(q))), "name", 0),
        start, count);
  }

  public ResultPage getRootFoldersPaging(Long id, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException {
    long kc = allowed(kc(id), READ).id;
    return page(folders(e.folders.values().stream().filter(f -> f.kc == kc && f.parent == null)),
        column(FOLDER_COLUMNS, sortBy), sortOrder, start, count);
  }
}
