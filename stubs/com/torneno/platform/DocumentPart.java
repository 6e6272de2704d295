// Stand-in for the missing suite platform: its own document service, which the module's
// DocumentServiceJavaImpl wraps.
package com.torneno.platform;

import com.torneno.exceptions.AppianException;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.DocumentService;
import com.torneno.suiteapi.common.ObjectTypeMapping;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.SuggestParam;
import com.torneno.suiteapi.common.exceptions.InvalidDataFormatException;
import com.torneno.suiteapi.common.exceptions.InvalidDocumentException;
import com.torneno.suiteapi.common.exceptions.InvalidOperationException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public final class DocumentPart extends Part implements DocumentService {
  public DocumentPart(ServiceContext sc) {
    super(sc);
  }

  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults) {
    return suggest(query, maxItems, params, groupResults, null);
  }

  public String suggest(String query, int maxItems, SuggestParam[] params, Boolean groupResults, Object filter) {
    return suggest(query, maxItems, e.docs.values().stream().filter(d -> access(kcOf(d)) != NONE).map(d -> d.name));
  }

  public void addDocumentToFavorites(Long id) throws InvalidDocumentException, InvalidUserException {
    favorite(ObjectTypeMapping.TYPE_DOCUMENT, doc(id).id, true);
  }

  public void addDocumentsToFavorites(Long[] ids) throws InvalidDocumentException, InvalidUserException, InvalidDataFormatException {
    for (Long id : ids(ids)) {
      addDocumentToFavorites(id);
    }
  }

  public void removeDocumentFromFavorites(Long id) throws InvalidDocumentException, InvalidUserException {
    favorite(ObjectTypeMapping.TYPE_DOCUMENT, doc(id).id, false);
  }

  public void removeDocumentsFromFavorites(Long[] ids) throws InvalidDocumentException, InvalidUserException, InvalidDataFormatException {
    for (Long id : ids(ids)) {
      removeDocumentFromFavorites(id);
    }
  }

  /** The document, if the user has at least the given access to its knowledge center. */
  Engine.Doc allowed(Long id, int needed) throws InvalidDocumentException, PrivilegeException {
    Engine.Doc d = doc(id);
    allowed(kcOf(d), needed);
    return d;
  }

  public Document getDocument(Long id) throws AppianException {
    return bean(allowed(id, READ));
  }

  public Document getVersion(Long id, Integer versionNumber) throws AppianException {
    Engine.Doc d = allowed(id, READ);
    return bean(d, version(d, versionNumber));
  }

  public ResultPage getDocumentsPaging(Long[] ids, int start, int count, Integer sortBy, Integer sortOrder) throws AppianException {
    List<Document> beans = new ArrayList<Document>();
    for (Long id : ids(ids)) {
      beans.add(bean(doc(id)));
    }
    return page(beans.toArray(new Document[0]), column(DOCUMENT_COLUMNS, sortBy), sortOrder, start, count);
  }

  public Document downloadDocument(Long id, Integer versionNumber, int adminOverride)
      throws InvalidOperationException, InvalidUserException, InvalidDocumentException, PrivilegeException {
    return new SuiteServices(sc).downloadDocumentWithData(id, versionNumber, adminOverride).getDownloadedContentDocument();
  }

  public Document[] downloadDocuments(Long[] ids, Integer versionNumber, int adminOverride)
      throws InvalidOperationException, InvalidUserException, InvalidDocumentException, PrivilegeException {
    return new SuiteServices(sc).downloadDocumentsWithData(ids, versionNumber, adminOverride).getDownloadedContentDocuments();
  }

  /** Creates the document with an empty first version whose file the uploader then writes. */
  public Document createDocument(Document document) throws AppianException {
    Engine.Fol f = folder(document.getFolderId());
    allowed(kcOf(f), WRITE);
    Engine.Doc d = new Engine.Doc();
    d.id = e.nextDocumentId.getAndIncrement();
    d.folder = f.id;
    d.name = document.getName();
    d.extension = document.getExtension();
    d.description = document.getDescription();
    d.approved = true;
    d.versions.add(upload(d));
    e.docs.put(d.id, d);
    return bean(d);
  }

  public Document createVersion(Document document) throws AppianException {
    Engine.Doc d = allowed(document.getId(), WRITE);
    d.versions.add(upload(d));
    return bean(d);
  }

  private Engine.Ver upload(Engine.Doc d) {
    Engine.Ver v = new Engine.Ver();
    String extension = d.extension == null || d.extension.length() == 0 ? "" : "." + d.extension;
    v.file = new File(e.uploads, d.id + "-" + (d.versions.size() + 1) + "-" + System.nanoTime() + extension).getPath();
    v.by = user;
    v.date = new Timestamp(System.currentTimeMillis());
    return v;
  }

  public void deleteDocument(Long id) throws AppianException {
    e.docs.remove(allowed(id, WRITE).id);
  }

  public void deleteVersion(Long id, Integer versionNumber) throws AppianException {
    Engine.Doc d = allowed(id, WRITE);
    if (d.versions.size() == 1) {
      throw new InvalidOperationException("The only version of a document can't be deleted.");
    }
    d.versions.remove(version(d, versionNumber) - 1);
  }

  public ResultPage searchDocumentsPaging(String query, int start, int count, Integer sortBy, Integer sortOrder) {
    String q = query == null ? "" : query.toLowerCase();
    return page(documents(e.docs.values().stream().filter(d -> access(kcOf(d)) != NONE && d.name.toLowerCase().contains(q))),
        column(DOCUMENT_COLUMNS, sortBy), sortOrder, start, count);
  }
}
