/*
 * Carries a search query string and a search id between the Struts request and the SearchableForm
 * contract, with no validation or reset of either value.
 */
package com.torneno.ac.forms;

import com.torneno.asi.components.search.SearchableForm;

import org.apache.struts.action.ActionForm;

public class CollabSearchForm extends ActionForm implements SearchableForm
{
  private String _query;
  private String searchId;
  
  public String getQuery()
  {
      return _query;
  }
  
  public void setQuery(String query_)
  {
      _query = query_;
  }

public String getSearchId() {
	return searchId;
}

public void setSearchId(String searchId_) {
	this.searchId = searchId_;
}
}
