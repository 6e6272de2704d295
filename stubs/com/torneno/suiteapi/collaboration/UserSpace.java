// Stand-in for the missing suite platform: what a user has in the collaboration space.
package com.torneno.suiteapi.collaboration;

public class UserSpace {
  private final int subscriptions;
  private final int documents;
  private final int downloads;
  private final int contributions;

  public UserSpace(int subscriptions, int documents, int downloads, int contributions) {
    this.subscriptions = subscriptions;
    this.documents = documents;
    this.downloads = downloads;
    this.contributions = contributions;
  }

  public int getSubscriptions() { return subscriptions; }
  public int getDocuments() { return documents; }
  public int getDownloads() { return downloads; }
  public int getContributions() { return contributions; }
}
