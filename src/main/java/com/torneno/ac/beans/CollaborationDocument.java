/*
 * Adds display and permission fields to a document: extension name and icon, shortened names for
 * the document and its knowledge center and folder, alt text, and two access levels. These are set
 * by callers and not derived from the inherited Document data.
 */
package com.torneno.ac.beans;

import com.torneno.suiteapi.collaboration.Document;

import java.io.Serializable;

/**
 * A JavaBean document with access levels and truncated fields.
 *
 */
public class CollaborationDocument extends Document implements Serializable{
	/**
	 * Codes for the access level fields. setAccessLevel and setAccessLevelKC accept any int and do
	 * not check it against these.
	 */
	public final static int ACCESS_LEVEL_READ_ONLY = 0;
	public final static int ACCESS_LEVEL_READ_WRITE = 1;
	public final static int ACCESS_LEVEL_ADMINISTRATIVE = 2;
	public final static int ACCESS_LEVEL_NO_ACCESS = 3;

	private String _extensionName;
	private String _extensionIcon;
	private String _truncatedName;
	private String _truncatedKnowledgeCenterName;
	private String _truncatedFolderName;
	/**
	 * Both access levels are 0 until set, which equals ACCESS_LEVEL_READ_ONLY, so an unset bean
	 * reads as read only.
	 */
	private int _accessLevel;
	private int _accessLevelKC;
	/**
	 * Alt text returned as stored; the bean does not build it.
	 */
	private String _alt;

    public CollaborationDocument() {
    }

    public int getAccessLevel(){
    	return _accessLevel;
    }

    public void setAccessLevel(int access_){
    	_accessLevel = access_;
    }

    public int getAccessLevelKC(){
    	return _accessLevelKC;
    }

    public void setAccessLevelKC(int access_){
    	_accessLevelKC = access_;
    }

    public String getExtensionName(){
    	return _extensionName;
    }

    public void setExtensionName(String extensionName_){
    	_extensionName = extensionName_;
    }

    public String getExtensionIcon(){
    	return _extensionIcon;
    }

    public void setExtensionIcon(String extensionIcon_){
    	_extensionIcon = extensionIcon_;
    }

    public String getTruncatedName() {
        return _truncatedName;
    }

    public void setTruncatedName(String truncName_) {
        _truncatedName = truncName_;
    }

	public String getTruncatedKnowledgeCenterName() {
		return _truncatedKnowledgeCenterName;
	}

	public void setTruncatedKnowledgeCenterName(String truncName_) {
		_truncatedKnowledgeCenterName = truncName_;
	}

	public String getTruncatedFolderName() {
		return _truncatedFolderName;
	}

	public void setTruncatedFolderName(String truncName_) {
		_truncatedFolderName = truncName_;
	}
	
	public String getAlt() {
		return this._alt;
	}
	public void setAlt(String alt_) {
		this._alt = alt_;
	}
}
