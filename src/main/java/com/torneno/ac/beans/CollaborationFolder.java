/*
 * Adds display and permission fields to a folder: shortened names for the folder, its creator, its
 * knowledge center and its parent folder, reader, writer and administrator group name arrays, and
 * an access level. Callers fill every field, and none is computed from the inherited Folder data.
 */
package com.torneno.ac.beans;

import com.torneno.suiteapi.collaboration.Folder;

import java.io.Serializable;

/**
 * A JavaBean decorator for the Folder object
 * with truncated data and access levels.
 *
 */
public class CollaborationFolder extends Folder implements Serializable {

    private String _truncatedCreatorName;
    private String _truncatedName;
    private String _truncatedKnowledgeCenterName;
    private String _truncatedParentFolderName; 
    /**
     * The group name arrays are kept and handed out by reference, not copied.
     */
    private String[] _readerGroupNames;
    private String[] _writerGroupNames;
    private String[] _administratorGroupNames;
    /**
     * An int with no range check; it is 0 until setAccessLevel is called.
     */
    private int _accessLevel;
    
    public CollaborationFolder() {
    }

    public int getAccessLevel(){
    	return _accessLevel;
    }

    public void setAccessLevel(int access_){
    	_accessLevel = access_;
    }
		
	public String[] getAdministratorGroupNames() {
		return _administratorGroupNames;
	}
	
	public void setAdministratorGroupNames(String[] administratorGroupNames_) {
		_administratorGroupNames = administratorGroupNames_;
	}
	
	public String[] getReaderGroupNames() {
		return _readerGroupNames;
	}
	public void setReaderGroupNames(String[] readerGroupNames_) {
		_readerGroupNames = readerGroupNames_;
	}
	
	public String[] getWriterGroupNames() {
		return _writerGroupNames;
	}
	public void setWriterGroupNames(String[] writerGroupNames_) {
		_writerGroupNames = writerGroupNames_;
	}
	
	public String getTruncatedCreatorName() {
		return _truncatedCreatorName;
	}
	public void setTruncatedCreatorName(String truncatedCreatorName_) {
		_truncatedCreatorName = truncatedCreatorName_;
	}
		
	public String getTruncatedKnowledgeCenterName() {
		return _truncatedKnowledgeCenterName;
	}
	public void setTruncatedKnowledgeCenterName(String truncatedKnowledgeCenterName_) {
		_truncatedKnowledgeCenterName = truncatedKnowledgeCenterName_;
	}
	
	public String getTruncatedName() {
		return _truncatedName;
	}
	
	public void setTruncatedName(String truncatedName_) {
		_truncatedName = truncatedName_;
	}
	
	public String getTruncatedParentFolderName() {
		return _truncatedParentFolderName;
	}
	public void setTruncatedParentFolderName(String truncatedParentFolderName_) {
		_truncatedParentFolderName = truncatedParentFolderName_;
	}
}
