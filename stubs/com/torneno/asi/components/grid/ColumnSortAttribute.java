// Stand-in for the missing suite platform: the column a grid is sorted by.
package com.torneno.asi.components.grid;

public class ColumnSortAttribute {
  private final String column;

  public ColumnSortAttribute(String column) { this.column = column; }

  /** The sort columns for rows of the given class: the grid's one column, or none. */
  public String[] getAttribute(Class rowClass) {
    return column == null || column.length() == 0 ? new String[0] : new String[] {column};
  }
}
