/*
 * Calls the service objects that ServiceLocator hands out for a user context and checks what they
 * do to that user's favorites cache, to suggest results and to uploaded image documents on disk.
 * Uploads use an in-memory FormFile stub and small PNG images. Each upload test checks both the
 * document the call returns and the bytes written to the file it names.
 */
package com.torneno.ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torneno.ac.util.ActionUtils;
import com.torneno.ap2.favorites.FavoriteDescriptor;
import com.torneno.ap2.favorites.FavoritesAccessor;
import com.torneno.exceptions.AppianException;
import com.torneno.services.ServiceContext;
import com.torneno.services.WebServiceContextFactory;
import com.torneno.suiteapi.collaboration.CommunityService;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.DocumentService;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ServiceLocator;
import com.torneno.suiteapi.common.exceptions.InvalidFolderException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.apache.struts.upload.FormFile;
import org.junit.Test;

/** Favorites, suggest and uploads, through the services the program hands out. */
public class ServiceJobsTest {
  /**
   * JUnit builds a new instance per test, so each test gets its own context for ann and her
   * favorites cache.
   */
  private final ServiceContext ann = WebServiceContextFactory.getServiceContext("ann");
  private final FavoritesAccessor cache = FavoritesAccessor.getFavoritesAccessor(ann);

  private boolean cached(Integer type, long id) {
    return cache.isInCache(new FavoriteDescriptor(type, id));
  }

  @Test
  public void favoritesGoThroughTheModulesWrappersWhichKeepTheCacheInStep() throws Exception {
    CommunityService communities = ServiceLocator.getCommunityService(ann);
    // Each add puts the item in ann's cache and each remove takes it out, for communities,
    // knowledge centers, folders and documents alike.
    communities.addCommunityToFavorites(2L);
    assertTrue(cached(ObjectTypeMapping.TYPE_COMMUNITY, 2));
    communities.removeCommunitiesFromFavorites(new Long[] {2L});
    assertFalse(cached(ObjectTypeMapping.TYPE_COMMUNITY, 2));

    KnowledgeCenterService kcs = ServiceLocator.getKnowledgeCenterService(ann);
    kcs.addKnowledgeCentersToFavorites(new Long[] {10L, 13L});
    assertTrue(cached(ObjectTypeMapping.TYPE_KNOWLEDGE_CENTER, 13));
    kcs.removeKnowledgeCenterFromFavorites(13L);
    assertFalse(cached(ObjectTypeMapping.TYPE_KNOWLEDGE_CENTER, 13));

    FolderService folders = ServiceLocator.getFolderService(ann);
    folders.addFoldersToFavorites(new Long[] {100L});
    assertTrue(cached(ObjectTypeMapping.TYPE_FOLDER, 100));
    try {
      // Adding a folder that does not exist throws InvalidFolderException, and the favorite
      // already cached stays cached.
      folders.addFolderToFavorites(999L);
      fail();
    } catch (InvalidFolderException expected) {
      assertTrue(cached(ObjectTypeMapping.TYPE_FOLDER, 100));
    }

    DocumentService documents = ServiceLocator.getDocumentService(ann);
    documents.addDocumentToFavorites(200L);
    assertTrue(cached(ObjectTypeMapping.TYPE_DOCUMENT, 200));
    documents.removeDocumentsFromFavorites(new Long[] {200L});
    assertFalse(cached(ObjectTypeMapping.TYPE_DOCUMENT, 200));
  }

  @Test
  public void favoriteThatCantBeLookedUpClearsTheCache() throws Exception {
    ServiceContext cat = WebServiceContextFactory.getServiceContext("cat");
    FavoritesAccessor catCache = FavoritesAccessor.getFavoritesAccessor(cat);
    ServiceLocator.getDocumentService(cat).addDocumentToFavorites(200L);
    assertTrue(catCache.isInCache(new FavoriteDescriptor(ObjectTypeMapping.TYPE_DOCUMENT, 200L)));
    // cat may not read Locked, so the favorite is stored but the cache is cleared
    ServiceLocator.getDocumentService(cat).addDocumentToFavorites(220L);
    // The whole cache is cleared, not just the new entry, so document 200 is gone as well.
    assertFalse(catCache.isInCache(new FavoriteDescriptor(ObjectTypeMapping.TYPE_DOCUMENT, 200L)));
  }

  @Test
  public void suggestGoesThroughTheWrappersToTheNamesTheUserMaySee() {
    // Matching ignores case. Results are joined by newlines in name order and cut to the given
    // count: with "o" and a limit of 2, ann gets Ann Own and Closed.
    assertEquals("Sub", ServiceLocator.getCommunityService(ann).suggest("SU", 5, null, false));
    assertEquals("Ann Own\nClosed", ServiceLocator.getKnowledgeCenterService(ann).suggest("o", 2, null, false));
    assertEquals("Deeper\nDocs", ServiceLocator.getFolderService(ann).suggest("d", 2, null, false));
    assertEquals("Same", ServiceLocator.getDocumentService(ann).suggest("same", 5, null, false));
  }

  private static FormFile file(final String name, final byte[] data) {
    // Setters are ignored, and each getInputStream call returns a fresh stream over the same
    // bytes.
    return new FormFile() {
      public String getContentType() { return "application/octet-stream"; }
      public void setContentType(String contentType) { }
      public int getFileSize() { return data.length; }
      public void setFileSize(int size) { }
      public String getFileName() { return name; }
      public void setFileName(String fileName) { }
      public byte[] getFileData() { return data; }
      public InputStream getInputStream() { return new ByteArrayInputStream(data); }
      public void destroy() { }
    };
  }

  /**
   * A PNG one pixel high and width pixels wide; widths 1 and 2 give different bytes.
   */
  private static byte[] png(int width) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(width, 1, BufferedImage.TYPE_INT_RGB), "png", out);
    return out.toByteArray();
  }

  @Test
  public void uploadedImageBecomesADocumentOrItsNewVersionWithTheFileWritten() throws Exception {
    byte[] first = png(1);
    // The upper-case .PNG name is stored with the extension png, and the uploaded bytes are
    // written to the document's internal file.
    Document created = ActionUtils.uploadImageWithNameAsUser(file("logo.PNG", first), "Logo", 130L, null, "ann", true);
    assertEquals("png", created.getExtension());
    assertArrayEquals(first, Files.readAllBytes(Paths.get(created.getInternalFilename())));

    byte[] second = png(2);
    // The same name in the same folder with the last argument true adds a version to the existing
    // document, giving 2 versions. Passing false, as below, makes a separate document with 1
    // version.
    Document version = ActionUtils.uploadImageWithNameAsUser(file("logo.png", second), "Logo", 130L, null, "ann", true);
    assertEquals(created.getId(), version.getId());
    assertEquals(2, version.getNumberOfVersions());
    assertArrayEquals(second, Files.readAllBytes(Paths.get(version.getInternalFilename())));

    Document replaced = ActionUtils.uploadImageWithNameAsUser(file("logo.png", first), "Logo", 130L, null, "ann", false);
    assertFalse(created.getId().equals(replaced.getId()));
    assertEquals(1, replaced.getNumberOfVersions());
  }

  @Test
  public void uploadRefusesEmptyNonImageMismatchedAndUnwritable() throws Exception {
    try {
      // An empty upload is refused with its own message before anything is written.
      ActionUtils.uploadImageWithNameAsUser(file("e.png", new byte[0]), "E", 130L, null, "ann", true);
      fail();
    } catch (AppianException e) {
      assertEquals("The file is empty or could not be found.", e.getMessage());
    }
    try {
      // Bytes that are not an image raise an IOException, and no document named T is left in the
      // folder.
      ActionUtils.uploadImageWithNameAsUser(file("t.png", "text".getBytes()), "T", 130L, null, "ann", true);
      fail();
    } catch (IOException expected) {
      assertNull(ActionUtils.getDocumentInFolderByName("T", 130L, ServiceLocator.getFolderService(ann)));
    }
    ActionUtils.uploadImageWithNameAsUser(file("p.png", png(1)), "Pic", 130L, null, "ann", true);
    try {
      // A new version of the png Pic with a .gif name is refused.
      ActionUtils.uploadImageWithNameAsUser(file("p.gif", png(1)), "Pic", 130L, null, "ann", true);
      fail();
    } catch (AppianException e) {
      assertEquals("A new version must have the extension of the document it replaces.", e.getMessage());
    }
    try {
      // Uploading into folder 100 is refused for ann with a message about rights.
      ActionUtils.uploadImageWithNameAsUser(file("q.png", png(1)), "Q", 100L, null, "ann", true);
      fail();
    } catch (AppianException e) {
      assertTrue(e.getMessage().contains("sufficient rights"));
    }
  }
}
