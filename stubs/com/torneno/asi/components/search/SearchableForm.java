// Stand-in for the missing suite platform: a form that carries a search query.
package com.torneno.asi.components.search;

public interface SearchableForm {
  String getQuery();
}
