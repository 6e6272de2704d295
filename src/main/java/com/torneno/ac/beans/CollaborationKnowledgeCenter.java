/*
 * Adds display and permission fields to a knowledge center: shortened names for it, its creator
 * and its community, reader, writer and administrator group name arrays, an access level and a
 * user status. The two overridden getters return this bean's own fields, so these values replace
 * what KnowledgeCenter would give for the same object.
 */
package com.torneno.ac.beans;

import com.torneno.suiteapi.collaboration.KnowledgeCenter;

import java.io.Serializable;

/**
 * Decorator for the KnowledgeCenter object to include additional
 * Names information for lookups, and truncated information for display.
 *
 */
public class CollaborationKnowledgeCenter extends KnowledgeCenter implements Serializable {
	private String truncatedCreatorName;
    private String truncatedName;
    private String truncatedCommunityName;
    private String[] ReaderGroupNames;
    private String[] WriterGroupNames;
    private String[] AdministratorGroupNames;
    private int accessLevel;
    private Long userStatus;
    
    
    public CollaborationKnowledgeCenter() {
    }
	public String[] getAdministratorGroupNames() {
		return AdministratorGroupNames;
	}
	
	public String[] getReaderGroupNames() {
		return ReaderGroupNames;
	}
	
	public String[] getWriterGroupNames() {
		return WriterGroupNames;
	}
	
	public void setAdministratorGroupNames(String[] administratorGroupNames) {
		AdministratorGroupNames = administratorGroupNames;
	}
	
	public void setReaderGroupNames(String[] readerGroupNames) {
		ReaderGroupNames = readerGroupNames;
	}
	
	public void setWriterGroupNames(String[] writerGroupNames) {
		WriterGroupNames = writerGroupNames;
	}
	
	/**
	 * Because this overrides the superclass getter, code holding the object as a KnowledgeCenter
	 * also reads this field, which is 0 until setAccessLevel runs.
	 */
	@Override
	public int getAccessLevel() {
		return accessLevel;
	}
	public void setAccessLevel(int access) {
		accessLevel = access;
	}
	
	/**
	 * Also overrides the superclass getter. userStatus is a Long, so this returns null until
	 * setUserStatus is called.
	 */
	@Override
	public Long getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(Long userStatus_) {
		userStatus = userStatus_;
	}
	
	public String getTruncatedName() {
		return truncatedName;
	}
	
	public void setTruncatedName(String truncatedName_) {
		truncatedName = truncatedName_;
	}
	
	public String getTruncatedCommunityName() {
		return truncatedCommunityName;
	}
	public void setTruncatedCommunityName(String truncatedName_) {
		truncatedCommunityName = truncatedName_;
	}
	
	public String getTruncatedCreatorName() {
		return truncatedCreatorName;
	}
	public void setTruncatedCreatorName(String truncatedName_) {
		truncatedCreatorName = truncatedName_;
	}
}
