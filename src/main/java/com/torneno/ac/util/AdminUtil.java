package com.torneno.ac.util;

import com.torneno.ac.Constants;
import com.torneno.ac.beans.CollaborationCommunity;
import com.torneno.ac.beans.CollaborationDocument;
import com.torneno.ac.beans.CollaborationFolder;
import com.torneno.ac.beans.CollaborationKnowledgeCenter;
import com.torneno.ac.beans.UtilityBean;
import com.torneno.exceptions.AppianException;
import com.torneno.process.analytics2.ArfFileFolderLocalizer;
import com.torneno.services.ServiceContext;
import com.torneno.services.WebServiceContextFactory;
import com.torneno.suiteapi.collaboration.CollaborationRoleMap;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.common.ServiceLocator;
import com.torneno.suiteapi.common.exceptions.InvalidCommunityException;
import com.torneno.suiteapi.common.exceptions.InvalidDocumentException;
import com.torneno.suiteapi.common.exceptions.InvalidFolderException;
import com.torneno.suiteapi.common.exceptions.InvalidGroupException;
import com.torneno.suiteapi.common.exceptions.InvalidKnowledgeCenterException;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.forums.ForumsRoleMap;
import com.torneno.suiteapi.personalization.GroupService;
import com.torneno.suiteapi.personalization.UserService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Utility class for ac.
 */
public class AdminUtil implements Constants {
	
	// some log data
	private static final String LOG_NAME = AdminUtil.class.getName();
	private static final Logger LOG = Logger.getLogger(LOG_NAME);
	
	/**
	 * static map of supported documents extensions
	 */
	private static final Map<String, String[]> EXTENSION_NAMES_MAP = new HashMap<String, String[]>();

	static {
		EXTENSION_NAMES_MAP.put("pdf", new String[] {
			"img/menu_link_pdf.gif",
			"img/menu_link_pdf_sc.gif",
			"Adobe Acrobat"
		});
		EXTENSION_NAMES_MAP.put("arf", new String[] {
			"img/menu_link_report.gif",
			"img/menu_link_report_sc.gif",
			"Appian Report File"
		});
		EXTENSION_NAMES_MAP.put("doc", new String[] {
			"img/menu_link_doc.gif",
			"img/menu_link_doc_sc.gif",
			"MS Word"
		});
		EXTENSION_NAMES_MAP.put("zip", new String[] {
			"img/menu_link_zip.gif",
			"img/menu_link_zip_sc.gif",
			"Zip Archive"
		});
		EXTENSION_NAMES_MAP.put("xls", new String[] {
			"img/menu_link_xls.gif",
			"img/menu_link_xls_sc.gif",
			"MS Excel"
		});
		EXTENSION_NAMES_MAP.put("txt", new String[] {
			"img/menu_link_txt.gif",
			"img/menu_link_txt_sc.gif",
			"Plain Text"
		});
		EXTENSION_NAMES_MAP.put("ppt", new String[] {
			"img/menu_link_ppt.gif",
			"img/menu_link_ppt_sc.gif",
			"MS Powerpoint"
		});
		EXTENSION_NAMES_MAP.put("java", new String[] {
			"img/menu_link_java.gif",
			"img/menu_link_java_sc.gif",
			"Java Source"
		});
		EXTENSION_NAMES_MAP.put("bat", new String[] {
			"img/menu_link_bat.gif",
			"img/menu_link_bat_sc.gif",
			"Batch File"
		});
		EXTENSION_NAMES_MAP.put("exe", new String[] {
			"img/menu_link_exe.gif",
			"img/menu_link_exe_sc.gif",
			"Executable"
		});
		EXTENSION_NAMES_MAP.put("com", new String[] {
			"img/menu_link_com.gif",
			"img/menu_link_com_sc.gif",
			"Command File"
		});
		EXTENSION_NAMES_MAP.put("ie", new String[] {
			"img/menu_link_ie.gif",
			"img/menu_link_ie_sc.gif",
			"Internet Explorer"
		});
		EXTENSION_NAMES_MAP.put("htm", new String[] {
			"img/menu_link_htm.gif",
			"img/menu_link_htm_sc.gif",
			"HTML"
		});
		EXTENSION_NAMES_MAP.put("html", new String[] {
			"img/menu_link_htm.gif",
			"img/menu_link_htm_sc.gif",
			"HTML"
		});
		EXTENSION_NAMES_MAP.put("css", new String[] {
			"img/menu_link_img.gif",
			"img/menu_link_img_sc.gif",
			"Stylesheet"
		});
		EXTENSION_NAMES_MAP.put("ini", new String[] {
			"img/menu_link_ini.gif",
			"img/menu_link_ini_sc.gif",
			"System Config"
		});
		EXTENSION_NAMES_MAP.put("mdb", new String[] {
			"img/menu_link_mdb.gif",
			"img/menu_link_mdb_sc.gif",
			"MS Access"
		});
		EXTENSION_NAMES_MAP.put("mp3", new String[] {
			"img/menu_link_music.gif",
			"img/menu_link_music_sc.gif",
			"MP3 Audio"
		});
		EXTENSION_NAMES_MAP.put("wav", new String[] {
			"img/menu_link_music.gif",
			"img/menu_link_music_sc.gif",
			"WAV Audio"
		});
		EXTENSION_NAMES_MAP.put("jpg", new String[] {
			"img/menu_link_img.gif",
			"img/menu_link_img_sc.gif",
			"JPEG Image"
		});
		EXTENSION_NAMES_MAP.put("gif", new String[] {
			"img/menu_link_img.gif",
			"img/menu_link_img_sc.gif",
			"GIF Image"
		});
		EXTENSION_NAMES_MAP.put("bmp", new String[] {
			"img/menu_link_img.gif",
			"img/menu_link_img_sc.gif",
			"Bitmap Image"
		});
		EXTENSION_NAMES_MAP.put("unk", new String[] {
			"img/menu_link_unk.gif",
			"img/menu_link_unk_sc.gif",
			"Unknown"
		});
	}
	
	/**
	 * Get the current time in a timestamp object
	 * @return
	 */
	public static Timestamp getCurrentTime() { return(new Timestamp(System.currentTimeMillis())); }

	/**
	 * Tokenize a CSV string into a String array
	 * @param s_
	 * @return
	 */
	public static String[] tokenizeString(String s_) {
		
		StringTokenizer st = null;
		String[] result = null;
		
		try {
			// A null string gives an empty array. Empty fields between commas are skipped by
			// StringTokenizer, so "a,,b" gives two tokens.
			if(s_!=null){
				st = new StringTokenizer(s_,",",false);
				result = new String[st.countTokens()];
				
				int i=0;
				while(st.hasMoreTokens()){
					result[i] = st.nextToken();
					i++;
				}
			}else{
				result = new String[0];
			}
			
			return result;
			
		}catch(Exception e){
			LOG.error("Exception caught in tokenizeString: "+e.toString());
			return null;
		}
	}
	
	/**
	 * Tokenize a CSV string into an int array
	 * @param s_
	 * @return
	 */
	public static int[] tokenizeIntString(String s_){

		StringTokenizer st = null;
		int[] result = null;
		
		try{
			if(s_ != null){
				st = new StringTokenizer(s_,",",false);
				result = new int[st.countTokens()];
				
				int i=0;
				while(st.hasMoreTokens()){
					// Tokens are not trimmed, so "1, 2" fails to parse and the whole method
					// returns null rather than a partial array.
					result[i] = Integer.parseInt(st.nextToken());
					i++;
				}
			}else{
				result = new int[0];
			}
			
			return result;
			
		}catch(Exception e){
			LOG.error("Exception caught in tokenizeIntString: "+e.toString());
			return null;
		}
	}
	
	/**
	 * Build a Community Bean 
	 * @param comm_
	 * @return
	 * @throws InvalidCommunityException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationCommunity getCollaborationCommunity(Community comm_)
			throws InvalidCommunityException, InvalidUserException, AppianException, Exception {
		
		if (comm_==null) {
			LOG.info("Community is null");
			throw new AppianException();
		}
		
		CollaborationCommunity ccomm = new CollaborationCommunity();
		
		try {
			PropertyUtils.copyProperties(ccomm,comm_);
		}catch (Exception e){
			LOG.info("Exception caught poulating CollaborationCommunity: "+e);
			throw e;
		}
		
		// Names longer than MAX_NAME_LENGTH are cut to that many characters plus "...", so the
		// result is three characters longer than the limit.
		if((comm_.getName())!=null){
			if(comm_.getName().length() > Constants.MAX_NAME_LENGTH){
				ccomm.setTruncatedName(comm_.getName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				ccomm.setTruncatedName(comm_.getName());
			}
		}
		
		if((comm_.getParentName())!=null){
			if(comm_.getParentName().length() > Constants.MAX_NAME_LENGTH){
				ccomm.setTruncatedParentName(comm_.getParentName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				ccomm.setTruncatedParentName(comm_.getParentName());
			}
		}
		
		return ccomm;
	}
	
	/**
	 * Build an array of Community Beans
	 * @param comms_
	 * @return
	 * @throws InvalidCommunityException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationCommunity[] getCollaborationCommunities(Community[] comms_) 
			throws InvalidCommunityException, InvalidUserException, AppianException, Exception {
		
		// Null or empty input gives an empty array. A null element throws, because
		// getCollaborationCommunity rejects null.
		if (comms_==null || comms_.length==0) return(new CollaborationCommunity[0]);
		
		CollaborationCommunity[] ccomms = new CollaborationCommunity[comms_.length];
	
		for(int i=0;i<comms_.length;i++){
			ccomms[i] = getCollaborationCommunity(comms_[i]);
		}
		
		return(ccomms);
	}
	
	/**
	 * Build a Collaboration Bean from a Knowledge Center 
	 * @param kc_
	 * @param kcs_ Knowledge Center Service object
	 * @param gs_
	 * @return
	 * @throws InvalidUserException
	 * @throws InvalidKnowledgeCenterException
	 * @throws InvalidGroupException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationKnowledgeCenter getCollaborationKnowledgeCenter(KnowledgeCenter kc_, 
			KnowledgeCenterService kcs_, GroupService gs_)
			throws InvalidUserException, InvalidKnowledgeCenterException, InvalidGroupException, 
			InvalidUserException, AppianException, Exception {
		
		CollaborationKnowledgeCenter ckc = getCollaborationKnowledgeCenterBasic(kc_);
		
		// A group list containing the id -1 is left without names, and the group service is not
		// called for it. A null list is also skipped.
		if(kc_.getAdministratorGroups()!=null && 
				!Arrays.asList(kc_.getAdministratorGroups()).contains(new Long(-1)))
			ckc.setAdministratorGroupNames(gs_.getGroupNames(kc_.getAdministratorGroups()));
		if(kc_.getWriterGroups()!=null && 
				!Arrays.asList(kc_.getWriterGroups()).contains(new Long(-1)))
			ckc.setWriterGroupNames(gs_.getGroupNames(kc_.getWriterGroups()));
		if(kc_.getReaderGroups()!=null && 
				!Arrays.asList(kc_.getReaderGroups()).contains(new Long(-1)))
			ckc.setReaderGroupNames(gs_.getGroupNames(kc_.getReaderGroups()));
		
		ckc.setAccessLevel(kcs_.getAccessLevelForKnowledgeCenter(kc_.getId()));
		ckc.setUserStatus(kcs_.getUserStatusForKnowledgeCenter(kc_.getId()));
		
		return(ckc);
	}
	
	/**
	 * Build an array of Collaboration Beans from Knowledge Centers
	 * @param kcs_ 
	 * @return
	 * @throws InvalidCommunityException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationKnowledgeCenter[] getCollaborationKnowledgeCentersBasic(KnowledgeCenter[] kcs_) 
			throws InvalidCommunityException, InvalidUserException, AppianException, Exception {
		
		if (kcs_==null || kcs_.length==0) return(new CollaborationKnowledgeCenter[0]);
		
		CollaborationKnowledgeCenter[] ckcs = new CollaborationKnowledgeCenter[kcs_.length];
	
		for(int i=0;i<kcs_.length;i++){
			ckcs[i] = getCollaborationKnowledgeCenterBasic(kcs_[i]);
		}
		
		return(ckcs);
	}
	
	/**
	 * Build a Collaboration Bean from a Knowledge Center 
	 * @param kc_
	 * @return
	 * @throws InvalidUserException
	 * @throws InvalidKnowledgeCenterException
	 * @throws InvalidGroupException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	private static CollaborationKnowledgeCenter getCollaborationKnowledgeCenterBasic(KnowledgeCenter kc_)
			throws InvalidUserException, InvalidKnowledgeCenterException, InvalidGroupException, 
			InvalidUserException, AppianException, Exception {
		
		if (kc_==null) {
			LOG.info("Knowledge Center is null");
			throw new AppianException();
		}
		
		CollaborationKnowledgeCenter ckc = new CollaborationKnowledgeCenter();
		
		try {
			PropertyUtils.copyProperties(ckc, kc_);
		}catch (Exception e){
			LOG.info("Exception caught poulating CollaborationKnowledgeCenter: "+e);
			throw e;
		}
		
		if((kc_.getCreator())!=null){
			if(kc_.getCreator().length() > Constants.MAX_NAME_LENGTH){
				ckc.setTruncatedCreatorName(kc_.getCreator().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				ckc.setTruncatedCreatorName(kc_.getCreator());
			}
		}
		
		if((kc_.getName())!=null){
			if(kc_.getName().length() > Constants.MAX_NAME_LENGTH){
				ckc.setTruncatedName(kc_.getName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				ckc.setTruncatedName(kc_.getName());
			}
		}
		
		if((kc_.getCommunityName())!=null){
			if(kc_.getCommunityName().length() > Constants.MAX_NAME_LENGTH){
				ckc.setTruncatedCommunityName(kc_.getCommunityName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				ckc.setTruncatedCommunityName(kc_.getCommunityName());
			}
		}
		
		return(ckc);
	}

	/**
	 * Build an array of Collaboration Beans from Knowledge Centers
	 * @param knowledgeCenters_
	 * @return
	 * @throws InvalidUserException
	 * @throws InvalidKnowledgeCenterException
	 * @throws InvalidGroupException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationKnowledgeCenter[] getCollaborationKnowledgeCenters(KnowledgeCenter[] knowledgeCenters_,
			KnowledgeCenterService kcs_)
			throws InvalidUserException, InvalidKnowledgeCenterException, InvalidGroupException, 
			InvalidUserException, AppianException, Exception {
		
		if (knowledgeCenters_==null || knowledgeCenters_.length==0) return(new CollaborationKnowledgeCenter[0]);
		
		CollaborationKnowledgeCenter[] ckcs = new CollaborationKnowledgeCenter[knowledgeCenters_.length];
		
		Long[] ids = new Long[knowledgeCenters_.length];
		for(int i=0;i<knowledgeCenters_.length;i++){
			ids[i] = knowledgeCenters_[i].getId();
		}
		// The batch service calls return one entry per id in input order; the loop below relies on
		// index i matching the same knowledge center in all three arrays.
		int[] accessLevels = kcs_.getAccessLevelForKnowledgeCenters(ids);
		Long[] userStati = kcs_.getUserStatusForKnowledgeCenters(ids);
	
		for(int i=0;i<knowledgeCenters_.length;i++){
			ckcs[i] = getCollaborationKnowledgeCenterBasic(knowledgeCenters_[i]);
			ckcs[i].setAccessLevel(accessLevels[i]);
			ckcs[i].setUserStatus(userStati[i]);
		}
		
		return(ckcs);
	}
	
	/**
	 * Helper function to populate the basic collaboration folder fields
	 * @param folder_
	 * @return A CollaborationFolder bean
	 * @throws Exception
	 */
	private static CollaborationFolder getCollaborationFolderBasic(Folder folder_)
		throws Exception{
	    
		if (folder_==null) {
			LOG.info("Folder is null");
			throw new AppianException();
		}
		
		CollaborationFolder cfolder = new CollaborationFolder();
		
		try {
			PropertyUtils.copyProperties(cfolder, folder_);
		}catch (Exception e){
			LOG.info("Exception caught poulating CollaborationFolder: "+e);
			throw e;
		}
		
		if((folder_.getCreator())!=null){
			if(folder_.getCreator().length() > Constants.MAX_NAME_LENGTH){
				cfolder.setTruncatedCreatorName(folder_.getCreator().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cfolder.setTruncatedCreatorName(folder_.getCreator());
			}
		}
		
		if((folder_.getName())!=null){
			if(folder_.getName().length() > Constants.MAX_NAME_LENGTH){
				cfolder.setTruncatedName(folder_.getName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cfolder.setTruncatedName(folder_.getName());
			}
		}
		
		if((folder_.getKnowledgeCenterName())!=null){
			if(folder_.getKnowledgeCenterName().length() > Constants.MAX_NAME_LENGTH){
				cfolder.setTruncatedKnowledgeCenterName(folder_.getKnowledgeCenterName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cfolder.setTruncatedKnowledgeCenterName(folder_.getKnowledgeCenterName());
			}
		}
		
		if((folder_.getParentFolderName())!=null){
			if(folder_.getParentFolderName().length() > Constants.MAX_NAME_LENGTH){
				cfolder.setTruncatedParentFolderName(folder_.getParentFolderName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cfolder.setTruncatedParentFolderName(folder_.getParentFolderName());
			}
		}
		
		return(cfolder);
	}
	
	/**
	 * Build a collaboration folder bean
	 * @param folder_
	 * @param fs_
	 * @return A CollaborationFolder bean
	 * @throws InvalidUserException
	 * @throws InvalidFolderException
	 * @throws InvalidGroupException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationFolder getCollaborationFolder(Folder folder_, FolderService fs_)
			throws InvalidUserException, InvalidFolderException, InvalidGroupException, 
			InvalidUserException, AppianException, Exception {
		
		CollaborationFolder cfolder = getCollaborationFolderBasic(folder_);
		
		cfolder.setAccessLevel(fs_.getAccessLevelForFolder(folder_.getId()));
		
		return(cfolder);
	}
	
	/**
	 * Build an array of Collaboration Folder beans
	 * @param folders_
	 * @param fs_
	 * @param locale_ the locale of the current session
	 * @return
	 * @throws InvalidUserException
	 * @throws InvalidFolderException
	 * @throws InvalidGroupException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationFolder[] getCollaborationFolders(Folder[] folders_, FolderService fs_, Locale locale_)
			throws InvalidUserException, InvalidFolderException, InvalidGroupException, 
			InvalidUserException, AppianException, Exception {

		if (folders_==null || folders_.length==0) return(new CollaborationFolder[0]);
		
		CollaborationFolder[] cfolders = new CollaborationFolder[folders_.length];
		
		// Ids are collected first so access levels come from one batch call; accessLevels[i] must
		// line up with folders_[i].
		Long[] ids = new Long[folders_.length];
		for(int i=0;i<folders_.length;i++){
			ids[i] = folders_[i].getId();
		}
		int[] accessLevels = fs_.getAccessLevelForFolders(ids);
		// This renames the caller's Folder objects in place, before they are copied, so the beans
		// receive the localized names.
		localizeIfNecessary(folders_, locale_);
	
		for(int i=0;i<folders_.length;i++){
			cfolders[i] = getCollaborationFolderBasic(folders_[i]);
			cfolders[i].setAccessLevel(accessLevels[i]);
		}
		
		return(cfolders);
	}

	
	/**
	 * Localize the names in an array of Locale Folders if the name is an ArfFileFolder.
	 * @param folders_[]
	 * @param locale_ The Locale of the session.
	 */
	public static void localizeIfNecessary(com.torneno.suiteapi.content.Folder[] folders_, Locale locale_)
	{   	
	    	// A new localizer is created per call with the session locale; passing a null array
	    	// throws on length.
	    	ArfFileFolderLocalizer localizer = new ArfFileFolderLocalizer();
	    	localizer.setLocale(locale_);
		for(int i=0;i<folders_.length;i++)
		{
		    folders_[i].setName(localizer.localizeIfNecessary(folders_[i].getName()));
		}
	}
	
	/**
	 * Localize the name in a Locale Folder if the name is an ArfFileFolder.
	 * @param folder_
	 * @param locale_ The Locale of the session.
	 */
	public static void localizeIfNecessary(com.torneno.suiteapi.content.Folder folder_, Locale locale_)
	{   	
	     	ArfFileFolderLocalizer localizer = new ArfFileFolderLocalizer();
	    	localizer.setLocale(locale_);
	    	folder_.setName(localizer.localizeIfNecessary(folder_.getName()));
	}

	/**
	 * Localize the names in an array of Locale Folders if the name is an ArfFileFolder.
	 * @param folders_[]
	 * @param locale_ The Locale of the session.
	 */
	public static void localizeIfNecessary(Folder[] folders_, Locale locale_)
	{   	
	    	ArfFileFolderLocalizer localizer = new ArfFileFolderLocalizer();
	    	localizer.setLocale(locale_);
		for(int i=0;i<folders_.length;i++)
		{
		    folders_[i].setName(localizer.localizeIfNecessary(folders_[i].getName()));
		}
	}
	
	/**
	 * Localize the name in a Locale Folder if the name is an ArfFileFolder.
	 * @param folder_
	 * @param locale_ The Locale of the session.
	 */
	public static void localizeIfNecessary(Folder folder_, Locale locale_)
	{   	
	    	ArfFileFolderLocalizer localizer = new ArfFileFolderLocalizer();
	    	localizer.setLocale(locale_);
	    	folder_.setName(localizer.localizeIfNecessary(folder_.getName()));
	}
	
	/**
	 * Build an array of writable Collaboration Folder beans
	 * @param folders_
	 * @param fs_
	 * @return
	 * @throws InvalidUserException
	 * @throws InvalidFolderException
	 * @throws InvalidGroupException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationFolder[] getWritableCollaborationFolders(Folder[] folders_, 
			FolderService fs_)
			throws InvalidUserException, InvalidFolderException, InvalidGroupException, 
			InvalidUserException, AppianException, Exception {
		
		if (folders_==null || folders_.length==0) return(new CollaborationFolder[0]);
		
		CollaborationFolder[] cfolders = new CollaborationFolder[folders_.length];
		
		Long[] ids = new Long[folders_.length];
		for(int i=0;i<folders_.length;i++){
			ids[i] = folders_[i].getId();
		}
		int[] accessLevels = fs_.getAccessLevelForFolders(ids);
		List l = new ArrayList();
		
		// keep only folders with access level 1 or 2
		for(int i=0;i<accessLevels.length;i++){
			if((accessLevels[i] == CollaborationDocument.ACCESS_LEVEL_READ_WRITE) ||
					(accessLevels[i] == CollaborationDocument.ACCESS_LEVEL_ADMINISTRATIVE)){
				// This overwrites entries of the caller's folders_ array with CollaborationFolder
				// beans, so after this call the array mixes beans and the original folders.
				folders_[i] = getCollaborationFolderBasic(folders_[i]);
				l.add(folders_[i]);
			}
		}
		
		// The result has one entry per kept folder and may be empty. The cfolders array allocated
		// above is not returned.
		cfolders = (CollaborationFolder[])l.toArray(
				new CollaborationFolder[l.size()]);
		
		return(cfolders);
	}
	
	/**
	 * Get a CollaborationDocument bean from a Document.
	 * @param document_
	 * @param fs_
	 * @return Collaboration Document bean
	 * @throws InvalidDocumentException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationDocument getCollaborationDocument(Document document_, FolderService fs_)
			throws InvalidDocumentException, InvalidUserException, AppianException, Exception {
		
		CollaborationDocument cdocument = getCollaborationDocumentBasic(document_);
		
		cdocument.setAccessLevel(fs_.getAccessLevelForFolder(document_.getFolderId()));
		
		return(cdocument);
	}

	/**
	 * Helper function to populate the basic collaboration document fields
	 * @param document_
	 * @return A Collaboration Document Bean
	 * @throws Exception
	 */
	private static CollaborationDocument getCollaborationDocumentBasic(Document document_) throws Exception{

		if (document_==null) {
			LOG.info("Document is null");
			throw new AppianException();
		}
		
		CollaborationDocument cdocument = new CollaborationDocument();
		
		try {
			PropertyUtils.copyProperties(cdocument, document_);
		}catch (Exception e){
			LOG.info("Exception caught poulating CollaborationDocument: "+e);
			throw e;
		}
		
		// A null or empty extension becomes "unk" on the bean, but the name and icon below are
		// still looked up from the source value, which gives "File" and the default icon.
		if(document_.getExtension()==null || "".equals(document_.getExtension())){
			cdocument.setExtension("unk");
		}
		if((document_.getName())!=null){
			if(document_.getName().length() > Constants.MAX_NAME_LENGTH){
				cdocument.setTruncatedName(document_.getName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cdocument.setTruncatedName(document_.getName());
			}
		}
		
		if((document_.getKnowledgeCenterName())!=null){
			if(document_.getKnowledgeCenterName().length() > Constants.MAX_NAME_LENGTH){
				cdocument.setTruncatedKnowledgeCenterName(document_.getKnowledgeCenterName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cdocument.setTruncatedKnowledgeCenterName(document_.getKnowledgeCenterName());
			}
		}
		
		if((document_.getFolderName())!=null){
			if(document_.getFolderName().length() > Constants.MAX_NAME_LENGTH){
				cdocument.setTruncatedFolderName(document_.getFolderName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cdocument.setTruncatedFolderName(document_.getFolderName());
			}
		}
		
		cdocument.setExtensionName(getExtensionNameForExtension(document_.getExtension()));
		cdocument.setExtensionIcon(getExtensionIconForExtension(document_.getExtension()));
		
		//Figure out size = number of bytes divided by 1024
		cdocument.setSize(document_.getSize() / 1024L);
		
		String desc = cdocument.getDescription();
		// An empty or null description is stored as "" and the alt text is just the name;
		// otherwise the alt is the name, a colon, a newline and the description.
		if (desc != null && (desc.length() > 0)) {
			cdocument.setAlt(cdocument.getName() + ":\n" + desc);
		} else {
			cdocument.setDescription("");
			cdocument.setAlt(cdocument.getName());
		}		
		return cdocument;
	}

	
	/**
	 * Build a Collaboration Document Bean with a visited-document icon
	 * @param document_
	 * @param folderId_
	 * @param fs_
	 * @return
	 * @throws InvalidDocumentException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationDocument getCollaborationDocument(Document document_, Long folderId_, FolderService fs_)
			throws InvalidDocumentException, InvalidUserException, AppianException, Exception {
		
		CollaborationDocument cdocument = getCollaborationDocumentBasic(document_, folderId_);
		
		cdocument.setAccessLevel(fs_.getAccessLevelForFolder(document_.getFolderId()));
		
		return(cdocument);
	}

	/**
	 * Helper function to populate the basic collaboration document fields
	 * @param document_
	 * @param folderId_
	 * @return A Collaboration Document Bean
	 * @throws Exception
	 */
	private static CollaborationDocument getCollaborationDocumentBasic(Document document_, Long folderId_) throws Exception{

		if (document_==null) {
			LOG.info("Document is null");
			throw new AppianException();
		}
		
		CollaborationDocument cdocument = new CollaborationDocument();
		
		try {
			PropertyUtils.copyProperties(cdocument, document_);
		}catch (Exception e){
			LOG.info("Exception caught poulating CollaborationDocument: "+e);
			throw e;
		}
		
		if(document_.getExtension()==null || "".equals(document_.getExtension())){
			cdocument.setExtension("unk");
		}
		cdocument.setExtensionName(getExtensionNameForExtension(document_.getExtension()));
		// Documents in the folder being navigated get the regular icon and others the small "_sc"
		// icon. Both ids are compared by intValue, and neither may be null.
		if(cdocument.getFolderId().intValue() == folderId_.intValue()){
			cdocument.setExtensionIcon(getExtensionIconForExtension(document_.getExtension()));
		}else{
			cdocument.setExtensionIcon(getExtensionIconScForExtension(document_.getExtension()));
		}
		
		//Figure out size = number of bytes divided by 1024
		cdocument.setSize(document_.getSize() / 1024L);
		
		if((document_.getName())!=null){
			if(document_.getName().length() > Constants.MAX_NAME_LENGTH){
				cdocument.setTruncatedName(document_.getName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cdocument.setTruncatedName(document_.getName());
			}
		}
		
		if((document_.getKnowledgeCenterName())!=null){
			if(document_.getKnowledgeCenterName().length() > Constants.MAX_NAME_LENGTH){
				cdocument.setTruncatedKnowledgeCenterName(document_.getKnowledgeCenterName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cdocument.setTruncatedKnowledgeCenterName(document_.getKnowledgeCenterName());
			}
		}
		
		if((document_.getFolderName())!=null){
			if(document_.getFolderName().length() > Constants.MAX_NAME_LENGTH){
				cdocument.setTruncatedFolderName(document_.getFolderName().substring(0,Constants.MAX_NAME_LENGTH)+"...");
			}else{
				cdocument.setTruncatedFolderName(document_.getFolderName());
			}
		}
		
		String desc = cdocument.getDescription();
		if (desc != null && (desc.length() > 0)) {
			cdocument.setAlt(cdocument.getName() + ":\n" + desc);
		} else {
			cdocument.setDescription("");
			cdocument.setAlt(cdocument.getName());
		}
		return cdocument;
	}

	/**
	 * Build an array of CollaborationDocument beans
	 * @param documents_
	 * @param fs_
	 * @return
	 * @throws InvalidDocumentException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationDocument[] getCollaborationDocuments(Document[] documents_, FolderService fs_)
			throws InvalidDocumentException, InvalidUserException, AppianException, Exception {
		
		if (documents_==null || documents_.length==0) return(new CollaborationDocument[0]);
		
		CollaborationDocument[] cdocuments = new CollaborationDocument[documents_.length];
		
		Long[] ids = new Long[documents_.length];
		for(int i=0;i<documents_.length;i++){
			// Access is looked up by each document's folder id, not the document id, so documents
			// in the same folder share one level.
			ids[i] = documents_[i].getFolderId();
		}
		int[] accessLevels = fs_.getAccessLevelForFolders(ids);
	
		for(int i=0;i<documents_.length;i++){
			cdocuments[i] = getCollaborationDocumentBasic(documents_[i]);
			cdocuments[i].setAccessLevel(accessLevels[i]);
		}
		
		return(cdocuments);
	}
	
	/**
	 * Get an array of CollaborationDocuments while navigating a Folder.
	 * Documents located in the navigated folder get the regular icon, others the small one.
	 * @param documents_ the documents to convert.
	 * @param folderId_ the id of the folder being navigated.
	 * @param fs_ the Folder Service used to get the document's access level.
	 * @param locale_ The Locale of the session.
	 * @return 
	 * @throws InvalidDocumentException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationDocument[] getCollaborationDocuments(Document[] documents_, 
			Long folderId_, FolderService fs_, Locale locale_)
			throws InvalidDocumentException, InvalidUserException, AppianException, Exception {
		
		if (documents_==null || documents_.length==0) return(new CollaborationDocument[0]);
		
		CollaborationDocument[] cdocuments = new CollaborationDocument[documents_.length];
		
		Long[] ids = new Long[documents_.length];
		for(int i=0;i<documents_.length;i++){
			ids[i] = documents_[i].getFolderId();
		}

		int[] accessLevels = fs_.getAccessLevelForFolders(ids);
		// This localizes names and descriptions on the caller's Document objects before the copy,
		// so the beans and their alt text carry the localized text.
		localizeIfNecessary(documents_, locale_);
		
		for(int i=0;i<documents_.length;i++){
			cdocuments[i] = getCollaborationDocumentBasic(documents_[i], folderId_);
			cdocuments[i].setAccessLevel(accessLevels[i]);
		}
		
		return(cdocuments);
	}
	
	/**
	 * Localize the names and descriptions in an array of Documents if the name is an ArfFileDocument.
	 * @param documents_[]
	 * @param locale_ The Locale of the session.
	 */
	public static void localizeIfNecessary(Document[] documents_, Locale locale_)
	{   	
	    	ArfFileFolderLocalizer localizer = new ArfFileFolderLocalizer();
	    	localizer.setLocale(locale_);
		for(int i=0;i<documents_.length;i++)
		{
		    documents_[i].setName(localizer.localizeIfNecessary(documents_[i].getName()));
		    documents_[i].setDescription(localizer.localizeIfNecessary(documents_[i].getDescription()));
		}
	}
	
	/**
	 * Localize the name and description in a Document if the name is an ArfFileDocument.
	 * @param document_
	 * @param locale_ The Locale of the session.
	 */
	public static void localizeIfNecessary(Document document_, Locale locale_)
	{   	
	    	ArfFileFolderLocalizer localizer = new ArfFileFolderLocalizer();
	    	localizer.setLocale(locale_);
	    	
		    document_.setName(localizer.localizeIfNecessary(document_.getName()));
		    document_.setDescription(localizer.localizeIfNecessary(document_.getDescription()));
	}
	
	
	/**
	 * Get an array of Collaboration Documents from an array of Document
	 * @param documents_ 
	 * @param fs_ 
	 * @param gs_
	 * @param us_
	 * @param kcs_
	 * @return
	 * @throws InvalidDocumentException
	 * @throws InvalidUserException
	 * @throws AppianException
	 * @throws Exception
	 */
	public static CollaborationDocument[] getSearchDocuments(Document[] documents_, 
			FolderService fs_, GroupService gs_, UserService us_, KnowledgeCenterService kcs_)
			throws InvalidDocumentException, InvalidUserException, AppianException, Exception {
		
		
		if (documents_==null || documents_.length==0) return(new CollaborationDocument[0]);
		
		// cdocuments has the same length and order as documents_, so kcLevels[i] applies to
		// cdocuments[i].
		CollaborationDocument[] cdocuments = getCollaborationDocuments(documents_,fs_);
		
		Long[] kcIds = new Long[documents_.length];
		for(int i=0;i<documents_.length;i++){
			kcIds[i] = documents_[i].getKnowledgeCenterId();
		}
		
		int[] kcLevels = kcs_.getAccessLevelForKnowledgeCenters(kcIds);
		int n = documents_.length;
		
		for(int i=0;i<n;i++){
			cdocuments[i].setAccessLevelKC(kcLevels[i]);
		}
		
		return(cdocuments);
	}
	
	/**
	 * Remove duplicate users in the same CRM
	 * @param crm_
	 * @return a new CRM without duplicates
	 */
	public static CollaborationRoleMap removeDupFromCRM(CollaborationRoleMap crm_){
		
		// Builds a new role map so that crm_ keeps its arrays; removal replaces arrays on finalcrm
		// through removeString and removeLong instead of changing them in place.
		CollaborationRoleMap finalcrm = new CollaborationRoleMap();
		
		finalcrm.setAdministrators(crm_.getAdministrators());
		finalcrm.setAuthors(crm_.getAuthors());
		finalcrm.setReaders(crm_.getReaders());
		
		finalcrm.setAdministratorGroups(crm_.getAdministratorGroups());
		finalcrm.setAuthorGroups(crm_.getAuthorGroups());
		finalcrm.setReaderGroups(crm_.getReaderGroups());
		
		// Every role array on crm_ is dereferenced without a null check, so each of the six arrays
		// must be non-null, though any may be empty.
		for(int i=0;i<crm_.getAuthors().length;i++){
			for(int j=0;j<finalcrm.getAdministrators().length;j++){
				if(finalcrm.getAdministrators()[j].equals(crm_.getAuthors()[i])){
					// Removal always works on the current finalcrm list while matching against the
					// original crm_ list, so each duplicate is removed once however many
					// administrators match it; removeString drops only the first occurrence.
					finalcrm.setAuthors(AdminUtil.removeString(
							finalcrm.getAuthors()
							,crm_.getAuthors()[i]));
				}
			}
		}
		
		for(int i=0;i<crm_.getReaders().length;i++){
			for(int j=0;j<finalcrm.getAdministrators().length;j++){
				if(finalcrm.getAdministrators()[j].equals(crm_.getReaders()[i])){
					finalcrm.setReaders(AdminUtil.removeString(
							finalcrm.getReaders()
							,crm_.getReaders()[i]));
				}
			}
			// Readers are checked against the already de-duplicated authors, so a reader who was
			// also an author and an administrator is still removed only once.
			for(int j=0;j<finalcrm.getAuthors().length;j++){
				if(finalcrm.getAuthors()[j].equals(crm_.getReaders()[i])){
					finalcrm.setReaders(AdminUtil.removeString(
							finalcrm.getReaders()
							,crm_.getReaders()[i]));
				}
			}
		}
		
		for(int i=0;i<crm_.getAuthorGroups().length;i++){
			for(int j=0;j<finalcrm.getAdministratorGroups().length;j++){
				// Group ids are compared by intValue, so two Long ids that differ only above the
				// low 32 bits count as equal here, unlike the equals check in getGroupRoleInCRM.
				if(finalcrm.getAdministratorGroups()[j].intValue() == crm_.getAuthorGroups()[i].intValue()){
					finalcrm.setAuthorGroups(AdminUtil.removeLong(
							finalcrm.getAuthorGroups()
							,crm_.getAuthorGroups()[i]));
				}
			}
		}
		
		for(int i=0;i<crm_.getReaderGroups().length;i++){
			for(int j=0;j<finalcrm.getAdministratorGroups().length;j++){
				if(finalcrm.getAdministratorGroups()[j].intValue() == crm_.getReaderGroups()[i].intValue()){
					finalcrm.setReaderGroups(AdminUtil.removeLong(
							finalcrm.getReaderGroups()
							,crm_.getReaderGroups()[i]));
				}
			}
			for(int j=0;j<finalcrm.getAuthorGroups().length;j++){
				if(finalcrm.getAuthorGroups()[j].intValue() == crm_.getReaderGroups()[i].intValue()){
					finalcrm.setReaderGroups(AdminUtil.removeLong(
							finalcrm.getReaderGroups()
							,crm_.getReaderGroups()[i]));
				}
			}
		}
		return(finalcrm);
	}
	
	/**
	 * Return the CRM Role of a user. If s/he isn't in CRM return null.
	 * @param username_
	 * @param crm_
	 * @return
	 */
	public static String getUserRoleInCRM(String username_, CollaborationRoleMap crm_){
		
		if (crm_ == null) {
			return(null);
		}
		
		String[] users;
		if(crm_.getAdministrators()!=null && crm_.getAdministrators().length > 0){
			users = crm_.getAdministrators();
			for(int i=0;i<users.length;i++){
				if(users[i].equals(username_)){
					return("administrators");
				}
			}
		}
		
		if(crm_.getAuthors()!=null && crm_.getAuthors().length > 0){
			users = crm_.getAuthors();
			for(int i=0;i<users.length;i++){
				if(users[i].equals(username_)){
					return("authors");
				}
			}
		}
		
		if(crm_.getReaders()!=null && crm_.getReaders().length > 0){
			users = crm_.getReaders();
			for(int i=0;i<users.length;i++){
				if(users[i].equals(username_)){
					return("readers");
				}
			}
		}
		
		return(null);
	}
	
	/**
	 * Return the CRM role of a group. If it isn't in CRM return null.
	 * @param groupId_
	 * @param crm_
	 * @return
	 */
	public static String getGroupRoleInCRM(Long groupId_, CollaborationRoleMap crm_) {
		
		if (crm_ == null) {
			return(null);
		}
		
		Long[] groups;
		if(crm_.getAdministratorGroups()!=null && crm_.getAdministratorGroups().length > 0){
			groups = crm_.getAdministratorGroups();
			for(int i=0;i<groups.length;i++){
				if(groups[i].equals(groupId_)){
					return("administrators");
				}
			}
		}
		
		if(crm_.getAuthorGroups()!=null && crm_.getAuthorGroups().length > 0){
			groups = crm_.getAuthorGroups();
			for(int i=0;i<groups.length;i++){
				if(groups[i].equals(groupId_)){
					return("authors");
				}
			}
		}
		
		if(crm_.getReaderGroups()!=null && crm_.getReaderGroups().length > 0){
			groups = crm_.getReaderGroups();
			for(int i=0;i<groups.length;i++){
				if(groups[i].equals(groupId_)){
					return("readers");
				}
			}
		}
		
		return(null);
	}
	
	/**
	 * Remove an element from a single dimension Long array.
	 * @param arr_
	 * @param val_
	 * @return
	 */
	public static Long[] removeLong(Long[] arr_, Long val_){
		
		if (arr_==null) {
			return(null);
		}
		
		Vector v = new Vector();
		for(int i=0;i<arr_.length;i++){
			v.add(arr_[i]);
		}
		// Vector.remove(Object) removes only the first element equal to val_; other copies stay. A
		// value that is not present leaves the array unchanged.
		v.remove(val_);
		return((Long[])v.toArray(new Long[v.size()]));
	}
	
	/**
	 * Remove an element from a single dimension String array.
	 * @param arr_
	 * @param val_
	 * @return
	 */
	public static String[] removeString(String[] arr_, String val_){
		
		if (arr_==null) {
			return(null);
		}
		
		Vector v = new Vector();
		for(int i=0;i<arr_.length;i++){
			v.add(arr_[i]);
		}
		// Same rule as removeLong: only the first equal String is removed.
		v.remove(val_);
		return((String[])v.toArray(new String[v.size()]));
	}
	
	/**
	 * Get the Utility Bean from the session
	 */
	
	public static UtilityBean getUtilityBean(HttpServletRequest request_){
		
		// A missing bean is replaced by a new one that is not put into the session; setUtilityBean
		// must be called to keep any changes.
		UtilityBean ub = (UtilityBean)request_.getSession().getAttribute("acub");
		
		if(ub==null){
			ub = new UtilityBean();
		}
		
		return(ub);
	}
	
	/**
	 * Sets the new Utility Bean in the session
	 * @param request_
	 * @param ub_
	 */
	public static void setUtilityBean(HttpServletRequest request_, UtilityBean ub_){
		
		// A null bean is ignored, so this can never clear the attribute.
		if(ub_!=null){
			request_.getSession().setAttribute("acub",ub_);
		}
	}

	/**
	 * Adds two objects arrays and returns the result
	 * @param a_
	 * @param b_
	 * @return
	 */
	public static Object[] addObjectArrays(Object[] a_, Object[] b_) throws ClassCastException {
		
		//if either a_ or b_ is not uniform in type throw a java.lang.ClassCastException exception
		if(!(isUniformArray(a_) && isUniformArray(b_))){
			LOG.info("Array parameters to addObjectArrays are not uniform");
			throw new ClassCastException();
		}
		
		// When one side is null or empty, the other array itself is returned, not a copy, and the
		// result may be null.
		if(a_==null || a_.length == 0){
			return b_;
		}else if(b_==null || b_.length == 0){
			return a_;
		}
		
		//Get type of a_
		Class objectClass = null;
		for (int i=0;i<a_.length;i++) {			
			if(objectClass==null && a_[i] != null){
				objectClass = a_[i].getClass();
			}
		}
		//Get type of b_
		for (int i=0;i<b_.length;i++) {			
			if(objectClass==null && b_[i] != null){
				objectClass = b_[i].getClass();
			}
		}
		
		//if objectClass is still null the object arrays are filled with nulls, so get most general array type
		if(objectClass == null){
			Object[] returnArray = new Object[a_.length + b_.length];
			Arrays.fill(returnArray, null);
			return returnArray;
		}
		
		// The result array uses the exact runtime class of the first non-null element. A subclass
		// in either array makes the loops below throw, even if it could be assigned.
		Object[] temp = (Object[])Array.newInstance(objectClass,a_.length + b_.length);
		
		for (int i=0;i<a_.length;i++) {
			
			if(a_[i] != null && (!a_[i].getClass().equals(objectClass))){
				throw new ClassCastException("Object of type " + objectClass + 
						" is not compatible for addition with object of type " + a_[i].getClass());
			}
				
			temp[i]=a_[i];
		}
		
		for (int i=0;i<b_.length;i++) {
			
			if(b_[i] != null && (!b_[i].getClass().equals(objectClass))){
				throw new ClassCastException("Object of type " + objectClass + 
						" is not compatible for addition with object of type " + b_[i].getClass());
			}
				
			temp[i + a_.length]=b_[i];
		}
		
		return temp;
	}
	
	/**
	 * determines if an array is uniform in type
	 * @param array_
	 * @return true if the array is uniform in type otherwise false
	 */
	public static boolean isUniformArray(Object[] array_){
	    
	    Class objectClass = null;
	    
	    // Arrays with fewer than two entries are uniform by definition, as are null arrays.
	    if(array_ == null || array_.length < 2){
	    	return true;
	   }
	    
	    for (int i=0;i<array_.length;i++) {			
			if(objectClass==null && array_[i] != null){
			    objectClass = array_[i].getClass();
			}
			// Nulls are skipped, so an array such as {null, "a", "b"} is uniform.
			if(array_[i] != null && objectClass != null && !array_[i].getClass().equals(objectClass)){
				return(false);
			}
		}
	    return true;
	}
	
	/**
	 * Gets the name of a file based on its extension
	 * @param extension_ 
	 * @return the name of the file or "File" if the extension is null
	 **/
	public static String getExtensionNameForExtension(String extension_){
		// Lookup is case-insensitive: "PDF" finds the "pdf" entry. Unknown extensions give the
		// upper-cased extension plus " File", for example "rtf" gives "RTF File".
		if(extension_ != null && EXTENSION_NAMES_MAP.containsKey(extension_.toLowerCase())){
			// Entry index 0 holds the icon, 1 the small "_sc" icon and 2 the display name.
			return EXTENSION_NAMES_MAP.get(extension_.toLowerCase())[2];
		}else{
			return(extension_ == null ? "File" : extension_.toUpperCase() + " File");
		}
	}
	
	/**
	 * Gets the icon file path of a file based on its extension
	 * @param extension_ 
	 * @return the name of the image file or default if none found
	 **/
	public static String getExtensionIconForExtension(String extension_){
		if(extension_ != null && EXTENSION_NAMES_MAP.containsKey(extension_.toLowerCase())){
			return EXTENSION_NAMES_MAP.get(extension_.toLowerCase())[0];
		}else{
			return("img/menu_link_default.gif");
		}
	}
	
	/**
	 * Gets the small icon file path of a file based on its extension
	 * @param extension_ 
	 * @return the name of the small image file or default if none found
	 **/
	public static String getExtensionIconScForExtension(String extension_){
		if(extension_ != null && EXTENSION_NAMES_MAP.containsKey(extension_.toLowerCase())){
			return EXTENSION_NAMES_MAP.get(extension_.toLowerCase())[1];
		}else{
			return("img/menu_link_default_sc.gif");
		}
	}
	
	/**
	 * Copy a file using file streams.
	 * @param source_
	 * @param target_
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static void copyFile(String source_, String target_) 
							throws FileNotFoundException, IOException {
		
		File fromFile = new File(source_);
	    File toFile = new File(target_);
	    
	    // Try to make the parent file structure before the copy
	    if(toFile.isDirectory()){
	    	if(!toFile.exists()) {
	    		toFile.mkdirs();
	    	}
	    	toFile = new File(toFile,fromFile.getName());
	    } else if (toFile.getParentFile() != null && !toFile.getParentFile().exists()) {
	    	toFile.getParentFile().mkdirs();
	    }
	    
	    FileInputStream from = null;
	    FileOutputStream to = null;
	    try {
	      from = new FileInputStream(fromFile);
	      to = new FileOutputStream(toFile);
	      byte[] buffer = new byte[4096];
	      int bytesRead;

	      // read returns -1 only at end of stream; only the bytesRead returned are written, so a
	      // short final read is not padded.
	      while ((bytesRead = from.read(buffer)) != -1) {
	    	  to.write(buffer, 0, bytesRead); // write
	      }
	    }catch(FileNotFoundException e){
	    	LOG.error(e,e);
	    	throw e;
	    }
	    catch(IOException ie){
	    	LOG.error(ie,ie);
	    	throw ie;
	    }
	    finally {
	      // Both streams are closed separately and close errors are ignored, so a failing input
	      // close never stops the output close.
	      if (from != null){
	        try {
	          from.close();
	        }catch (IOException ie) {
	        	// close quietly
	          }
	      }
	      if (to != null){
	        try {
	          to.close();
	        } catch (IOException ie) {
	        	// close quietly
	        }
	      }
	    }
	}
	
	/**
	 * Copy multiple files
	 * @param sources_ array of source files
	 * @param targets_ array of target files
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void copyFiles(String[] sources_, String[] targets_)
			throws FileNotFoundException, IOException {
		
		if(sources_==null || targets_==null){
			return;
		}
		
		// targets_ must be at least as long as sources_. Copying stops at the first failure, and
		// files copied before it stay in place.
		for(int i=0;i<sources_.length;i++){
			AdminUtil.copyFile(sources_[i],targets_[i]);
		}
		
	}
	
	/**
	 * Delete a series of files. Does not throw NullPointerException if array is null.
	 * @param paths_
	 */
	public static void deleteFiles(String[] paths_) {
		
		if(paths_==null){
			return;
		}
		
		for (int i=0;i<paths_.length;i++){
			(new File(paths_[i])).delete();
		}
	}
	
	/**
	 * Remove duplicate objects from the object array
	 * @param a_ object array
	 * @return object array without duplicate objects
	 */
	public static Object[] removeDuplicates(Object[] a_){

		if(!isUniformArray(a_)){
			LOG.info("Array parameters to removeDuplicates are not uniform");
			throw new ClassCastException();
		}
		
		// An empty or null array gives null here, unlike addObjectArrays, which returns the input.
		if(a_==null || a_.length == 0){
			return null;
		}
		
		//Get type of array
		Class objectClass = null;
		for (int i=0;i<a_.length;i++) {			
			if(objectClass==null && a_[i] != null){
				objectClass = a_[i].getClass();
			}
		}
		
		//if objectClass is still null the object arrays are filled with nulls, so get most general array type
		if(objectClass == null){
			Object[] returnArray = new Object[a_.length];
			Arrays.fill(returnArray, null);
			return returnArray;
		}
		
		Vector noDupObjs = new Vector();
		for(int i=0;i<a_.length;i++){
			// Vector.contains uses equals, so duplicates are removed by value, keeping the first
			// occurrence and the input order. This is quadratic in the array length.
			if(!noDupObjs.contains(a_[i])){
				noDupObjs.add(a_[i]);
			}
		}

		Object[] temp = (Object[])Array.newInstance(objectClass,noDupObjs.size());
		return noDupObjs.toArray(temp); 
	}

	/**
	 * Create a forum role map from a CollaborationRoleMap
	 * @param fromRoleMap_
	 * @return
	 */
	public static ForumsRoleMap createForumRoleMap(CollaborationRoleMap fromRoleMap_) {
		
		ForumsRoleMap toRoleMap = new ForumsRoleMap();
		
		// Authors and readers, both users and groups, are merged into participants; administrators
		// map one to one.
		toRoleMap.addAdministratorGroups(fromRoleMap_.getAdministratorGroups());
		toRoleMap.addAdministrators(fromRoleMap_.getAdministrators());
		toRoleMap.addParticipantGroups(fromRoleMap_.getAuthorGroups());
		toRoleMap.addParticipantGroups(fromRoleMap_.getReaderGroups());
		toRoleMap.addParticipants(fromRoleMap_.getAuthors());
		toRoleMap.addParticipants(fromRoleMap_.getReaders());
		
		return(toRoleMap);
	}
	
	/**
	 * Checks whether or not kc_ is searchable and auto approved for read only access
	 * @param kc_
	 * @return
	 */
	private static boolean isLowSecurityKC(KnowledgeCenter kc_){
	
		// Both the searchable flag and auto approval for read-only access must be set.
		return(kc_.isIsSearchable() && kc_.isAutoApproveForReadOnlyAccess());
	}
	
	/** 
	 * Takes a user to a confirm subscription page for the kc_ if the user is not a member of the kc_ and the kc_ is low security
	 * @return
	 */
	public static ActionForward goToKCSubscribe(Long id_, boolean isKC_, HttpServletRequest request_, ActionMapping mapping_){
		try{
		    // The lookup runs with the administrator service context, so it does not depend on the
		    // requesting user's own access to the folder or knowledge center; the subscription
		    // status is the requesting user's.
		    ServiceContext sc = ServiceLocator.getAdministratorServiceContext();
		    	KnowledgeCenterService kcs = ServiceLocator.getKnowledgeCenterService(sc);
		    	Long kcid = id_;
		    	KnowledgeCenter kc;
		    	if(isKC_){
		    		kc = kcs.getKnowledgeCenter(id_);
		    	} else {
		    		FolderService fs = ServiceLocator.getFolderService(sc);
		    		Folder f = fs.getFolder(id_);
		    		// For a folder id, the knowledge center that holds it is used, and kcid is
		    		// switched to that center's id.
		    		kc = kcs.getKnowledgeCenter(f.getKnowledgeCenterId());
		    		kcid = kc.getId();
		    	}
		    	Long userStatus = ServiceLocator.getKnowledgeCenterService(WebServiceContextFactory.getServiceContext(request_))
		    			.getUserStatusForKnowledgeCenter(kcid);
		    	// Subscribed users and centers that are not low security both give null, which
		    	// means the caller should go on normally.
		    	if (userStatus.equals(KnowledgeCenter.USER_STATUS_SUBSCRIBED) || !isLowSecurityKC(kc)){
		    		return null;
		    	} else {
		    		HttpSession session = request_.getSession();
		    		// The knowledge center is stored in the session under "kc" for the "subKC"
		    		// forward to read.
		    		session.setAttribute("kc", kc);
		    		return mapping_.findForward("subKC");
		    	}
		}catch(Exception e){
			LOG.error(e,e);
		}
		
		return null;
	}
}
