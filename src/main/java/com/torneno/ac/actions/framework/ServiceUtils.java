/*
 * Looks up the named services for a session's ServiceContext into a name-to-service map, and hands
 * ReleasableService instances back to ServiceLocator when they are no longer needed.
 */
package com.torneno.ac.actions.framework;

import com.torneno.services.ReleasableService;
import com.torneno.services.ServiceContext;
import com.torneno.services.WebServiceContextFactory;
import com.torneno.suiteapi.common.ServiceLocator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

public class ServiceUtils {

  public static Map requestServices(
      final ServiceActionMapping serviceMapping,
      final HttpSession session) {
    // Uses the name array the mapping built from its comma-separated services attribute.
    return requestServices(session, serviceMapping
        .getServiceList());
  }

  public static Map requestServices(
		  HttpSession session, String[] serviceNames) {
    final ServiceContext context = WebServiceContextFactory
        .getServiceContext(session);
    return getServiceMap(context, serviceNames);
  }

  public static Map requestServices(
      final ServletContext servletContext, HttpSession session, final String[] serviceNames) {
    final ServiceContext context = WebServiceContextFactory
        .getServiceContext(session);
    return getServiceMap(context, serviceNames);
  }

  public static void releaseServices(final List services) {
    for (int i = 0; i < services.size(); i++) {
      // Only ReleasableService instances are released; other values, including null, fail the
      // instanceof test and are skipped.
      if (services.get(i) instanceof ReleasableService) {
        ServiceLocator.releaseService(
            (ReleasableService) services.get(i));
      }
    }
  }

  public static void releaseServices(final Map services) {
    final Iterator entrySet = services.entrySet().iterator();
    while (entrySet.hasNext()) {
      final Map.Entry entry = (Map.Entry) entrySet.next();
      if (entry.getValue() instanceof ReleasableService) {
        ServiceLocator.releaseService(
            (ReleasableService) entry.getValue());
      }
    }
  }

  /**
   * Looks up each name once through ServiceLocator and stores the result under that name; a
   * repeated name overwrites its earlier entry, so the map holds one service per distinct name.
   */
  private static Map getServiceMap(
      final ServiceContext context,
      final String[] serviceNames) {
    final Map map = new HashMap();
    // A null name array, as from a mapping whose services were never set, gives an empty map
    // instead of failing.
    if (serviceNames == null) {
      return map;
    }
    for (int i = 0; i < serviceNames.length; i++) {
      map.put(serviceNames[i], ServiceLocator.getService(
          context, serviceNames[i]));
    }
    return map;
  }
}
