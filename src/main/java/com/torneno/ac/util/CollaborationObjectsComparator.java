/*
 * Orders two objects by calling a public no-argument method, toString unless another name is
 * given, on each through reflection and comparing the results, ignoring case when both are
 * Strings. Null objects or results sort first, and reflection failures are logged and leave
 * results null.
 */
package com.torneno.ac.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

import org.apache.log4j.Logger;

public class CollaborationObjectsComparator implements Comparator
{

	public static final int	ASCENDING	= 1;
	public static final int	DESCENDING	= -1;

	private static final String LOG_NAME = CollaborationObjectsComparator.class.getName(); 
	private static final Logger LOG = Logger.getLogger(LOG_NAME);
	
	private String _methodName = "toString";
	private int _descAscIndicator = ASCENDING;

	public CollaborationObjectsComparator(int descAscIndicator)
	{
		_descAscIndicator = descAscIndicator;
	}

	public CollaborationObjectsComparator(String methodName, int descAscIndicator)
	{
		this(descAscIndicator);
		_methodName = methodName;
	}

	public int compare(Object o1, Object o2)
	{
		// Nulls are not multiplied by the direction indicator, so they come first in either
		// direction.
		if(o1 == null || o2 == null){
			return checkNull(o1,o2);
		}else{
			Object comp1 = null;
			Object comp2 = null;
			
			try {
				// Both lookups happen before both calls, so a failed lookup leaves both results
				// null and the pair compares as equal.
				Method o1Method = (o1.getClass()).getMethod(_methodName, (Class[]) null);
				Method o2Method = (o2.getClass()).getMethod(_methodName, (Class[]) null);
				comp1 = o1Method.invoke(o1, (Object[]) null);
				comp2 = o2Method.invoke(o2, (Object[]) null);
			} catch (NoSuchMethodException e) {
				LOG.warn(e, e);
			} catch (IllegalAccessException e) {
				LOG.warn(e, e);
			} catch (InvocationTargetException e) {
				LOG.warn(e, e);
			}
			if(comp1 == null || comp2 == null){
				return checkNull(comp1,comp2).intValue();
			}else{
				if(comp1 instanceof String && comp2 instanceof String){
					comp1 = ((String)comp1).toLowerCase();
					comp2 = ((String)comp2).toLowerCase();
				}
				Comparable c1 = (Comparable) comp1;
				Comparable c2 = (Comparable) comp2;
				// With DESCENDING, "b" against "a" gives 1 * -1 = -1, so "b" is placed first.
				return c1.compareTo(c2) * _descAscIndicator;
			}
		}
	}
	
	private Integer checkNull(Object o1, Object o2){
		if(o1 == null && o2 == null){
			return new Integer(0);
		}else if(o1 == null){
			return new Integer(-1);
		}else if(o2 == null){
			return new Integer(1);
		}else{
			return null;
		}
	}

}
