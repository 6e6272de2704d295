// Stand-in for the missing suite platform: the clock that download statistics are kept by.
package com.torneno.content;

public class ExtendedContentServiceJavaImpl {
  /** Days since 1970-01-01 (UTC). */
  public static long kTimeDays() {
    return System.currentTimeMillis() / (24L * 60 * 60 * 1000);
  }
}
