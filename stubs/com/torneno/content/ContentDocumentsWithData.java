// Stand-in for the missing suite platform: downloaded documents with what their statistics need.
package com.torneno.content;

import com.torneno.suiteapi.collaboration.Document;

public class ContentDocumentsWithData {
  private final String userId;
  private final Long[] kcids;
  private final Document[] documents;

  public ContentDocumentsWithData(String userId, Long[] kcids, Document[] documents) {
    this.userId = userId;
    this.kcids = kcids;
    this.documents = documents;
  }

  public String getUserId() { return userId; }
  public Long[] getKcids() { return kcids; }
  public Document[] getDownloadedContentDocuments() { return documents; }
}
