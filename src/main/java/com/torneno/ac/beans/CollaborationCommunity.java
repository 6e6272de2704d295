/*
 * Adds display fields to a community: shortened names for the community and its parent, and arrays
 * of administrator user and group names for lookups. The fields are only stored and returned.
 * Callers fill them, and none is derived from the inherited Community data.
 */
package com.torneno.ac.beans;

import com.torneno.suiteapi.collaboration.Community;

import java.io.Serializable;

/**
 * A JavaBean decorator for the Community object, including Names for lookups and truncated text.
 */
public class CollaborationCommunity extends Community implements Serializable {
    private String truncatedName;
    private String truncatedParentName;
    /**
     * The name arrays are stored and returned by reference, so changes made through either the
     * caller's array or the getter show up in the bean.
     */
    private String[] AdministratorNames;
    private String[] AdministratorGroupNames;
    public CollaborationCommunity() {
    }
    public String[] getAdministratorGroupNames() {
        return AdministratorGroupNames;
    }
    public void setAdministratorGroupNames(String[] administratorGroupNames) {
        AdministratorGroupNames = administratorGroupNames;
    }
    public String[] getAdministratorNames() {
        return AdministratorNames;
    }
    public void setAdministratorNames(String[] administratorNames) {
        AdministratorNames = administratorNames;
    }
    public String getTruncatedName() {
        return truncatedName;
    }
    public void setTruncatedName(String truncatedName_) {
        truncatedName = truncatedName_;
    }
	public String getTruncatedParentName() {
		return truncatedParentName;
	}
	public void setTruncatedParentName(String truncatedName_) {
		truncatedParentName = truncatedName_;
	}
    
}
