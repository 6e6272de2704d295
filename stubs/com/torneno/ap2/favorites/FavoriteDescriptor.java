// Stand-in for the missing suite platform: identifies one favorite object of a user.
package com.torneno.ap2.favorites;

import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;

public class FavoriteDescriptor {
  private final Integer type;
  private final Long id;

  public FavoriteDescriptor(Integer type, Long id) {
    this.type = type;
    this.id = id;
  }

  public FavoriteDescriptor(Community community) { this(ObjectTypeMapping.TYPE_COMMUNITY, community.getId()); }
  public FavoriteDescriptor(KnowledgeCenter kc) { this(ObjectTypeMapping.TYPE_KNOWLEDGE_CENTER, kc.getId()); }
  public FavoriteDescriptor(Folder folder) { this(ObjectTypeMapping.TYPE_FOLDER, folder.getId()); }
  public FavoriteDescriptor(Document document) { this(ObjectTypeMapping.TYPE_DOCUMENT, document.getId()); }

  public static FavoriteDescriptor[] getFDs(Integer type, Long[] ids) throws InvalidDataFormatException {
    if (ids == null) {
      throw new InvalidDataFormatException("No ids given.");
    }
    FavoriteDescriptor[] fds = new FavoriteDescriptor[ids.length];
    for (int i = 0; i < ids.length; i++) {
      fds[i] = new FavoriteDescriptor(type, ids[i]);
    }
    return fds;
  }

  public static FavoriteDescriptor[] getFDs(Community[] objects) { return getFDs(ObjectTypeMapping.TYPE_COMMUNITY, objects, "id"); }
  public static FavoriteDescriptor[] getFDs(KnowledgeCenter[] objects) { return getFDs(ObjectTypeMapping.TYPE_KNOWLEDGE_CENTER, objects, "id"); }
  public static FavoriteDescriptor[] getFDs(Folder[] objects) { return getFDs(ObjectTypeMapping.TYPE_FOLDER, objects, "id"); }
  public static FavoriteDescriptor[] getFDs(Document[] objects) { return getFDs(ObjectTypeMapping.TYPE_DOCUMENT, objects, "id"); }

  private static FavoriteDescriptor[] getFDs(Integer type, Object[] objects, String idProperty) {
    FavoriteDescriptor[] fds = new FavoriteDescriptor[objects.length];
    for (int i = 0; i < objects.length; i++) {
      try {
        fds[i] = new FavoriteDescriptor(type, (Long) org.apache.commons.beanutils.PropertyUtils.getProperty(objects[i], idProperty));
      } catch (Exception e) {
        throw new IllegalArgumentException(e);
      }
    }
    return fds;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FavoriteDescriptor && type.equals(((FavoriteDescriptor) o).type) && id.equals(((FavoriteDescriptor) o).id);
  }

  @Override
  public int hashCode() { return type.hashCode() * 31 + id.hashCode(); }
}
