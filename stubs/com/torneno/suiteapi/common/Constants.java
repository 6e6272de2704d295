// Stand-in for the missing suite platform: sort orders its services take.
package com.torneno.suiteapi.common;

public class Constants {
  public static final Integer SORT_ORDER_ASCENDING = 0;
  public static final Integer SORT_ORDER_DESCENDING = 1;
}
