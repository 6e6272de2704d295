/*
 * Carries the ids of one community, knowledge center, folder and document, plus an array of
 * document ids, between pages or actions; it only stores them.
 */
package com.torneno.ac.beans;

import java.io.Serializable;

/**
 * Utility Working Bean
 *
 */
public class UtilityBean implements Serializable {
	private Long _doid;
	private Long _foid;
	private Long _kcid;
	private Long _cid;
	private Long[] _doids;
		
	public Long getDoid() {
		return _doid;
	} 
	
	public void setDoid(Long doid_) {
		_doid = doid_;
	}
	
	public Long getFoid() {
		return _foid;
	} 
	
	public void setFoid(Long foid_) {
		_foid = foid_;
	}
	
	public Long getKcid() {
		return _kcid;
	} 
	
	public void setKcid(Long kcid_) {
		_kcid = kcid_;
	}
	
	public Long getCid() {
		return _cid;
	} 
	
	public void setCid(Long cid_) {
		_cid = cid_;
	}
	
	public Long[] getDoids() {
		return _doids;
	} 
	
	public void setDoids(Long[] doids_) {
		_doids = doids_;
	}
	
	public UtilityBean() {
	}
	
	/**
	 * Maps its arguments in order to community, knowledge center, folder and document ids. _doids
	 * stays null, so setDoids is still needed for the list.
	 */
	public UtilityBean(Long communityId_, Long kcId_,Long folderId_, Long documentId_) {
		setCid(communityId_);
		setKcid(kcId_);
		setFoid(folderId_);
		setDoid(documentId_);
	}

}
