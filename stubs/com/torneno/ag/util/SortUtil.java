// Stand-in for the missing suite platform: sorts beans by one of their properties.
package com.torneno.ag.util;

import java.util.Arrays;

import org.apache.commons.beanutils.PropertyUtils;

public class SortUtil {
  /** Sorts in place by the property, ascending for order 0 and descending otherwise; nulls first. */
  public static void sort(Object[] beans, final String property, final int order) {
    if (beans == null) {
      return;
    }
    Arrays.sort(beans, (a, b) -> {
      Comparable x = value(a, property);
      Comparable y = value(b, property);
      int c = x == null || y == null ? (x == null ? (y == null ? 0 : -1) : 1)
          : x instanceof String ? ((String) x).compareToIgnoreCase((String) y) : x.compareTo(y);
      return order == 0 ? c : -c;
    });
  }

  private static Comparable value(Object bean, String property) {
    try {
      return bean == null ? null : (Comparable) PropertyUtils.getProperty(bean, property);
    } catch (Exception e) {
      throw new IllegalArgumentException("No sortable property " + property, e);
    }
  }
}
