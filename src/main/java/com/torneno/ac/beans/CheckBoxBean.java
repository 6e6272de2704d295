/*
 * Collects the ids of checked folders, knowledge centers, documents, communities and notifications
 * from form submissions. Folders, knowledge centers and documents may arrive as several part
 * arrays (_folid1/2, _kcid1-3, _docid1-6). The numbered setters for folders, knowledge centers and
 * documents 1 and 2 rebuild the combined array each time they run, while documents 3 to 6 are
 * merged only when read, through populateDocid. refresh and setRefresh clear most arrays between
 * requests.
 */
package com.torneno.ac.beans;

import com.torneno.ac.util.AdminUtil;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CheckBoxBean implements Serializable {
 	
	private Long[] _folid;
	private Long[] _folid1;
	private Long[] _folid2;
	
	private Long[] _kcid;
	private Long[] _kcid1;
	private Long[] _kcid2;
	private Long[] _kcid3;
		
	private Long[] _docid;
	private Long[] _notificationIds;
	private String[] _stringNotificationIds;
	private Long[] _ldocid;
	private Long[] _docid1;
	private Long[] _docid2;
	private Long[] _docid3;
	private Long[] _docid4;
	private Long[] _docid5;
	private Long[] _docid6;
	
	private Long[] _commid;
	
	
	public Long[] getFolid() {
		return _folid;
	}
	public Long[] getFolid1() {
		return _folid1;
	}
	public Long[] getFolid2() {
		return _folid2;
	}
	public Long[] getKcid() {
		return _kcid;
	}
	public Long[] getKcid1() {
		return _kcid1;
	}
	public Long[] getKcid2() {
		return _kcid2;
	}
	public Long[] getKcid3() {
		return _kcid3;
	}
	/**
	 * Returns the merge of _docid with _docid3 to _docid6 built by populateDocid, not _docid
	 * alone.
	 */
	public Long[] getDocid() {
	      return populateDocid();	
		}
	public Long[] getLdocid() {
		return _ldocid;
	}
	public Long[] getDocid1() {
		return _docid1;
	}
	public Long[] getDocid2() {
		return _docid2;
	}
	public Long[] getDocid3() {
		return _docid3;
	}
	public Long[] getDocid4() {
		return _docid4;
	}
	public Long[] getDocid5() {
		return _docid5;
	}
	public Long[] getDocid6() {
		return _docid6;
	}
	public Long[] getNotificationIds() {
		return _notificationIds;
	}
	public String[] getStringNotificationIds() {
		return _stringNotificationIds;
	}
	public Long[] getCommid() {
		return _commid;
	}	

	/**
	 * Puts the merged document ids first and the _ldocid ids after them in a new array, e.g.
	 * docids {1,2} and ldocids {7} give {1,2,7}. If either side is null or empty, the other array
	 * is returned as is, which may itself be null.
	 */
	public Long[] getDocidLdocid() {
	    Long[] thisDocid = populateDocid();
		if( (thisDocid==null) || (thisDocid.length==0)){
			return _ldocid;
		}
		else if(_ldocid == null || 	_ldocid.length == 0){
			return thisDocid;
		}
		else {
			Long[] temp = new Long[thisDocid.length+_ldocid.length];
			for (int i=0; i < thisDocid.length; i++){
				temp[i] = thisDocid[i];
			}
			for (int j=0; j < _ldocid.length; j++){
				temp[j+thisDocid.length] = _ldocid[j];
			}		
			return temp;
	    	
		}
	}
	
	/**
	 * Replaces _kcid with a one-element array and leaves the part arrays _kcid1-3 unchanged.
	 */
	public void setkcid0(Long ki_) {
		_kcid = new Long[1];
		_kcid[0] = ki_;
	}
			
	public void setdocid0(Long di_) {
		_docid = new Long[1];
		_docid[0] =di_;		
	}

	public void setFolid0(Long fi_) {
		_folid = new Long[1];
		_folid[0] =fi_;		
	}
	
	/**
	 * An empty array is stored as null, so readers see null for both no input and empty input.
	 */
	public void setFolid(Long[] fi_) {
		if(fi_ != null && fi_.length != 0){
			_folid = fi_;
		}else{
			_folid = null;
		}
	}
	
	/**
	 * Stores part 1 and rebuilds _folid with part 1 first and part 2 after it, e.g. {1,2} and {5}
	 * give {1,2,5}. Whichever of setFolid1 and setFolid2 runs second produces the full merge; the
	 * order in the result is the same either way. Empty input clears _folid1 but leaves _folid as
	 * it was.
	 */
	public void setFolid1(Long[] fi_) {
		if(fi_ != null && fi_.length != 0){
			_folid1 = fi_;
			if(_folid2 == null || _folid2.length == 0){
				_folid = fi_;
			}
			else{
				_folid = new Long[_folid2.length+_folid1.length]; 
				for(int i=0; i<_folid1.length; i++){
					_folid[i] = _folid1[i];	
				}
				for(int j=0; j<_folid2.length; j++){
					_folid[j+_folid1.length] = _folid2[j];	
				}
			}
		}else{
			_folid1 = null;
		}
	}
	
	/**
	 * Mirrors setFolid1: part 1 still goes first in the merged _folid.
	 */
	public void setFolid2(Long[] fi_) {
		if(fi_ != null && fi_.length != 0){
			_folid2 = fi_;
			if(_folid1 == null || _folid1.length == 0){
				_folid = fi_;
			}
			else{
				_folid = new Long[_folid2.length+_folid1.length]; 
				for(int i=0; i<_folid1.length; i++){
					_folid[i] = _folid1[i];	
				}
				for(int j=0; j<_folid2.length; j++){
					_folid[j+_folid1.length] = _folid2[j];	
				}
			}
			
		}else{
			_folid2 = null;
		}
	}
	
	
	public void setKcid(Long[] ki_) {
		if(ki_ != null && ki_.length != 0){
			_kcid = ki_;
		}else{
			_kcid = null;
		}
	}	

	public void setCommid(Long[] ci_) {
		if(ci_ != null && ci_.length != 0){
			_commid = ci_;
		}else{
			_commid = null;
		}
	}
	
	/**
	 * Rebuilds _kcid from every part that is set, always in the order 1, 2, 3. These branches test
	 * only for null, which works because empty parts are stored as null. Empty input clears _kcid1
	 * without rebuilding _kcid.
	 */
	public void setKcid1(Long[] ki_) {
		if(ki_ != null && ki_.length != 0){
			_kcid1 = ki_;
			if(_kcid2 == null && _kcid3 == null){
				_kcid = _kcid1;
			}
			else if(_kcid3 == null){//2+1
				_kcid = new Long[_kcid2.length+_kcid1.length]; 
				for(int i=0; i<_kcid1.length; i++){
					_kcid[i] = _kcid1[i];	
				}
				for(int j=0; j<_kcid2.length; j++){
					_kcid[j+_kcid1.length] = _kcid2[j];	
				}
			}
			else if(_kcid2 == null){//3+1
				_kcid = new Long[_kcid3.length+_kcid1.length]; 
				for(int i=0; i<_kcid1.length; i++){
					_kcid[i] = _kcid1[i];	
				}
				for(int j=0; j<_kcid3.length; j++){
					_kcid[j+_kcid1.length] = _kcid3[j];	
				}
			}
			else{//2+3+1
				_kcid = new Long[_kcid1.length+_kcid2.length+_kcid3.length];
				for(int i=0; i<_kcid1.length; i++){
					_kcid[i] = _kcid1[i];	
				}
				for(int j=0; j<_kcid2.length; j++){
					_kcid[j+_kcid1.length] = _kcid2[j];	
				}
				for(int j=0; j<_kcid3.length; j++){
					_kcid[j+_kcid1.length+_kcid2.length] = _kcid3[j];	
				}
			}
		}else{
			_kcid1 = null;
		}
	}	
	
	/**
	 * Same merge as setKcid1, keeping the order 1, 2, 3.
	 */
	public void setKcid2(Long[] ki_) {
		if(ki_ != null && ki_.length != 0){
			_kcid2 = ki_;
			if(_kcid1 == null && _kcid3 == null){
				_kcid = _kcid2;
			}
			else if(_kcid3 == null){//2+1
				_kcid = new Long[_kcid1.length+_kcid2.length]; 
				for(int i=0; i<_kcid1.length; i++){
					_kcid[i] = _kcid1[i];	
				}
				for(int j=0; j<_kcid2.length; j++){
					_kcid[j+_kcid1.length] = _kcid2[j];	
				}
			}
			else if(_kcid1 == null){ // 2+3
				_kcid = new Long[_kcid2.length+_kcid3.length]; 
				for(int i=0; i<_kcid2.length; i++){
					_kcid[i] = _kcid2[i];	
				}
				for(int j=0; j<_kcid3.length; j++){
					_kcid[j+_kcid2.length] = _kcid3[j];	
				}
			}
			else{//2+3+1
				_kcid = new Long[_kcid1.length+_kcid2.length+_kcid3.length];
				for(int i=0; i<_kcid1.length; i++){
					_kcid[i] = _kcid1[i];	
				}
				for(int j=0; j<_kcid2.length; j++){
					_kcid[j+_kcid1.length] = _kcid2[j];	
				}
				for(int j=0; j<_kcid3.length; j++){
					_kcid[j+_kcid1.length+_kcid2.length] = _kcid3[j];	
				}
			}

		}else{
			_kcid2 = null;
		}
	}
	
	public void setKcid3(Long[] ki_) {
		if(ki_ != null && ki_.length != 0){		
			_kcid3 = ki_;
			if(_kcid2 == null && _kcid1 == null){
				_kcid = _kcid3;
			}
			else if(_kcid1 == null){//3+2
				_kcid = new Long[_kcid2.length+_kcid3.length]; 
				for(int i=0; i<_kcid3.length; i++){
					_kcid[i] = _kcid3[i];	
				}
				for(int j=0; j<_kcid2.length; j++){
					_kcid[j+_kcid3.length] = _kcid2[j];	
				}	
			}
			else if(_kcid2 == null){//3+1
				_kcid = new Long[_kcid3.length+_kcid1.length]; 
				for(int i=0; i<_kcid1.length; i++){
					_kcid[i] = _kcid1[i];	
				}
				for(int j=0; j<_kcid3.length; j++){
					_kcid[j+_kcid1.length] = _kcid3[j];	
				}
			}
			else{//2+3+1
				_kcid = new Long[_kcid1.length+_kcid2.length+_kcid3.length];
				for(int i=0; i<_kcid1.length; i++){
					_kcid[i] = _kcid1[i];	
				}
				for(int j=0; j<_kcid2.length; j++){
					_kcid[j+_kcid1.length] = _kcid2[j];	
				}
				for(int j=0; j<_kcid3.length; j++){
					_kcid[j+_kcid1.length+_kcid2.length] = _kcid3[j];	
				}
			}
		}else{
			_kcid3 = null;
		}
	}
	
	
	/**
	 * Stored without the empty-to-null step the other setters use, and it overwrites any merge
	 * made by setDocid1 or setDocid2.
	 */
	public void setDocid(Long[] di_) {
		_docid = di_;
	}
		
	
	public void setLdocid(Long[] di_) {
		_ldocid = di_;
	}
	
	
	/**
	 * Rebuilds _docid as part 1 followed by part 2, in the same way as setFolid1.
	 */
	public void setDocid1(Long[] di_) {
		if(di_ != null && di_.length != 0){
			_docid1 = di_;
			if(_docid2 == null || _docid2.length == 0){
				_docid = di_;
			}
			else{
				_docid = new Long[_docid2.length+_docid1.length]; 
				for(int i=0; i<_docid1.length; i++){
					_docid[i] = _docid1[i];	
				}
				for(int j=0; j<_docid2.length; j++){
					_docid[j+_docid1.length] = _docid2[j];	
				}
			}
			
		}else{
			_docid1 = null;
		}
	}
	
	
	
	
	public void setDocid2(Long[] di_) {
		if(di_ != null && di_.length != 0){
			_docid2 = di_;
			if(_docid1 == null || _docid1.length == 0){
				_docid = di_;
			}
			else{
				_docid = new Long[_docid2.length+_docid1.length]; 
				for(int i=0; i<_docid1.length; i++){
					_docid[i] = _docid1[i];	
				}
				for(int j=0; j<_docid2.length; j++){
					_docid[j+_docid1.length] = _docid2[j];	
				}
			}
		}else{
			_docid2 = null;
		}
	}
	
	/**
	 * Parts 3 to 6 are stored only here. They join the result when getDocid or getDocidLdocid
	 * calls populateDocid.
	 */
	public void setDocid3(Long[] di_) {
			_docid3 = di_;		
	}
	public void setDocid4(Long[] di_) {
		_docid4 = di_;		
	}	
	
	public void setDocid5(Long[] di_) {
		_docid5 = di_;		
	}
	
	public void setDocid6(Long[] di_) {
		_docid6 = di_;		
	}
	
	public void setNotificationIds(Long[] notificationIds_) {
		_notificationIds = notificationIds_;
	}

	/**
	 * Each string is split on ':'. The first token becomes the notification id at the same index,
	 * and the second, if present, is appended to the document ids. Any further tokens are ignored.
	 * E.g. {"12:34","15"} gives notification ids {12,15} and document ids {34}, so the two arrays
	 * can differ in length. A null element throws Exception, and a non-numeric token throws
	 * NumberFormatException from Long.valueOf. An empty string leaves its notification id null.
	 * The end result replaces _docid through setDocid.
	 */
	public void setStringNotificationIds(String[] stringNotificationIds_) throws Exception {
		_stringNotificationIds = stringNotificationIds_;
		//Create an array to hold the newly parsed out notification Ids.
		Long[] notifIds = new Long[_stringNotificationIds.length];
		//And a vector to hold the docIds since we don't know how many will be passed in
		Vector docIds = new Vector();
		for(int i=0; i < stringNotificationIds_.length; i++){
			if(_stringNotificationIds[i] == null){
				notifIds[i] = null;
				throw new Exception("No notification Id was passed.");				
			}
			StringTokenizer strTokens = new StringTokenizer(_stringNotificationIds[i],":");
			if(strTokens.hasMoreElements()){
				notifIds[i] = Long.valueOf(strTokens.nextToken());
			}
			if(strTokens.hasMoreElements()){
				docIds.add(Long.valueOf(strTokens.nextToken()));
			}
		}
		setNotificationIds(notifIds);
		setDocid((Long[]) docIds.toArray(new Long[docIds.size()]));
	}

	/**
	 * Clears folder, knowledge center and document parts 1 and 2, the main document array and
	 * _ldocid. It leaves _docid3 to _docid6, _commid and the notification arrays set.
	 */
	public void refresh() {
		_folid = null;
		_folid1 = null;
		_folid2 = null;
		_kcid = null;
		_kcid1 = null;
		_kcid2 = null;
		_kcid3 = null;
		_docid = null;
		_ldocid = null;
		_docid1 = null;
		_docid2 = null;
	}
	
	/**
	 * Clears the same arrays as refresh plus _commid. The argument is ignored, so any property set
	 * with this name resets the selection.
	 */
	public void setRefresh(String r_) {
		_folid = null;
		_folid1 = null;
		_folid2 = null;
		_kcid = null;
		_kcid1 = null;
		_kcid2 = null;
		_kcid3 = null;
		_docid = null;
		_ldocid = null;
		_docid1 = null;
		_docid2 = null;
		_commid = null;
	}
	
	/**
	 * Appends _docid3, _docid4, _docid5 and _docid6 to _docid in that order, passing each step's
	 * result into the next AdminUtil.addObjectArrays call and casting it back to Long[].
	 */
	public Long[] populateDocid(){
		Long[] returnValue = (Long[]) AdminUtil.addObjectArrays(_docid,_docid3);
		
		returnValue = (Long[]) AdminUtil.addObjectArrays(returnValue,_docid4);
		returnValue = (Long[]) AdminUtil.addObjectArrays(returnValue,_docid5);
		returnValue = (Long[]) AdminUtil.addObjectArrays(returnValue,_docid6);
		
		return returnValue;
	}
 }
