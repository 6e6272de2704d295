package com.torneno.ac;

/**
 * Used to store constants related to keys in the user PageContext or
Request or Session or whatever instead of littering the jsps with
literal strings.
 */

public interface ServletScopesKeys {

  
  /** key for user's gridResultsForm bean */
  public static final String KEY_GRID_RESULTS_FORM = "gridResultsForm";  
  /** user system action base string */
  public static final String KEY_USER_SYSTEM_ACTION_BASE = "sysaction_";
  /** populate request - read the request attributes and populate the forms */
  public static final String KEY_POPULATE_REQUEST_BACK = "back";
  /** populate request - read the request object and populate the forms */
  public static final String KEY_POPULATE_REQUEST_LOAD = "load";  
  /** new subscriptions session object array list of subscription ids */
  public static final String KEY_NEW_SUBSCRIPTIONS = "newsubscriptions";  
  /** size of the new subscriptions list, tells how many new subscriptions the user has */
  public static final String KEY_NEW_SUBSCRIPTIONS_SIZE = "size_newsubscriptions";
  
  /** key used to store the ICommunity id */
  public static final String KEY_COMM_ID = "ci";
  /** cookie key used to store the IFolder id */
  public static final String KEY_FOLDER_ID = "foid";
  /** cookie key used to store the IDocument id */
  public static final String KEY_DOCUMENT_ID = "doid";
  /** cookie key used to store the IKnowledgeCenter id */
  public static final String KEY_KNOWLEDGE_CENTER_ID = "kcid";
  /** a generic id for the default/current community */
  public static final String KEY_ID = "id";
  

  /** the key used to store ICommunity objects */
  public static final String KEY_COMMUNITY = "comm";
  /** the key used to store IKnowledgeCenter objects */
  public static final String KEY_KNOWLEDGE_CENTER = "kc";
  /** the key used to store IFolder objects */
  public static final String KEY_FOLDER = "fol";
  /** the key used to store IDocument objects */
  public static final String KEY_DOCUMENT = "doc";
  /** key to indicate whether the community is top level community or not */
  public static final String KEY_IS_TOP_LEVE_COMM = "isTopLevelComm";
  
  
  /** key for the user statistics */
  public static final String KEY_USER_STATISTICS = "userstatistics";
  
  /** key for the user's communities */
  public static final String KEY_COMMUNITIES = "communities";
  
  /** key for the select-all checked state */
  public static final String KEY_SELECT_ALL_CHECKED = "selectAllChecked";
  
  
  /** key for the wizard finish state */
  public static final String KEY_WIZ_FINISH = "wizFinish";
  /** key for the wizard notify state */
  public static final String KEY_WIZ_NOTIFY = "wizNotify";
  
  
  /** key for the new file in the upload wizard */
  public static final String KEY_WIZ_NEW_FILE = "wizNewFile";

  
  /**
   * These values are read by literal name in pages, cookies or scopes. Changing one breaks every
   * reader that still uses the old string.
   */
  public static final String KEY_HAS_NOTIFICATIONS = "hasNotif";

  /**
   * Keys that share a scope must have distinct values, or one entry overwrites another.
   */
  public static final String KEY_NUMBER_OF_EXPIRED_FILES = "expnum";
  
  /**
   * The notification array keys below are short strings. Keep each one unique across all keys in
   * this interface.
   */
  public static final String KEY_NOTIF_SENT_LINK_ARRAY = "sla";
  
  public static final String KEY_NOTIF_ACCESS_REQUEST_ARRAY = "ira";
  
  public static final String KEY_NOTIF_ACCESS_APPROVED_ARRAY = "iaa";
  
  public static final String KEY_NOTIF_ACCESS_REJECTED_ARRAY = "ida";
  
  public static final String KEY_NOTIF_CHANGE_REQUEST_ARRAY = "cra";
  
  public static final String KEY_NOTIF_APPROVED_CHANGES_ARRAY = "caa";
  
  public static final String KEY_NOTIF_REJECTED_CHANGES_ARRAY = "cda";
  
  public static final String KEY_NOTIF_EXPIRING_FILES_ARRAY = "eia";
}
