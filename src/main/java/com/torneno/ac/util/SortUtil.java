/*
 * Sorts arrays of collaboration beans in place by a column chosen with a short abbreviation, which
 * the static maps turn into a bean property name for each bean class. Each sort overload first
 * sets the ascending and descending constants on the instance, then builds a Compare. The Compare
 * constructor resolves the property from a sample's exact class and stores it, with the sort
 * order, on that same instance, where compare reads them. Property values are read as text through
 * BeanUtils; integral types compare numerically, and all others compare as lowercase strings.
 */
package com.torneno.ac.util;

import com.torneno.ac.beans.CollaborationCommunity;
import com.torneno.ac.beans.CollaborationDocument;
import com.torneno.ac.beans.CollaborationFolder;
import com.torneno.ac.beans.CollaborationKnowledgeCenter;
import com.torneno.suiteapi.collaboration.Community;
import com.torneno.suiteapi.collaboration.Document;
import com.torneno.suiteapi.collaboration.KnowledgeCenter;
import com.torneno.suiteapi.common.Constants;
import com.torneno.suiteapi.content.Content;
import com.torneno.util.BundleUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class SortUtil
{

	/**
	 * Each column map turns a sort abbreviation into a property name, and several abbreviations
	 * may share one property.
	 */
	private static final Map	SORT_COLUMN_MAP_COMMUNITY		= new HashMap();
	private static final Map	SORT_COLUMN_MAP_KNOWLEDGE_CENTER		= new HashMap();
	private static final Map	SORT_COLUMN_MAP_FOLDER		= new HashMap();
	private static final Map	SORT_COLUMN_MAP_DOCUMENT	= new HashMap();
	/**
	 * Keyed by exact bean class; lookups use getClass, so a subclass of a listed class is not
	 * found.
	 */
	private static final Map	SORTABLE_OBJECTS_MAP		= new HashMap();

	/**
	 * Set by the Compare constructor and read by compare, so the latest sort call on this instance
	 * decides the property and order.
	 */
	private String				_propertyName;
	private Integer				_sortOrder;
        private static String _loggerName = SortUtil.class.getName();
        private static Logger _log = Logger.getLogger(_loggerName);
	        /**
	         * Set by each sort overload before its Compare is built, from the constant set that
	         * matches the bean type.
	         */
	        private Integer SORT_ORDER_ASCENDING = null;
	        private Integer SORT_ORDER_DESCENDING = null;


	static
	{

		SORT_COLUMN_MAP_COMMUNITY.put("n", "name");
		SORT_COLUMN_MAP_COMMUNITY.put("ddesc", "description");
		SORT_COLUMN_MAP_COMMUNITY.put("tsu", "dateCreated");
		SORT_COLUMN_MAP_COMMUNITY.put("doc", "numberOfDocuments");
		SORT_COLUMN_MAP_COMMUNITY.put("parentName", "parentName");

		SORT_COLUMN_MAP_KNOWLEDGE_CENTER.put("n", "name");
		SORT_COLUMN_MAP_KNOWLEDGE_CENTER.put("ddesc", "description");
		SORT_COLUMN_MAP_KNOWLEDGE_CENTER.put("tsu", "dateCreated");
		SORT_COLUMN_MAP_KNOWLEDGE_CENTER.put("doc", "numberOfDocuments");
		SORT_COLUMN_MAP_KNOWLEDGE_CENTER.put("u", "creatorName");
		SORT_COLUMN_MAP_KNOWLEDGE_CENTER.put("commName", "communityName");

		SORT_COLUMN_MAP_FOLDER.put("n", "name");
		SORT_COLUMN_MAP_FOLDER.put("tsu", "dateCreated");
		SORT_COLUMN_MAP_FOLDER.put("u", "creatorName");
		SORT_COLUMN_MAP_FOLDER.put("doc", "numberOfDocuments");
		// For folders, "b" and "doc" both sort by the document count.
		SORT_COLUMN_MAP_FOLDER.put("b", "numberOfDocuments");
		SORT_COLUMN_MAP_FOLDER.put("kcn", "knowledgeCenterName");

		SORT_COLUMN_MAP_DOCUMENT.put("n", "name");
		SORT_COLUMN_MAP_DOCUMENT.put("don", "name");
		SORT_COLUMN_MAP_DOCUMENT.put("fon", "folderName");
		SORT_COLUMN_MAP_DOCUMENT.put("tsu", "dateCreated");
		SORT_COLUMN_MAP_DOCUMENT.put("u", "lastUsernameToModify");
		SORT_COLUMN_MAP_DOCUMENT.put("b", "size");
		SORT_COLUMN_MAP_DOCUMENT.put("kcn", "knowledgeCenterName");
		SORT_COLUMN_MAP_DOCUMENT.put("e", "extensionName");
		SORT_COLUMN_MAP_DOCUMENT.put("etsu", "expirationDate");
		SORT_COLUMN_MAP_DOCUMENT.put("v", "numberOfVersions");

		SORTABLE_OBJECTS_MAP.put(CollaborationCommunity.class, SORT_COLUMN_MAP_COMMUNITY);
		SORTABLE_OBJECTS_MAP.put(CollaborationKnowledgeCenter.class, SORT_COLUMN_MAP_KNOWLEDGE_CENTER);
		SORTABLE_OBJECTS_MAP.put(CollaborationFolder.class, SORT_COLUMN_MAP_FOLDER);
		SORTABLE_OBJECTS_MAP.put(CollaborationDocument.class, SORT_COLUMN_MAP_DOCUMENT);
		// The API Document type shares the document column map.
		SORTABLE_OBJECTS_MAP.put(Document.class, SORT_COLUMN_MAP_DOCUMENT);
	}

	protected class Compare implements Comparator
	{
		Locale _locale;

		public Compare(String propertyAbbreviation, Object sample, Integer sortOrder, Locale locale) throws Exception
		{
			_locale = locale;
			_sortOrder = sortOrder;
			if (SORTABLE_OBJECTS_MAP != null)
			{
				// An unknown class or abbreviation fails here, before any element is compared.
				if (!SORTABLE_OBJECTS_MAP.containsKey(sample.getClass()))
				{
					throw new Exception("Cannot sort objects of class: " + sample.getClass());
				}
				HashMap objMap = ((HashMap) SORTABLE_OBJECTS_MAP.get(sample.getClass()));
				if (!objMap.containsKey(propertyAbbreviation))
				{
					throw new Exception("Sort column " + propertyAbbreviation + " does not exist for map with key " + sample.getClass());
				}
				_propertyName = (String) objMap.get(propertyAbbreviation);
			} else
			{
				throw new Exception("No valid object for sort");
			}
		}

		public int compare(Object o1, Object o2)
		{
			try
			{
				int compare = 0;
				Class propertyClass = null;
				if (_propertyName == null)
				{
                                    _log.info("property name is null, returning 0");
					return 0;
				}

				// The declared type of the property on the first argument picks numeric or text
				// comparison.
				propertyClass = PropertyUtils.getPropertyType(o1, _propertyName);
				String property1 = null, property2 = null;
				// A null or empty parentName is replaced by two concatenated bundle texts for the
				// locale, so such items sort by that text rather than first.
				if (_propertyName.equals("parentName") && (BeanUtils.getProperty(o1, _propertyName) == null || BeanUtils.getProperty(o1, _propertyName).length() == 0))
				{
					property1 = BundleUtils.getText(SortUtil.class, _locale, "ac.companyName") + BundleUtils.getText(SortUtil.class, _locale, "appian.ac.collabcenter.displayname");
				} else
				{
					property1 = BeanUtils.getProperty(o1, _propertyName);
				}

				if (_propertyName.equals("parentName") && (BeanUtils.getProperty(o2, _propertyName) == null || BeanUtils.getProperty(o2, _propertyName).length() == 0))
				{
					property2 = BundleUtils.getText(SortUtil.class, _locale, "ac.companyName") + BundleUtils.getText(SortUtil.class, _locale, "appian.ac.collabcenter.displayname");
				} else
				{
					property2 = BeanUtils.getProperty(o2, _propertyName);
				}

				Long longProperty1 = null, longProperty2 = null;

				if (property1 == null || property2 == null)
				{
					// A null value sorts before any other, and two nulls are equal.
					compare = (property1 == null ? 0 : 1) - (property2 == null ? 0 : 1);
				} else if (propertyClass.equals(Integer.class) || propertyClass.equals(Long.class) || propertyClass.equals(long.class) || propertyClass.equals(int.class))
				{
					// Integral values are parsed back from their text, so 9 sorts before 10,
					// whereas text comparison would put "10" before "9"; a value that fails to
					// parse ends in the catch below.
					longProperty1 = new Long(property1);
					longProperty2 = new Long(property2);

					compare = longProperty1.compareTo(longProperty2);
				} else
				{
					// All other types compare as lowercase text, which makes names
					// case-insensitive.
					compare = property1.toLowerCase().compareTo(property2.toLowerCase());
				}
				// The order is matched against the constants the calling overload set; any other
				// value makes every pair equal, and because Arrays.sort on objects is stable, the
				// array keeps its input order.
				if (_sortOrder.intValue() == SORT_ORDER_ASCENDING)
				{
					return compare;
				} else if (_sortOrder.intValue() == SORT_ORDER_DESCENDING)
				{
					// Descending negates every result, including the null case above, so nulls end
					// up last; a comparison of 3 becomes -3.
					return -1 * compare;
				} else
				{
                                        _log.info("No valid sort order provided");
					return 0;
				}
			} catch (Exception e)
			{
                                // Any failure, such as a missing property or an unparsable number,
                                // is logged at info level and the pair counts as equal.
                                _log.info("Exception caught comparing object of class " + o1.getClass() + " with object of class " + o2.getClass() + " (sortOrder - " + _sortOrder + ",property name - " + _propertyName + "): " + e);
				return 0;
			}
		}
	}

	/**
	 * Arrays that are null or shorter than two elements come back untouched, without the column
	 * being checked; longer ones are sorted in place and the same array is returned. This overload
	 * uses the community bean's own order constants.
	 */
	public CollaborationCommunity[] sort(CollaborationCommunity[] beans, String propertyName, Integer sortOrder, Locale locale) throws Exception
	{
		if (beans != null && beans.length > 1)
		{
			Object sample = beans[0];

			SORT_ORDER_ASCENDING = CollaborationCommunity.SORT_ORDER_ASCENDING;
			SORT_ORDER_DESCENDING = CollaborationCommunity.SORT_ORDER_DESCENDING;
			Arrays.sort(beans, new Compare(propertyName, sample, sortOrder, locale));

		}

		return beans;
	}

	/**
	 * The first element's runtime class must itself be a key of the class map, or the Compare
	 * constructor throws.
	 */
	public Content[] sort(Content[] beans, String propertyName, Integer sortOrder, Locale locale) throws Exception
	{
		if (beans != null && beans.length > 1)
		{
			Object sample = beans[0];
			SORT_ORDER_ASCENDING = Constants.SORT_ORDER_ASCENDING;
			SORT_ORDER_DESCENDING = Constants.SORT_ORDER_DESCENDING;
			Arrays.sort(beans, new Compare(propertyName, sample, sortOrder, locale));
		}

		return beans;
	}
        
	public Community[] sort(Community[] beans, String propertyName, Integer sortOrder, Locale locale) throws Exception
	{
		if (beans != null && beans.length > 1)
		{
			// API community objects are not keys of the class map, so a new bean instance is
			// passed as the sample only to pick the community column map; property values are
			// still read from the elements themselves.
			Object sample = new CollaborationCommunity();

			SORT_ORDER_ASCENDING = CollaborationCommunity.SORT_ORDER_ASCENDING;
			SORT_ORDER_DESCENDING = CollaborationCommunity.SORT_ORDER_DESCENDING;
			Arrays.sort(beans, new Compare(propertyName, sample, sortOrder, locale));
		}

		return beans;
	}

	public CollaborationKnowledgeCenter[] sort(CollaborationKnowledgeCenter[] beans, String propertyName, Integer sortOrder, Locale locale) throws Exception
	{
		if (beans != null && beans.length > 1)
		{
			Object sample = beans[0];

			SORT_ORDER_ASCENDING = Constants.SORT_ORDER_ASCENDING;
			SORT_ORDER_DESCENDING = Constants.SORT_ORDER_DESCENDING;
			Arrays.sort(beans, new Compare(propertyName, sample, sortOrder, locale));

		}

		return beans;
	}

	public KnowledgeCenter[] sort(KnowledgeCenter[] beans, String propertyName, Integer sortOrder, Locale locale) throws Exception
	{
		if (beans != null && beans.length > 1)
		{
			// As with communities, a new bean picks the knowledge center column map.
			Object sample = new CollaborationKnowledgeCenter();

			SORT_ORDER_ASCENDING = Constants.SORT_ORDER_ASCENDING;
			SORT_ORDER_DESCENDING = Constants.SORT_ORDER_DESCENDING;
			Arrays.sort(beans, new Compare(propertyName, sample, sortOrder, locale));
		}

		return beans;
	}

	public CollaborationFolder[] sort(CollaborationFolder[] beans, String propertyName, Integer sortOrder, Locale locale) throws Exception
	{
		if (beans != null && beans.length > 1)
		{
			Object sample = beans[0];
			SORT_ORDER_ASCENDING = Constants.SORT_ORDER_ASCENDING;
			SORT_ORDER_DESCENDING = Constants.SORT_ORDER_DESCENDING;

			try
			{
				// Unlike the other overloads, a failure here, including an unknown column, is
				// caught and the array is returned without rethrowing.
				Compare c = new Compare(propertyName, sample, sortOrder, locale);
				Arrays.sort(beans, c);
			} catch (Exception e)
			{
				return beans;
			}

		}

		return beans;
	}

	public CollaborationDocument[] sort(CollaborationDocument[] beans, String propertyName, Integer sortOrder, Locale locale) throws Exception
	{
		if (beans != null && beans.length > 1)
		{
			Object sample = beans[0];
			SORT_ORDER_ASCENDING = Constants.SORT_ORDER_ASCENDING;
			SORT_ORDER_DESCENDING = Constants.SORT_ORDER_DESCENDING;
			Arrays.sort(beans, new Compare(propertyName, sample, sortOrder, locale));
		}

		return beans;
	}
	
	public Document[] sort(Document[] beans, String propertyName, Integer sortOrder, Locale locale) throws Exception{
		if (beans != null && beans.length > 1) {
			Object sample = beans[0];
			SORT_ORDER_ASCENDING = Constants.SORT_ORDER_ASCENDING;
			SORT_ORDER_DESCENDING = Constants.SORT_ORDER_DESCENDING;
			Arrays.sort(beans, new Compare(propertyName, sample, sortOrder, locale));
		}

		return beans;
	}
}
