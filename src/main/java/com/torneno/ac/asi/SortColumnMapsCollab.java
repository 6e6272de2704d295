/*
 * Translates grid column names into the collaboration API's integer sort constants, and a boolean
 * into its sort-order constants. Four static maps, one each for documents, folders, knowledge
 * centers and communities, are keyed by column property names. Each map has a "default" entry for
 * sorting by name, which convertColumnToInt returns when the grid gives no sort attribute for the
 * class. The maps are filled by static initializers when the class loads and are shared by all
 * callers, so any later put changes lookups everywhere.
 */
package com.torneno.ac.asi;

import com.torneno.asi.components.grid.ColumnSortAttribute;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.Folder;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.common.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Commonly used utilities and maps from column names to the sort constants of
 * the collaboration API.
 */
public class SortColumnMapsCollab {

   /**
    * Returns the constant for the requested column at columnIndex. For example, the attribute
    * "parentName" with the community map gives Community.SORT_BY_PARENT_NAME, and no attribute
    * gives the default. A name missing from the map returns null rather than the default, and an
    * index past the end of the array throws ArrayIndexOutOfBoundsException.
    */
   public static Integer convertColumnToInt(
         ColumnSortAttribute columnSortAttribute, Map mapPropCol,
         Class objectClass, int columnIndex) {
      // A null sort attribute, a null column array or an empty one all fall back to the map's
      // "default" entry.
      if (columnSortAttribute == null
            || columnSortAttribute.getAttribute(objectClass) == null
            || columnSortAttribute.getAttribute(objectClass).length == 0) {
         return (Integer) mapPropCol.get("default");
      }
      return (Integer) mapPropCol.get(columnSortAttribute
            .getAttribute(objectClass)[columnIndex]);
   }

   /**
    * True maps to the ascending constant, false to the descending one.
    */
   public static Integer convertAscToInt(boolean ascending) {
      if (ascending) {
         return Constants.SORT_ORDER_ASCENDING;
      }

      return Constants.SORT_ORDER_DESCENDING;
   }

   // Document
   public static final Map MAP_PROPERTY_COLUMNVALUE_DOCUMENT;
   static {
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT = new HashMap();
      // Fallback used by convertColumnToInt when no document column is requested.
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("default", Document.SORT_BY_NAME);
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("name", Document.SORT_BY_NAME);
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("extension",
            Document.SORT_BY_EXTENSION);
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("size", Document.SORT_BY_SIZE);
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("lastUserToModify",
            Document.SORT_BY_LAST_USER_TO_MODIFY);
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("dateCreated",
            Document.SORT_BY_DATE_CREATED);
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("expirationDate",
            Document.SORT_BY_EXPIRATION_DATE);
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("folderName",
            Document.SORT_BY_FOLDER_NAME);
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("numberOfVersions",
            Document.SORT_BY_NUMBER_OF_VERSIONS);
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("versionId",
            Document.SORT_BY_VERSION_ID);
      // Lets document grids that show the owning knowledge center sort by that center's name.
      MAP_PROPERTY_COLUMNVALUE_DOCUMENT.put("knowledgeCenterName", Document.SORT_BY_KNOWLEDGE_CENTER_NAME);
      
   }

   // Folder
   public static final Map MAP_PROPERTY_COLUMNVALUE_FOLDER;
   static {
      MAP_PROPERTY_COLUMNVALUE_FOLDER = new HashMap();
      // Fallback used by convertColumnToInt when no folder column is requested.
      MAP_PROPERTY_COLUMNVALUE_FOLDER.put("default", Folder.SORT_BY_NAME);
      MAP_PROPERTY_COLUMNVALUE_FOLDER.put("name", Folder.SORT_BY_NAME);
      MAP_PROPERTY_COLUMNVALUE_FOLDER.put("numberOfDocuments",
            Folder.SORT_BY_NUMBER_OF_DOCUMENTS);
      MAP_PROPERTY_COLUMNVALUE_FOLDER.put("creator", Folder.SORT_BY_CREATOR);
      MAP_PROPERTY_COLUMNVALUE_FOLDER.put("dateCreated",
            Folder.SORT_BY_DATE_CREATED);

   }

   // KnowledgeCenter
   public static final Map MAP_PROPERTY_COLUMNVALUE_KNOWLEDGECENTER;
   static {
      MAP_PROPERTY_COLUMNVALUE_KNOWLEDGECENTER = new HashMap();
      // Fallback used by convertColumnToInt when no knowledge center column is requested.
      MAP_PROPERTY_COLUMNVALUE_KNOWLEDGECENTER.put("default",
            KnowledgeCenter.SORT_BY_NAME);
      MAP_PROPERTY_COLUMNVALUE_KNOWLEDGECENTER.put("name",
            KnowledgeCenter.SORT_BY_NAME);
      MAP_PROPERTY_COLUMNVALUE_KNOWLEDGECENTER.put("numberOfDocuments",
            KnowledgeCenter.SORT_BY_NUMBER_OF_DOCUMENTS);
      MAP_PROPERTY_COLUMNVALUE_KNOWLEDGECENTER.put("creator",
            KnowledgeCenter.SORT_BY_CREATOR);
      MAP_PROPERTY_COLUMNVALUE_KNOWLEDGECENTER.put("dateCreated",
            KnowledgeCenter.SORT_BY_DATE_CREATED);
      MAP_PROPERTY_COLUMNVALUE_KNOWLEDGECENTER.put("description",
            KnowledgeCenter.SORT_BY_DESCRIPTION);
   }

   // Community
   public static final Map MAP_PROPERTY_COLUMNVALUE_COMMUNITY;
   static {
      MAP_PROPERTY_COLUMNVALUE_COMMUNITY = new HashMap();
      // Fallback that SearchForCommunitiesData gets when the grid requests no community column.
      MAP_PROPERTY_COLUMNVALUE_COMMUNITY.put("default", Community.SORT_BY_NAME);
      MAP_PROPERTY_COLUMNVALUE_COMMUNITY.put("name", Community.SORT_BY_NAME);
      MAP_PROPERTY_COLUMNVALUE_COMMUNITY.put("parentName",
            Community.SORT_BY_PARENT_NAME);
      MAP_PROPERTY_COLUMNVALUE_COMMUNITY.put("numberOfDocuments",
            Community.SORT_BY_NUMBER_OF_DOCUMENTS);
      MAP_PROPERTY_COLUMNVALUE_COMMUNITY.put("dateCreated",
            Community.SORT_BY_DATE_CREATED);

   }

}
