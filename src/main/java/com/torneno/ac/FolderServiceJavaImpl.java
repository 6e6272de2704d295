/*
 * Wraps a kougar FolderService so that changes to folder favorites are also applied to the
 * favorites cache reached through the service context. Both setters need to have run before any
 * other method: the delegate handles every add, remove and suggest call, and the accessor built in
 * setServiceContext handles cache updates. Adding first stores the favorite through the delegate,
 * then reads the folders back to build cache entries. If that second step fails, the whole
 * knowledge favorites cache is cleared and the call still returns normally. Removal builds cache
 * keys from type and ID alone.
 */
package com.torneno.ac;

import com.torneno.ap2.favorites.FavoriteDescriptor;
import com.torneno.ap2.favorites.FavoritesAccessor;
import com.torneno.kougar.services.HybridServiceJavaComponent;
import com.torneno.services.ContextSensitiveService;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidFolderException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

public class FolderServiceJavaImpl implements HybridServiceJavaComponent<FolderService>,
    ContextSensitiveService {
  private static final Logger LOG = Logger.getLogger(FolderServiceJavaImpl.class);
  private ServiceContext _sc;
  private FolderService _kougarImpl;
  private FavoritesAccessor _favoritesAccessor;

  /**
   * Sets the kougar FolderService implementation that the calls in this class delegate to.
   *
   * @param kougarImpl_ the kougar implementation
   */
  @Override
  public void setKougarService(FolderService kougarImpl_) {
    _kougarImpl = kougarImpl_;
  }

  public void setServiceContext(ServiceContext sc_) {
    _sc = sc_;
    // The accessor comes from the context, so setting a new context also replaces the accessor.
    _favoritesAccessor = FavoritesAccessor.getFavoritesAccessor(_sc);
  }

  /** Adds the folder to the favorites and to the favorites cache. */
  public void addFolderToFavorites(Long foid_) throws InvalidUserException, InvalidFolderException {
    _kougarImpl.addFolderToFavorites(foid_);
    // The delegate has already stored the favorite here, so a failure while reading it back or
    // caching it is only logged and not thrown; clearing the cache keeps it from lacking the new
    // entry.
    try {
      Folder folder = _kougarImpl.getFolder(foid_);
      _favoritesAccessor.addOrUpdateFavoriteInCache(new FavoriteDescriptor(folder));
    } catch (Exception e) {
      LOG.error("An error occurred while trying to add a favorite folder " +
          " to the \"knowledge\" cache; the cache will be cleared. id=" + foid_, e);
      _favoritesAccessor.clearKnowledgeFavoritesCache();
    }
  }

  /** Adds the folders to the favorites and to the favorites cache. */
  public void addFoldersToFavorites(Long[] foids_) throws InvalidUserException, InvalidFolderException,
      InvalidDataFormatException {
    _kougarImpl.addFoldersToFavorites(foids_);
    try {
      // Reads the given folders back in one call with offset 0 and a page size of -1, sorted by
      // name ascending; any failure here or in the cast below goes to the catch block.
      ResultPage rp =
          _kougarImpl.getFoldersPaging(foids_, 0, -1, Folder.SORT_BY_NAME,
              com.torneno.suiteapi.common.Constants.SORT_ORDER_ASCENDING);
      Folder[] folders = (Folder[]) rp.getResults();
      _favoritesAccessor.addOrUpdateFavoritesInCache(FavoriteDescriptor.getFDs(folders));
    } catch (Exception e) {
      LOG.error(
          "An error occurred while trying to add favorites folders " +
          " to the \"knowledge\" cache; the cache will be cleared. id=" + ArrayUtils.toString(foids_), e);
      _favoritesAccessor.clearKnowledgeFavoritesCache();
    }
  }

  /** Removes the folder from the favorites and from the favorites cache. */
  public void removeFolderFromFavorites(Long foid_) throws InvalidUserException,
      InvalidFolderException {
    _kougarImpl.removeFolderFromFavorites(foid_);
    // The delegate runs first, so if it throws the cache is left unchanged; the cache entry is
    // keyed by folder type and ID, so no read back is needed here.
    _favoritesAccessor.removeFavoriteFromCache(new FavoriteDescriptor(ObjectTypeMapping.TYPE_FOLDER, foid_));
  }

  /** Removes the folders from the favorites and from the favorites cache. */
  public void removeFoldersFromFavorites(Long[] foids_) throws InvalidUserException,
      InvalidFolderException, InvalidDataFormatException {
    _kougarImpl.removeFoldersFromFavorites(foids_);
    _favoritesAccessor.removeFavoritesFromCache(FavoriteDescriptor.getFDs(
        ObjectTypeMapping.TYPE_FOLDER, foids_));
  }

  /** Calls the kougar suggest with null for its last parameter. */
  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults) {
    // The delegate's suggest takes a fifth argument, which is always null from this method.
    return _kougarImpl.suggest(query, maxItems, params, groupResults, null);
  }
}
