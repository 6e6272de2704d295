// Stand-in for the missing suite platform: a downloaded document with what its statistics need.
package com.torneno.content;

import com.torneno.suiteapi.collaboration.Document;

public class ContentDocumentWithData {
  private final String userId;
  private final Long kcid;
  private final Document document;

  public ContentDocumentWithData(String userId, Long kcid, Document document) {
    this.userId = userId;
    this.kcid = kcid;
    this.document = document;
  }

  public String getUserId() { return userId; }
  public Long getKcid() { return kcid; }
  public Document getDownloadedContentDocument() { return document; }
}
