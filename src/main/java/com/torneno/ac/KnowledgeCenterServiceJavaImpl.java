/*
 * Wraps a kougar KnowledgeCenterService so that changes to knowledge center favorites are also
 * applied to the favorites cache reached through the service context. Both setters need to have
 * run before any other method: the delegate handles every add, remove and suggest call, and the
 * accessor built in setServiceContext handles cache updates. Adding first stores the favorite
 * through the delegate, then reads the knowledge centers back to build cache entries. If that
 * second step fails, the whole knowledge favorites cache is cleared instead of the call failing.
 * Removal needs no read back, because cache keys are built from type and ID.
 */
package com.torneno.ac;

import com.torneno.ap2.favorites.FavoriteDescriptor;
import com.torneno.ap2.favorites.FavoritesAccessor;
import com.torneno.kougar.services.HybridServiceJavaComponent;
import com.torneno.services.ContextSensitiveService;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidKnowledgeCenterException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

public class KnowledgeCenterServiceJavaImpl implements HybridServiceJavaComponent<KnowledgeCenterService>,
    ContextSensitiveService
{
  private final static Logger LOG = Logger.getLogger(KnowledgeCenterServiceJavaImpl.class);
  private ServiceContext _sc;
  private KnowledgeCenterService _kougarImpl;
  private FavoritesAccessor _favoritesAccessor;
  
  
  /**
   * Sets the kougar KnowledgeCenterService implementation that the calls in this class delegate to.
   *
   * @param   kougarImpl_ the kougar implementation
   */
  @Override
  public void setKougarService(KnowledgeCenterService kougarImpl_) { _kougarImpl = kougarImpl_; }

  public void setServiceContext(ServiceContext sc_) { 
    _sc = sc_;
    // The accessor comes from the context, so setting a new context also replaces the accessor.
    _favoritesAccessor = FavoritesAccessor.getFavoritesAccessor(_sc);
  }
  
  
  
  /** Calls the kougar suggest with null for its last parameter. */
  public String suggest(String query_, int maxItems_, SuggestParam[] params_, Boolean groupResults_)
  {
    // The delegate's suggest takes a fifth argument, which is always null from this method.
    return _kougarImpl.suggest(query_,  maxItems_,  params_, groupResults_, null);
  }


  /** Adds the knowledge center to the favorites and to the favorites cache. */
  public void addKnowledgeCenterToFavorites(Long kcid_) 
  throws InvalidUserException,
         InvalidKnowledgeCenterException
  {
    _kougarImpl.addKnowledgeCenterToFavorites(kcid_);
    // The favorite is already stored at this point, so errors from the read back or the cache
    // update are logged and swallowed; clearing the cache afterwards keeps it from lacking the new
    // entry.
    try {
        KnowledgeCenter kc = _kougarImpl.getKnowledgeCenter(kcid_);
        _favoritesAccessor.addOrUpdateFavoriteInCache(new FavoriteDescriptor (kc));
    }
    catch (Exception e) {
        LOG.error( "An error occurred while trying to add a favorite knowledge center "
                +" to the \"knowledge\" cache; the cache will be cleared. id="+kcid_, e);
        _favoritesAccessor.clearKnowledgeFavoritesCache();
    }
  }


  /** Adds the knowledge centers to the favorites and to the favorites cache. */
  public void addKnowledgeCentersToFavorites(Long[] kcids_)
  throws InvalidUserException, 
         InvalidKnowledgeCenterException,
         InvalidDataFormatException 
  {
    _kougarImpl.addKnowledgeCentersToFavorites(kcids_);
    try {
        // Reads the given knowledge centers back in one call with offset 0 and a page size of -1,
        // sorted by name ascending; any failure here or in the cast below goes to the catch block.
        ResultPage rp = _kougarImpl.getKnowledgeCentersPaging(kcids_, 0, -1, KnowledgeCenter.SORT_BY_NAME,
                com.torneno.suiteapi.common.Constants.SORT_ORDER_ASCENDING);
        KnowledgeCenter[] kcs = (KnowledgeCenter[]) rp.getResults();
        _favoritesAccessor.addOrUpdateFavoritesInCache(FavoriteDescriptor.getFDs(kcs));
    }
    catch (Exception e) {
        LOG.error( "An error occurred while trying to add favorites knowledge centers "
                +" to the \"knowledge\" cache; the cache will be cleared. id="+ArrayUtils.toString(kcids_), e);
        // The whole knowledge favorites cache is cleared, not only the entries for these IDs.
        _favoritesAccessor.clearKnowledgeFavoritesCache();
    }
  }
  
  
  /** Removes the knowledge center from the favorites and from the favorites cache. */
  public void removeKnowledgeCenterFromFavorites(Long kcid_)
  throws InvalidUserException,
         InvalidKnowledgeCenterException
  {
    _kougarImpl.removeKnowledgeCenterFromFavorites(kcid_);
    // The delegate runs first, so if it throws the cache is left unchanged.
    _favoritesAccessor.removeFavoriteFromCache(new FavoriteDescriptor(ObjectTypeMapping.TYPE_KNOWLEDGE_CENTER, kcid_));
  }


  /** Removes the knowledge centers from the favorites and from the favorites cache. */
  public void removeKnowledgeCentersFromFavorites(Long[] kcids_)
  throws InvalidUserException, 
         InvalidKnowledgeCenterException,
         InvalidDataFormatException
  {
    _kougarImpl.removeKnowledgeCentersFromFavorites(kcids_);
    // Each ID is paired with the knowledge center type to build the descriptors that select the
    // cache entries to remove.
    _favoritesAccessor.removeFavoritesFromCache(FavoriteDescriptor.getFDs(ObjectTypeMapping.TYPE_KNOWLEDGE_CENTER, kcids_));
  }
}
