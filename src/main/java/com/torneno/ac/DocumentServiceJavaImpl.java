package com.torneno.ac;

import com.torneno.ap2.favorites.FavoriteDescriptor;
import com.torneno.ap2.favorites.FavoritesAccessor;
import com.torneno.content.ContentDocumentWithData;
import com.torneno.content.ContentDocumentsWithData;
import com.torneno.content.ExtendedContentService;
import com.torneno.content.ExtendedContentServiceJavaImpl;
import com.torneno.content.ExtendedStatisticsService;
import com.torneno.kougar.services.HybridServiceJavaComponent;
import com.torneno.services.ContextSensitiveService;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.DocumentService;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.ServiceLocator;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidDocumentException;
import com.torneno.suiteapi.common.exceptions.InvalidOperationException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

/**
 * Hybrid wrapper: favorites calls go to the kougar implementation first, and this class then keeps
 * the favorites cache in step with that change.
 */
public class DocumentServiceJavaImpl implements HybridServiceJavaComponent<DocumentService>,
    ContextSensitiveService {
  private static final Logger LOG = Logger.getLogger(DocumentServiceJavaImpl.class);
  /**
   * Both context and kougar setters must run before any other method, because every call
   * dereferences these fields.
   */
  private ServiceContext sc;
  private DocumentService kougarImpl;
  private FavoritesAccessor favoritesAccessor;

  /**
   * The favorites accessor is derived from the context, so replacing the context also replaces the
   * accessor.
   */
  public void setServiceContext(ServiceContext sc_) {
    sc = sc_;
    favoritesAccessor = FavoritesAccessor.getFavoritesAccessor(sc);
  }

  /**
   * Sets the kougar DocumentService implementation that the calls in this class delegate to.
   *
   * @param kougarImpl_ the kougar implementation
   */
  @Override
  public void setKougarService(DocumentService kougarImpl_) {
    this.kougarImpl = kougarImpl_;
  }

  /**
   * Identity mapping: null comes back as null, and a document ID of 42 gives content ID 42.
   */
  public Long getContentIdForDocumentId(Long id) {
    // The same ID is used for the content ID and the document ID
    return id;
  }

  /**
   * The same array instance is returned, not a copy, so later changes by the caller show through
   * both views.
   */
  public Long[] getContentIdsForDocumentIds(Long[] ids) {
    // The same ID is used for the content ID and the document ID
    return ids;
  }

  public Long getDocumentIdForContentId(Long id) {
    // The same ID is used for the content ID and the document ID
    return id;
  }

  /**
   * The same array instance is returned, so the caller and the result share changes.
   */
  public Long[] getDocumentIdsForContentIds(Long[] ids) {
    // No conversion necessary
    return ids;
  }

  /** Adds the document to the favorites and to the favorites cache. */
  public void addDocumentToFavorites(Long doid) throws InvalidUserException,
      InvalidDocumentException {
    // The stored favorite is changed first. If this throws, the exception propagates and the cache
    // is left untouched.
    kougarImpl.addDocumentToFavorites(doid);
    // A cache failure must not undo or hide the stored change, so it is caught here. Clearing the
    // cache stops it from serving a stale list.
    try {
      Document doc = kougarImpl.getDocument(doid);
      favoritesAccessor.addOrUpdateFavoriteInCache(new FavoriteDescriptor(doc));
    } catch (Exception e) {
      LOG.error(
          "An error occurred while trying to add a favorite document " +
          " to the \"knowledge\" cache; the cache will be cleared. id=" + doid, e);
      favoritesAccessor.clearKnowledgeFavoritesCache();
    }
  }

  /** Adds the documents to the favorites and to the favorites cache. */
  public void addDocumentsToFavorites(Long[] doids) throws InvalidUserException,
      InvalidDocumentException, InvalidDataFormatException {
    // Any exception here propagates before the cache is touched.
    kougarImpl.addDocumentsToFavorites(doids);
    try {
      // The documents are reloaded so that each cache entry is built from the full object rather
      // than the bare ID.
      ResultPage rp =
          kougarImpl.getDocumentsPaging(doids, 0, -1, Document.SORT_BY_NAME,
              com.torneno.suiteapi.common.Constants.SORT_ORDER_ASCENDING);
      Document[] docs = (Document[]) rp.getResults();
      favoritesAccessor.addOrUpdateFavoritesInCache(FavoriteDescriptor.getFDs(docs));
    } catch (Exception e) {
      LOG.error(
          "An error occurred while trying to add favorites documents " +
          " to the \"knowledge\" cache; the cache will be cleared. ids=" + ArrayUtils.toString(doids), e);
      // After a failed update, the cache is cleared rather than left partially updated.
      favoritesAccessor.clearKnowledgeFavoritesCache();
    }
  }

  /** Removes the document from the favorites and from the favorites cache. */
  public void removeDocumentFromFavorites(Long doid) throws InvalidUserException,
      InvalidDocumentException {
    // The stored removal comes first. A failure in the cache call below is not caught, so it
    // reaches the caller after the removal has already happened.
    kougarImpl.removeDocumentFromFavorites(doid);
    // Only the type and ID are needed to find the cache entry, so the document is not reloaded.
    favoritesAccessor.removeFavoriteFromCache(new FavoriteDescriptor(ObjectTypeMapping.TYPE_DOCUMENT, doid));
  }

  /** Removes the documents from the favorites and from the favorites cache. */
  public void removeDocumentsFromFavorites(Long[] doids) throws InvalidUserException,
      InvalidDocumentException, InvalidDataFormatException {
    kougarImpl.removeDocumentsFromFavorites(doids);
    // Unlike the add path, an exception here propagates and the cache is not cleared.
    favoritesAccessor.removeFavoritesFromCache(FavoriteDescriptor.getFDs(ObjectTypeMapping.TYPE_DOCUMENT, doids));
  }

  /** Calls the kougar suggest with null for its last parameter. */
  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults) {
    return kougarImpl.suggest(query, maxItems, params, groupResults, null);
  }

  /** Downloads the document and logs the download in the statistics service. */
  public Document downloadDocument(Long doid, Integer vid, int adminOverride) throws InvalidOperationException,
      InvalidUserException, InvalidDocumentException, PrivilegeException {
    // The services are looked up from the context on every call rather than held in fields.
    ExtendedContentService ecs = (ExtendedContentService) ServiceLocator.getService(sc, "extended-content-service");
    ContentDocumentWithData dl = ecs.downloadDocumentWithData(doid, vid, adminOverride);
    ExtendedStatisticsService ess =
        (ExtendedStatisticsService) ServiceLocator.getService(sc, "extended-collaboration-statistics-service");
    // Logging runs only after the download succeeds. If logging throws, the caller gets no
    // document even though the download happened.
    ess.log(dl.getUserId(), doid, dl.getKcid(), ExtendedContentServiceJavaImpl.kTimeDays());
    return dl.getDownloadedContentDocument();
  }

  /** Downloads the documents and logs the downloads in the statistics service. */
  public Document[] downloadDocuments(Long[] doids, Integer vid, int adminOverride) throws InvalidOperationException,
      InvalidUserException, InvalidDocumentException, PrivilegeException {
    ExtendedContentService ecs = (ExtendedContentService) ServiceLocator.getService(sc, "extended-content-service");
    ContentDocumentsWithData dl = ecs.downloadDocumentsWithData(doids, vid, adminOverride);
    ExtendedStatisticsService ess =
        (ExtendedStatisticsService) ServiceLocator.getService(sc, "extended-collaboration-statistics-service");
    // The IDs and the per-document kcids are logged together in one call.
    ess.log(dl.getUserId(), doids, dl.getKcids(), ExtendedContentServiceJavaImpl.kTimeDays());
    return dl.getDownloadedContentDocuments();
  }
}
