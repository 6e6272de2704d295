// Stand-in for the missing suite platform: hands out its services by name for a service context.
// The community, document, folder and knowledge center services come as the module's hybrid
// Java components in front of the stand-in's own services: a call goes to the module's class
// where it has a public method of that name and parameter types, and to the stand-in otherwise.
package com.torneno.suiteapi.common;

import com.torneno.ac.CommunityServiceJavaImpl;
import com.torneno.ac.DocumentServiceJavaImpl;
import com.torneno.ac.FolderServiceJavaImpl;
import com.torneno.ac.KnowledgeCenterServiceJavaImpl;
import com.torneno.kougar.services.HybridServiceJavaComponent;
import com.torneno.platform.CommunityPart;
import com.torneno.platform.DocumentPart;
import com.torneno.platform.FolderPart;
import com.torneno.platform.KnowledgeCenterPart;
import com.torneno.platform.SuiteServices;
import com.torneno.services.ContextSensitiveService;
import com.torneno.services.ReleasableService;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.collaboration.CommunityService;
import com.torneno.suiteapi.collaboration.DocumentService;
import com.torneno.suiteapi.collaboration.FolderService;
import com.torneno.suiteapi.collaboration.KnowledgeCenterService;
import com.torneno.suiteapi.collaboration.StatisticsService;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.personalization.UserProfile;
import com.torneno.suiteapi.portal.PageService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ServiceLocator {
  /** Names of the services that SuiteServices answers. */
  private static final List<String> SUITE_SERVICES = Arrays.asList("group-service", "user-service",
      "administration-service", "reporting-service", "portal-notification-service", "statistics-service",
      "content-service", "page-service", "extended-content-service", "extended-collaboration-statistics-service");

  public static Object getService(ServiceContext sc, String name) {
    if (name.equals("community-service")) {
      return hybrid(CommunityService.class, new CommunityServiceJavaImpl(), new CommunityPart(sc), sc);
    } else if (name.equals("knowledge-center-service")) {
      return hybrid(KnowledgeCenterService.class, new KnowledgeCenterServiceJavaImpl(), new KnowledgeCenterPart(sc), sc);
    } else if (name.equals("folder-service")) {
      return hybrid(FolderService.class, new FolderServiceJavaImpl(), new FolderPart(sc), sc);
    } else if (name.equals("document-service")) {
      return hybrid(DocumentService.class, new DocumentServiceJavaImpl(), new DocumentPart(sc), sc);
    } else if (SUITE_SERVICES.contains(name)) {
      return new SuiteServices(sc);
    }
    throw new IllegalArgumentException("No service is named " + name);
  }

  private static <T> T hybrid(Class<T> type, HybridServiceJavaComponent<T> component, T own, ServiceContext sc) {
    component.setKougarService(own);
    ((ContextSensitiveService) component).setServiceContext(sc);
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
      Object target = own;
      Method call = method;
      try {
        call = component.getClass().getMethod(method.getName(), method.getParameterTypes());
        target = component;
      } catch (NoSuchMethodException e) {
        // the stand-in's own service answers it
      }
      try {
        return call.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }));
  }

  /** The services hold nothing that needs releasing. */
  public static void releaseService(ReleasableService service) {
  }

  public static ServiceContext getAdministratorServiceContext() {
    return new ServiceContext(new UserProfile(null), Locale.getDefault(), true);
  }

  public static CommunityService getCommunityService(ServiceContext sc) {
    return (CommunityService) getService(sc, "community-service");
  }

  public static DocumentService getDocumentService(ServiceContext sc) {
    return (DocumentService) getService(sc, "document-service");
  }

  public static FolderService getFolderService(ServiceContext sc) {
    return (FolderService) getService(sc, "folder-service");
  }

  public static KnowledgeCenterService getKnowledgeCenterService(ServiceContext sc) {
    return (KnowledgeCenterService) getService(sc, "knowledge-center-service");
  }

  public static StatisticsService getStatisticsService(ServiceContext sc) {
    return (StatisticsService) getService(sc, "statistics-service");
  }

  public static ContentService getContentService(ServiceContext sc) {
    return (ContentService) getService(sc, "content-service");
  }

  public static PageService getPageService(ServiceContext sc) {
    return (PageService) getService(sc, "page-service");
  }
}
