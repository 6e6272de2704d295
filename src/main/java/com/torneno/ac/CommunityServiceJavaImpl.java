/*
 * Wraps a CommunityService so that favorite changes also update the user's cached favorites, and
 * passes suggest straight through. setKougarService and setServiceContext must both be called
 * before use, because the latter builds the FavoritesAccessor that the favorite methods need. Each
 * favorite method calls the wrapped service first, so if that call throws, the cache is left as it
 * was. Failures in the cache step of an add are logged, and the knowledge favorites cache is
 * cleared instead of throwing. Failures when removing propagate to the caller.
 */
package com.torneno.ac;

import com.torneno.ap2.favorites.FavoriteDescriptor;
import com.torneno.ap2.favorites.FavoritesAccessor;
import com.torneno.kougar.services.HybridServiceJavaComponent;
import com.torneno.services.ContextSensitiveService;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.CommunityService;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.exceptions.InvalidCommunityException;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidKnowledgeCenterException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

/**
 * Java stub implementation of the CommunityService interface.
 * This implementation delegates to the Kougar implementation
 * and also supports favorites.
 */
public class CommunityServiceJavaImpl
implements HybridServiceJavaComponent<CommunityService>, ContextSensitiveService
{

    private static final Logger LOG = Logger.getLogger(CommunityServiceJavaImpl.class);

    private ServiceContext _sc;

    private CommunityService _kougarImpl;
    /**
     * Created in setServiceContext from that context, so it changes whenever the context is
     * replaced.
     */
    private FavoritesAccessor _favoritesAccessor;

    public void setKougarService(CommunityService kougarService_)
    {
        this._kougarImpl = kougarService_;
    }

    public void setServiceContext(ServiceContext sc_)
    {
        this._sc = sc_;
        _favoritesAccessor = FavoritesAccessor.getFavoritesAccessor(this._sc);
    }

    /**
     * The wrapped suggest takes a fifth argument, passed here as null.
     */
    public String suggest(String query_, int maxItems_, SuggestParam[] params_, Boolean groupResults_)
    {
        return _kougarImpl.suggest(query_, maxItems_, params_, groupResults_, null);
    }

    public void addCommunityToFavorites(Long communityId_)
    throws InvalidUserException, InvalidCommunityException, InvalidKnowledgeCenterException
    {
        _kougarImpl.addCommunityToFavorites(communityId_);
        try
        {
            // The community is read again after the favorite is stored, so the cache entry is
            // built from the service's current record.
            Community community = _kougarImpl.getCommunity(communityId_);
            _favoritesAccessor.addOrUpdateFavoriteInCache(new FavoriteDescriptor(community));
        }
        catch (Exception e)
        {
            LOG.error("An error occurred while trying to add a favorite community to the \"knowledge\" cache; the cache will be cleared. id=" + communityId_, e);
            _favoritesAccessor.clearKnowledgeFavoritesCache();
        }
    }

    public void addCommunitiesToFavorites(Long[] communityIds_)
    throws InvalidUserException, InvalidCommunityException, InvalidKnowledgeCenterException,
        InvalidDataFormatException
    {
        _kougarImpl.addCommunitiesToFavorites(communityIds_);
        try
        {
            // Reads all added communities in one paged call with start 0, count -1 and
            // name-ascending order, then updates the cache once for all of them.
            ResultPage rp = _kougarImpl.getCommunitiesPaging(communityIds_, 0, -1, Community.SORT_BY_NAME, com.torneno.suiteapi.common.Constants.SORT_ORDER_ASCENDING);
            Community[] communities = (Community[])rp.getResults();
            _favoritesAccessor.addOrUpdateFavoritesInCache(FavoriteDescriptor.getFDs(communities));
        }
        catch (Exception e)
        {
            LOG.error("An error occurred while trying to add favorite communities to the \"knowledge\" cache; the cache will be cleared. id=" + ArrayUtils.toString(communityIds_), e);
            _favoritesAccessor.clearKnowledgeFavoritesCache();
        }
    }

    public void removeCommunityFromFavorites(Long communityId_)
    throws InvalidUserException, InvalidCommunityException, InvalidKnowledgeCenterException
    {
        _kougarImpl.removeCommunityFromFavorites(communityId_);
        // Removal builds descriptors from type and id alone, so no service read is needed; unlike
        // the add methods, cache errors here are not caught.
        _favoritesAccessor.removeFavoriteFromCache(new FavoriteDescriptor(ObjectTypeMapping.TYPE_COMMUNITY, communityId_));
    }

    public void removeCommunitiesFromFavorites(Long[] communityIds_)
    throws InvalidUserException, InvalidCommunityException, InvalidKnowledgeCenterException,
        InvalidDataFormatException
    {
        _kougarImpl.removeCommunitiesFromFavorites(communityIds_);
        _favoritesAccessor.removeFavoritesFromCache(FavoriteDescriptor.getFDs(ObjectTypeMapping.TYPE_COMMUNITY, communityIds_));
    }

}
