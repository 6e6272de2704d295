// Stand-in for the missing suite platform: its own folder service, which the module's
// FolderServiceJavaImpl wraps.
package com.torneno.platform;

import com.torneno.exceptions.AppianException;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.CollaborationRoleMap;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.Tree;
import com.torneno.suiteapi.common.TreePivot;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidFolderException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class FolderPart extends Part implements FolderService {
  public FolderPart(ServiceContext sc) {
    super(sc);
  }

  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults) {
    return suggest(query, maxItems, params, groupResults, null);
  }

  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults, Object filter) {
    return suggest(query, maxItems, e.folders.values().stream().filter(f -> access(kcOf(f)) != NONE).map(f -> f.name));
  }

  public void addFolderToFavorites(Long id) throws InvalidFolderException, InvalidUserException {
    favorite(ObjectTypeMapping.TYPE_FOLDER, folder(id).id, true);
  }

  public void addFoldersToFavorites(Long[] ids) throws InvalidFolderException, InvalidUserException, InvalidDataFormatException {
    for (Long id : ids(ids)) {
      addFolderToFavorites(id);
    }
  }

  public void removeFolderFromFavorites(Long id) throws InvalidFolderException, InvalidUserException {
    favorite(ObjectTypeMapping.TYPE_FOLDER, folder(id).id, false);
  }

  public void removeFoldersFromFavorites(Long[] ids) throws InvalidFolderException, InvalidUserException, InvalidDataFormatException {
    for (Long id : ids(ids)) {
      removeFolderFromFavorites(id);
    }
  }

  /** The folder, if the user may read its knowledge center. */
  Engine.Fol readable(Long id) throws InvalidFolderException, PrivilegeException {
    Engine.Fol f = folder(id);
    allowed(kcOf(f), READ);
    return f;
  }

  public Folder getFolder(Long id) throws InvalidFolderException, PrivilegeException {
    return bean(readable(id));
  }

  public ResultPage getFoldersPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException {
    List<Folder> beans = new ArrayList<Folder>();
    for (Long id : ids(ids)) {
      beans.add(bean(folder(id)));
    }
    return page(beans.toArray(new Folder[0]), column(FOLDER_COLUMNS, sortBy), sortOrder, start, count);
  }

  public ResultPage getDescendantDocumentsOfFoldersPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder)
      throws AppianException {
    Set<Long> all = new HashSet<Long>();
    for (Long id : ids(ids)) {
      all.addAll(descendants(readable(id).id));
    }
    return page(documents(e.docs.values().stream().filter(d -> all.contains(d.folder))), column(DOCUMENT_COLUMNS, sortBy),
        sortOrder, start, count);
  }

  /** The folder and every folder below it. */
  private List<Long> descendants(Long id) {
    List<Long> all = new ArrayList<Long>();
    all.add(id);
    for (int i = 0; i < all.size(); i++) {
      Long parent = all.get(i);
      e.folders.values().stream().filter(f -> parent.equals(f.parent)).forEach(f -> all.add(f.id));
    }
    return all;
  }

  public String[] getFullPathStringToFolders(Long[] ids, String separator) throws AppianException {
    String[] paths = new String[ids(ids).length];
    for (int i = 0; i < ids.length; i++) {
      StringBuilder path = new StringBuilder();
      for (Engine.Fol f = folder(ids[i]); f != null; f = f.parent == null ? null : e.folders.get(f.parent)) {
        path.insert(0, separator + f.name);
      }
      paths[i] = separator + kcOf(folder(ids[i])).name + path;
    }
    return paths;
  }

  public TreePivot[] getTreeViewForFolders(Long[] ids, int depth) throws AppianException {
    TreePivot[] pivots = new TreePivot[ids(ids).length];
    for (int i = 0; i < ids.length; i++) {
      Engine.Fol f = readable(ids[i]);
      pivots[i] = new TreePivot(new Tree(f.id, f.name, ObjectTypeMapping.TYPE_FOLDER, 0, subtrees(f.kc, f.id, 1, depth)));
    }
    return pivots;
  }

  public ResultPage getChildDocumentsPaging(Long id, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException {
    long folder = readable(id).id;
    return page(documents(e.docs.values().stream().filter(d -> d.folder == folder)), column(DOCUMENT_COLUMNS, sortBy),
        sortOrder, start, count);
  }

  public ResultPage getChildFoldersPaging(Long id, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException {
    Long folder = readable(id).id;
    return page(folders(e.folders.values().stream().filter(f -> folder.equals(f.parent))), column(FOLDER_COLUMNS, sortBy),
        sortOrder, start, count);
  }

  /** The child folders the user may write to, which are all or none since they share one knowledge center. */
  public ResultPage getWritableFoldersForFolderPaging(Long id, int start, int count, Integer sortBy, Integer sortOrder)
      throws AppianException {
    Engine.Fol parent = readable(id);
    boolean writable = access(kcOf(parent)) == WRITE || access(kcOf(parent)) == ADMIN;
    return page(folders(e.folders.values().stream().filter(f -> writable && f.parent != null && f.parent == parent.id)),
        column(FOLDER_COLUMNS, sortBy), sortOrder, start, count);
  }

  public Folder[] getChildFolders(Long id, Integer sortOrder, String sortColumn, int start, int count) throws AppianException {
    Long folder = readable(id).id;
    return slice(sort(folders(e.folders.values().stream().filter(f -> folder.equals(f.parent))), key(sortColumn), sortOrder),
        start, count);
  }

  public Document[] getChildDocuments(Long id, Integer sortOrder, String sortColumn, int start, int count) throws AppianException {
    long folder = readable(id).id;
    return slice(sort(documents(e.docs.values().stream().filter(d -> d.folder == folder)), key(sortColumn), sortOrder),
        start, count);
  }

  /** Whether the folder holds no documents of its own. */
  public boolean isFolderEmpty(Long id) throws AppianException {
    long folder = readable(id).id;
    return e.docs.values().stream().noneMatch(d -> d.folder == folder);
  }

  public Folder[] getParentFolders(Long id) throws AppianException {
    LinkedList<Folder> chain = new LinkedList<Folder>();
    for (Engine.Fol f = readable(id); f != null; f = f.parent == null ? null : e.folders.get(f.parent)) {
      chain.addFirst(bean(f));
    }
    return chain.toArray(new Folder[0]);
  }

  public CollaborationRoleMap getRoleMapForFolder(Long id) throws AppianException {
    Engine.Kc k = kcOf(readable(id));
    CollaborationRoleMap roles = new CollaborationRoleMap();
    roles.setAdministrators(k.admins.toArray(new String[0]));
    roles.setAuthors(k.writers.toArray(new String[0]));
    roles.setReaders(k.readers.toArray(new String[0]));
    roles.setAdministratorGroups(k.adminGroups.toArray(new Long[0]));
    roles.setAuthorGroups(k.writerGroups.toArray(new Long[0]));
    roles.setReaderGroups(k.readerGroups.toArray(new Long[0]));
    return roles;
  }

  public int getAccessLevelForFolder(Long id) throws AppianException {
    return access(kcOf(folder(id)));
  }

  public int[] getAccessLevelForFolders(Long[] ids) throws AppianException {
    int[] levels = new int[ids(ids).length];
    for (int i = 0; i < ids.length; i++) {
      levels[i] = getAccessLevelForFolder(ids[i]);
    }
    return levels;
  }
}
