// Stand-in for the missing suite platform: the per-user cache of favorites that the portal shows.
package com.torneno.ap2.favorites;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.personalization.UserProfile;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FavoritesAccessor {
  private static final Map<String, FavoritesAccessor> ACCESSORS = new ConcurrentHashMap<String, FavoritesAccessor>();

  private final Set<FavoriteDescriptor> cache = ConcurrentHashMap.newKeySet();

  public static FavoritesAccessor getFavoritesAccessor(ServiceContext sc) {
    String user = String.valueOf(((UserProfile) sc.getIdentity()).getUsername());
    FavoritesAccessor accessor = ACCESSORS.get(user);
    if (accessor == null) {
      ACCESSORS.putIfAbsent(user, new FavoritesAccessor());
      accessor = ACCESSORS.get(user);
    }
    return accessor;
  }

  public void addOrUpdateFavoriteInCache(FavoriteDescriptor fd) { cache.add(fd); }
  public void addOrUpdateFavoritesInCache(FavoriteDescriptor[] fds) { cache.addAll(Arrays.asList(fds)); }
  public void removeFavoriteFromCache(FavoriteDescriptor fd) { cache.remove(fd); }
  public void removeFavoritesFromCache(FavoriteDescriptor[] fds) { cache.removeAll(Arrays.asList(fds)); }
  public void clearKnowledgeFavoritesCache() { cache.clear(); }

  public boolean isInCache(FavoriteDescriptor fd) { return cache.contains(fd); }
}
