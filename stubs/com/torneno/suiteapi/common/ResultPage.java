// Stand-in for the missing suite platform: one page of results and the number of items available in all.
package com.torneno.suiteapi.common;

public class ResultPage {
  private Object[] results = new Object[0];
  private long availableItems;

  public Object[] getResults() { return results; }
  public void setResults(Object[] results) { this.results = results; }

  public void addResults(Object[] more) {
    Object[] all = new Object[results.length + more.length];
    System.arraycopy(results, 0, all, 0, results.length);
    System.arraycopy(more, 0, all, results.length, more.length);
    results = all;
  }

  public long getAvailableItems() { return availableItems; }
  public void setAvailableItems(long availableItems) { this.availableItems = availableItems; }
}
