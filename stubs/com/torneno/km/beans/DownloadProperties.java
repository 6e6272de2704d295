// Stand-in for the missing suite platform: what the download servlet streams: a file on the server under a name.
package com.torneno.km.beans;

import java.io.Serializable;
import java.util.UUID;

public class DownloadProperties implements Serializable {
  private final String downloadId = "download-" + UUID.randomUUID();
  private String filePath;
  private String fileName;
  private boolean inline;

  public String getDownloadId() { return downloadId; }
  public String getFilePath() { return filePath; }
  public void setFilePath(String filePath) { this.filePath = filePath; }
  public String getFileName() { return fileName; }
  public void setFileName(String fileName) { this.fileName = fileName; }
  public boolean isInline() { return inline; }
  public void setInline(boolean inline) { this.inline = inline; }
}
