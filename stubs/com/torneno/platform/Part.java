// Stand-in for the missing suite platform: what every stand-in service shares, the engine seen
// by one service context: access levels, lookups that throw the suite's exceptions, the beans
// handed out, sorting and paging.
package com.torneno.platform;

import com.torneno.ag.util.SortUtil;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.Tree;
import com.torneno.suiteapi.common.exceptions.InvalidCommunityException;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidDocumentException;
import com.torneno.suiteapi.common.exceptions.InvalidFolderException;
import com.torneno.suiteapi.common.exceptions.InvalidKnowledgeCenterException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.personalization.UserProfile;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

abstract class Part {
  static final int READ = 0, WRITE = 1, ADMIN = 2, NONE = 3;
  static final Long NOT_SUBSCRIBED = 0L, PENDING = 2L;
  /** File-system ids of documents that can't be downloaded. */
  static final long NOT_PERMITTED = -1, PENDING_REVISION = -2, EXPIRED = -3;
  /** Bean properties by sort constant. */
  static final String[] KC_COLUMNS = {null, "name", "numberOfDocuments", "creator", "dateCreated", "description"};
  static final String[] FOLDER_COLUMNS = {null, "name", "numberOfDocuments", "creator", "dateCreated"};
  static final String[] DOCUMENT_COLUMNS = {null, "name", "extension", "size", "lastUserToModify", "dateCreated",
      "expirationDate", "folderName", "numberOfVersions", "numberOfVersions", "knowledgeCenterName"};

  final Engine e = Engine.get();
  final ServiceContext sc;
  final String user;
  final boolean admin;

  Part(ServiceContext sc) {
    this.sc = sc;
    this.user = ((UserProfile) sc.getIdentity()).getUsername();
    this.admin = sc.isAdministrator();
  }

  boolean in(List<String> users, List<Long> groupIds) {
    if (user == null) {
      return false;
    }
    if (users.contains(user)) {
      return true;
    }
    for (Long id : groupIds) {
      Engine.Group g = e.groups.get(id);
      if (g != null && g.members.contains(user)) {
        return true;
      }
    }
    return false;
  }

  /** The user's own role in the knowledge center. */
  int level(Engine.Kc k) {
    return in(k.admins, k.adminGroups) ? ADMIN : in(k.writers, k.writerGroups) ? WRITE
        : in(k.readers, k.readerGroups) ? READ : NONE;
  }

  int access(Engine.Kc k) {
    return admin ? ADMIN : level(k);
  }

  Long status(Engine.Kc k) {
    return level(k) != NONE ? KnowledgeCenter.USER_STATUS_SUBSCRIBED
        : k.pending.contains(user) ? PENDING : NOT_SUBSCRIBED;
  }

  boolean visible(Engine.Kc k) {
    return k.searchable || access(k) != NONE;
  }

  boolean expired(Engine.Doc d) {
    return d.expires != null && d.expires.getTime() <= System.currentTimeMillis();
  }

  Engine.Fol folderOf(Engine.Doc d) {
    return e.folders.get(d.folder);
  }

  Engine.Kc kcOf(Engine.Fol f) {
    return e.kcs.get(f.kc);
  }

  Engine.Kc kcOf(Engine.Doc d) {
    return kcOf(folderOf(d));
  }

  /** Whether the community is the given one or lies below it. */
  boolean within(Long community, long ancestor) {
    for (Long c = community; c != null; c = e.comms.get(c).parent) {
      if (c == ancestor) {
        return true;
      }
    }
    return false;
  }

  Engine.Comm comm(Long id) throws InvalidCommunityException {
    Engine.Comm c = id == null ? null : e.comms.get(id);
    if (c == null) {
      throw new InvalidCommunityException("The community " + id + " does not exist.");
    }
    return c;
  }

  Engine.Kc kc(Long id) throws InvalidKnowledgeCenterException {
    Engine.Kc k = id == null ? null : e.kcs.get(id);
    if (k == null) {
      throw new InvalidKnowledgeCenterException("The knowledge center " + id + " does not exist.");
    }
    return k;
  }

  Engine.Fol folder(Long id) throws InvalidFolderException {
    Engine.Fol f = id == null ? null : e.folders.get(id);
    if (f == null) {
      throw new InvalidFolderException("The folder " + id + " does not exist.");
    }
    return f;
  }

  Engine.Doc doc(Long id) throws InvalidDocumentException {
    Engine.Doc d = id == null ? null : e.docs.get(id);
    if (d == null) {
      throw new InvalidDocumentException("The document " + id + " does not exist.");
    }
    return d;
  }

  /** The knowledge center, if the user has at least the given access to it. */
  Engine.Kc allowed(Engine.Kc k, int needed) throws PrivilegeException {
    int access = access(k);
    if (access == NONE || access < needed) {
      throw new PrivilegeException("You do not have sufficient rights in the knowledge center " + k.name + ".");
    }
    return k;
  }

  /** The version's index: 1 to the number of versions, the current version for 0 or null. */
  int version(Engine.Doc d, Integer number) throws InvalidDocumentException {
    int size = d.versions.size();
    if (number == null || number == 0) {
      return size;
    }
    if (number < 1 || number > size) {
      throw new InvalidDocumentException("The document " + d.id + " has no version " + number + ".");
    }
    return number;
  }

  static Long[] ids(Long[] ids) throws InvalidDataFormatException {
    if (ids == null) {
      throw new InvalidDataFormatException("No ids given.");
    }
    return ids;
  }

  Community bean(Engine.Comm c) {
    Community b = new Community();
    b.setId(c.id);
    b.setName(c.name);
    b.setDescription(c.description);
    b.setDateCreated(c.created);
    b.setParentName(c.parent == null ? null : e.comms.get(c.parent).name);
    b.setNumberOfDocuments((int) e.docs.values().stream().filter(d -> Objects.equals(kcOf(d).community, c.id)).count());
    b.setAdministratorGroups(c.adminGroups.toArray(new Long[0]));
    boolean member = e.kcs.values().stream().anyMatch(k -> level(k) != NONE && within(k.community, c.id));
    b.setUserStatus(member ? KnowledgeCenter.USER_STATUS_SUBSCRIBED : NOT_SUBSCRIBED);
    return b;
  }

  KnowledgeCenter bean(Engine.Kc k) {
    KnowledgeCenter b = new KnowledgeCenter();
    b.setId(k.id);
    b.setName(k.name);
    b.setDescription(k.description);
    b.setCreator(k.creator);
    b.setDateCreated(k.created);
    b.setCommunityId(k.community);
    b.setCommunityName(k.community == null ? null : e.comms.get(k.community).name);
    b.setNumberOfDocuments((int) e.docs.values().stream().filter(d -> kcOf(d) == k).count());
    b.setAdministratorGroups(k.adminGroups.toArray(new Long[0]));
    b.setWriterGroups(k.writerGroups.toArray(new Long[0]));
    b.setReaderGroups(k.readerGroups.toArray(new Long[0]));
    b.setAccessLevel(access(k));
    b.setUserStatus(status(k));
    b.setIsSearchable(k.searchable);
    b.setAutoApproveForReadOnlyAccess(k.autoApprove);
    return b;
  }

  Folder bean(Engine.Fol f) {
    Engine.Kc k = kcOf(f);
    Folder b = new Folder();
    b.setId(f.id);
    b.setName(f.name);
    b.setKnowledgeCenterId(k.id);
    b.setKnowledgeCenterName(k.name);
    b.setParentFolderId(f.parent);
    b.setParentFolderName(f.parent == null ? null : e.folders.get(f.parent).name);
    b.setCreator(f.creator);
    b.setDateCreated(f.created);
    b.setNumberOfDocuments((int) e.docs.values().stream().filter(d -> d.folder == f.id).count());
    // folders take the security of their knowledge center
    b.setInheritSecurityFromParent(true);
    b.setReadPermissionOnly(k.readers.toArray(new String[0]));
    b.setWritePermissionOnly(k.writers.toArray(new String[0]));
    b.setAdminPermissionOnly(k.admins.toArray(new String[0]));
    return b;
  }

  /** The document as of version index (1 for the first version). */
  Document bean(Engine.Doc d, int index) {
    Engine.Fol f = folderOf(d);
    Engine.Kc k = kcOf(f);
    Engine.Ver v = d.versions.get(index - 1);
    Document b = new Document();
    b.setId(d.id);
    b.setName(d.name);
    b.setDescription(d.description);
    b.setExtension(d.extension);
    b.setFolderId(f.id);
    b.setFolderName(f.name);
    b.setKnowledgeCenterId(k.id);
    b.setKnowledgeCenterName(k.name);
    b.setInternalFilename(v.file);
    b.setSize(new File(v.file).length());
    b.setApproved(d.approved);
    b.setExpirationDate(d.expires);
    b.setDateCreated(d.versions.get(0).date);
    b.setLastUserToModify(v.by);
    b.setNumberOfVersions(d.versions.size());
    b.setFileSystemId(access(k) == NONE ? NOT_PERMITTED : !d.approved ? PENDING_REVISION : expired(d) ? EXPIRED : d.id);
    return b;
  }

  Document bean(Engine.Doc d) {
    return bean(d, d.versions.size());
  }

  Document[] documents(Stream<Engine.Doc> docs) {
    return docs.map(this::bean).toArray(Document[]::new);
  }

  Folder[] folders(Stream<Engine.Fol> folders) {
    return folders.map(this::bean).toArray(Folder[]::new);
  }

  KnowledgeCenter[] kcs(Stream<Engine.Kc> kcs) {
    return kcs.map(this::bean).toArray(KnowledgeCenter[]::new);
  }

  Community[] communities(Stream<Engine.Comm> comms) {
    return comms.map(this::bean).toArray(Community[]::new);
  }

  /** The bean property a sort constant stands for: its index in the columns, else the name. */
  static String column(String[] columns, Integer sortBy) {
    return sortBy != null && sortBy > 0 && sortBy < columns.length ? columns[sortBy] : "name";
  }

  /** The bean property of a short sort key. */
  static String key(String sortKey) {
    return sortKey == null || sortKey.equals("n") ? "name" : sortKey.equals("tsu") ? "dateCreated" : sortKey;
  }

  static <T> T[] sort(T[] beans, String property, Integer order) {
    SortUtil.sort(beans, property, order == null ? 0 : order);
    return beans;
  }

  /** Items start to start + count of the sorted beans, all from start for a negative count. */
  static <T> T[] slice(T[] beans, int start, int count) {
    int from = Math.max(0, Math.min(start, beans.length));
    return Arrays.copyOfRange(beans, from, count < 0 ? beans.length : Math.min(beans.length, from + count));
  }

  static ResultPage page(Object[] beans, String property, Integer order, int start, int count) {
    ResultPage page = new ResultPage();
    page.setResults(slice(sort(beans, property, order), start, count));
    page.setAvailableItems(beans.length);
    return page;
  }

  /** The folders of the knowledge center under the parent folder (null: at its root) as trees. */
  Tree[] subtrees(long kc, Long parent, int depth, int maxDepth) {
    if (maxDepth >= 0 && depth > maxDepth) {
      return new Tree[0];
    }
    return e.folders.values().stream().filter(f -> f.kc == kc && Objects.equals(f.parent, parent))
        .map(f -> new Tree(f.id, f.name, ObjectTypeMapping.TYPE_FOLDER, depth, subtrees(kc, f.id, depth + 1, maxDepth)))
        .toArray(Tree[]::new);
  }

  void favorite(Integer type, Long id, boolean add) throws InvalidUserException {
    if (user == null) {
      throw new InvalidUserException("No user is signed in.");
    }
    String key = user + "/" + type + "/" + id;
    if (add) {
      e.favorites.add(key);
    } else {
      e.favorites.remove(key);
    }
  }

  /** The names that contain the query, ignoring case, sorted, one a line. */
  static String suggest(String query, int max, Stream<String> names) {
    String q = query == null ? "" : query.toLowerCase();
    return names.filter(n -> n.toLowerCase().contains(q)).distinct().sorted(String.CASE_INSENSITIVE_ORDER)
        .limit(Math.max(0, max)).collect(Collectors.joining("\n"));
  }
}
