/*
 * Shared constant values for the collaboration code, some of them read from two resource bundles
 * when the interface is initialised. A missing bundle or key throws a MissingResourceException at
 * that point.
 */
package com.torneno.ac;

import java.util.ResourceBundle;
import java.util.regex.Pattern;

/**
 * Collaboration constants.
 */
@Deprecated
public interface Constants
{
	public static final ResourceBundle TEXT_BUNDLE = ResourceBundle.getBundle("appian.ac.ac-text");
	public static final ResourceBundle CUSTOM_BUNDLE = ResourceBundle.getBundle("appian.ac.ac-custom");

	public static final String DEPT_NAME = CUSTOM_BUNDLE.getString("ac.deptName");
	public static final String DEPTS_NAME = CUSTOM_BUNDLE.getString("ac.deptsName");
	public static final String COLLAB_ABBRV = CUSTOM_BUNDLE.getString("ac.collabAbbrv");
	public static final String IS_COLLABORATION_ADMIN = "isAdmin";
	public static final String USER_DATA_FORM = "upfs";
	public static final String DOC_PATH = "/doc/";
	public static final String UB = "acub";
	public static final String ANONYMOUS = "ANONYMOUS";
	public static final String TOP_LEVEL_COM = "g";
	public static final Long TOP_LEVEL_COM_ID = new Long(-1);
	public static final String LAST_FORWARD = "lastforward";
	
	/**
	 * Not a compile-time constant: it copies the configured truncation length from
	 * CollaborationConstants when this interface is initialised.
	 */
	public static final int MAX_NAME_LENGTH = CollaborationConstants.MAXIMUM_NAME_LENGTH;

	public static final String COLLAB_ERROR_KEY = "COLLAB_ERROR_KEY";
	public static final String COLLAB_MESSAGE_KEY = "COLLAB_MESSAGE_KEY";
	
	public static final String TEMP_DOCS_FOLDER_ID = "temp_docs_folder_id";

	/**
	 * The content set is the Windows set plus the semicolon.
	 */
	public static final String CONTENT_ILLEGAL_CHARACTERS = "\"\\/;:|?'<>*";
	public static final String WINDOWS_ILLEGAL_CHARACTERS = "\"\\/:|?'<>*";	
	
	public static final String ZIP_FILE_EXTENSION = "zip";
		
	/**
	 * Each illegal character is escaped with a backslash inside one character class, so the
	 * pattern matches any single character of CONTENT_ILLEGAL_CHARACTERS literally.
	 */
	public static final Pattern INVALID_DOCNAME_CHARS_PATTERN =
	    Pattern.compile("[\\" + CONTENT_ILLEGAL_CHARACTERS.replaceAll("(.)", "\\\\$1") + "]");	
}
