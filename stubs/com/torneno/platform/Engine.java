// Stand-in for the missing suite platform: the in-memory store behind every stand-in service.
// It starts from a plain data file (README.md, "Data file") and keeps what the module does since.
package com.torneno.platform;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class Engine {
  /** System property naming the data file. */
  public static final String DATA_PROPERTY = "collab.data";

  static final class Group {
    long id;
    String name;
    List<String> members;
  }

  static final class Comm {
    long id;
    Long parent;
    String name, description;
    Timestamp created;
    List<String> admins;
    List<Long> adminGroups, featured;
  }

  static final class Kc {
    long id;
    Long community;
    String name, description, creator;
    Timestamp created;
    boolean searchable, autoApprove;
    List<String> readers, writers, admins, pending = new CopyOnWriteArrayList<String>();
    List<Long> readerGroups, writerGroups, adminGroups;
  }

  static final class Fol {
    long id, kc;
    Long parent;
    String name, creator;
    Timestamp created;
  }

  static final class Doc {
    long id, folder;
    String name, extension, description;
    boolean approved, deactivated;
    Timestamp expires;
    List<Ver> versions = new CopyOnWriteArrayList<Ver>();
  }

  static final class Ver {
    String file, by;
    Timestamp date;
  }

  static final class Note {
    String user, application, type;
    Map<String, Object> attributes;
  }

  static final class Download {
    String user;
    long document, version;
    long day;
  }

  private static Engine instance;

  final File uploads = new File(System.getProperty("java.io.tmpdir"), "collab-uploads");
  final List<String> users = new CopyOnWriteArrayList<String>();
  final Map<Long, Group> groups = new ConcurrentSkipListMap<Long, Group>();
  final Map<Long, Comm> comms = new ConcurrentSkipListMap<Long, Comm>();
  final Map<Long, Kc> kcs = new ConcurrentSkipListMap<Long, Kc>();
  final Map<Long, Fol> folders = new ConcurrentSkipListMap<Long, Fol>();
  final NavigableMap<Long, Doc> docs = new ConcurrentSkipListMap<Long, Doc>();
  final List<Note> notes = new CopyOnWriteArrayList<Note>();
  final List<Download> downloads = new CopyOnWriteArrayList<Download>();
  final List<String> contributors = new CopyOnWriteArrayList<String>();
  final Set<String> favorites = ConcurrentHashMap.newKeySet();
  /** The id of the next document created; ids are not used again. */
  final AtomicLong nextDocumentId = new AtomicLong(1);
  /** The version each user was last handed of each document, keyed "user/document". */
  final Map<String, Long> served = new ConcurrentHashMap<String, Long>();

  /** The engine of the data file the system property names, else of the sample. */
  public static synchronized Engine get() {
    if (instance == null) {
      instance = new Engine(new File(System.getProperty(DATA_PROPERTY, "stubs/sample/data.txt")));
    }
    return instance;
  }

  private Engine(File data) {
    List<String> lines;
    try {
      lines = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read the data file " + data.getAbsolutePath(), e);
    }
    File base = data.getAbsoluteFile().getParentFile();
    for (int n = 0; n < lines.size(); n++) {
      String line = lines.get(n).trim();
      if (line.length() == 0 || line.startsWith("#")) {
        continue;
      }
      try {
        read(line, base);
      } catch (RuntimeException e) {
        throw new IllegalArgumentException(data.getName() + " line " + (n + 1) + ": " + e.getMessage(), e);
      }
    }
    nextDocumentId.set(docs.isEmpty() ? 1 : docs.lastKey() + 1);
  }

  /** Reads "kind key=value; key=value; ...". */
  private void read(String line, File base) {
    int space = line.indexOf(' ');
    String kind = space < 0 ? line : line.substring(0, space);
    Map<String, String> v = new HashMap<String, String>();
    for (String pair : (space < 0 ? "" : line.substring(space + 1)).split(";")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        v.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
      }
    }
    if (kind.equals("user")) {
      users.add(required(v, "name"));
    } else if (kind.equals("group")) {
      Group g = new Group();
      g.id = number(v, "id");
      g.name = required(v, "name");
      g.members = names(v.get("members"));
      groups.put(g.id, g);
    } else if (kind.equals("community")) {
      Comm c = new Comm();
      c.id = number(v, "id");
      c.parent = known(comms, optionalNumber(v.get("parent")), "community");
      c.name = required(v, "name");
      c.description = v.get("description");
      c.created = date(v.get("created"));
      c.admins = names(v.get("admins"));
      c.adminGroups = ids(v.get("adminGroups"));
      c.featured = ids(v.get("featured"));
      comms.put(c.id, c);
    } else if (kind.equals("kc")) {
      Kc k = new Kc();
      k.id = number(v, "id");
      k.community = known(comms, optionalNumber(v.get("community")), "community");
      k.name = required(v, "name");
      k.description = v.get("description");
      k.creator = v.get("creator");
      k.created = date(v.get("created"));
      k.searchable = Boolean.parseBoolean(v.get("searchable"));
      k.autoApprove = Boolean.parseBoolean(v.get("autoApprove"));
      k.readers = names(v.get("readers"));
      k.writers = names(v.get("writers"));
      k.admins = names(v.get("admins"));
      if (k.community == null && k.creator != null && !k.admins.contains(k.creator)) {
        k.admins.add(k.creator); // a personal knowledge center belongs to its creator
      }
      k.readerGroups = ids(v.get("readerGroups"));
      k.writerGroups = ids(v.get("writerGroups"));
      k.adminGroups = ids(v.get("adminGroups"));
      kcs.put(k.id, k);
    } else if (kind.equals("folder")) {
      Fol f = new Fol();
      f.id = number(v, "id");
      f.kc = known(kcs, number(v, "kc"), "kc");
      f.parent = known(folders, optionalNumber(v.get("parent")), "folder");
      f.name = required(v, "name");
      f.creator = v.get("creator");
      f.created = date(v.get("created"));
      folders.put(f.id, f);
    } else if (kind.equals("document")) {
      Doc d = new Doc();
      d.id = number(v, "id");
      d.folder = known(folders, number(v, "folder"), "folder");
      d.name = required(v, "name");
      d.extension = v.get("ext");
      d.description = v.get("description");
      d.approved = !"false".equals(v.get("approved"));
      d.deactivated = Boolean.parseBoolean(v.get("deactivated"));
      d.expires = date(v.get("expires"));
      d.versions.add(version(v, base));
      docs.put(d.id, d);
    } else if (kind.equals("version")) {
      docs.get(known(docs, number(v, "document"), "document")).versions.add(version(v, base));
    } else if (kind.equals("notification")) {
      Note note = new Note();
      note.user = required(v, "user");
      note.type = required(v, "type");
      note.application = v.containsKey("application") ? v.remove("application") : "Collaboration";
      v.remove("user");
      v.remove("type");
      note.attributes = new HashMap<String, Object>();
      for (Map.Entry<String, String> a : v.entrySet()) {
        note.attributes.put(a.getKey(), a.getValue().matches("-?\\d+") ? (Object) Integer.valueOf(a.getValue()) : a.getValue());
      }
      notes.add(note);
    } else {
      throw new IllegalArgumentException("unknown kind " + kind);
    }
  }

  private static Ver version(Map<String, String> v, File base) {
    Ver ver = new Ver();
    String file = required(v, "file");
    ver.file = new File(file).isAbsolute() ? file : new File(base, file).getPath();
    ver.by = v.get("by");
    ver.date = date(v.get("date"));
    return ver;
  }

  /** The id of an entry read earlier in the file. */
  private static Long known(Map<Long, ?> entries, Long id, String kind) {
    if (id != null && !entries.containsKey(id)) {
      throw new IllegalArgumentException("unknown " + kind + " " + id + " (list it above this line)");
    }
    return id;
  }

  private static String required(Map<String, String> v, String key) {
    String value = v.get(key);
    if (value == null || value.length() == 0) {
      throw new IllegalArgumentException("missing " + key);
    }
    return value;
  }

  private static long number(Map<String, String> v, String key) {
    return Long.parseLong(required(v, key));
  }

  private static Long optionalNumber(String value) {
    return value == null || value.length() == 0 ? null : Long.valueOf(value);
  }

  private static List<String> names(String list) {
    List<String> names = new CopyOnWriteArrayList<String>();
    for (String name : (list == null ? "" : list).split(",")) {
      if (name.trim().length() > 0) {
        names.add(name.trim());
      }
    }
    return names;
  }

  private static List<Long> ids(String list) {
    List<Long> ids = new ArrayList<Long>();
    for (String name : names(list)) {
      ids.add(Long.valueOf(name));
    }
    return ids;
  }

  /** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; none gives null. */
  private static Timestamp date(String value) {
    if (value == null || value.length() == 0) {
      return null;
    }
    return Timestamp.valueOf(value.length() == 10 ? value + " 00:00:00" : value);
  }
}
