package com.torneno.ac.actions.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action that looks up the services named in a ServiceActionMapping, passes them to a
 * matching method as extra arguments, and releases them afterwards.
 */
public class ServiceAction extends Action {
  private final static String _loggerName = ServiceAction.class.getName();
  private final static Logger LOG = Logger.getLogger(_loggerName);

  protected Map requestServices(final ServiceActionMapping serviceMapping, final HttpSession session) {
    return ServiceUtils.requestServices(serviceMapping, session);
  }

  protected void releaseServices(final Map services) {
    ServiceUtils.releaseServices(services);
  }

  /**
   * required execute method in action class
   * 
   * @param mapping
   *          ActionMapping
   * @param form
   *          ActionForm
   * @param request
   *          HttpServletRequest
   * @param response
   *          HttpServletResponse
   * @return ActionForward
   */
  @Override
  public ActionForward execute(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response)
      throws Exception {
    // the following code is to pull out the servicaction mapping class so that
    // the service list can be passed to the execute method below...
    final HttpSession session = request.getSession();
    // Every mapping for this action must be a ServiceActionMapping; any other mapping throws
    // ClassCastException here.
    final ServiceActionMapping serviceMapping = (ServiceActionMapping) mapping;

    // requests all services in the service list
    Map services = null;
    // Any exception during the request of a service is logged
    // and handled by handleException.
    try {
      services = this.requestServices(serviceMapping, session);
    }
    catch (final Exception e) {
      LOG.error(e, e);
      // When lookup fails, no services are released, since none are held in the map yet.
      return this.handleException(mapping, request, e);
    }

    // This next try statement, the service action calls the execute
    // method below.
    // if anything fails, all services must
    // be released. Then after this try statement, the
    // services are released
    try {
      return this.execute(mapping, form, request, response, services);
    }
    finally {
      // An exception from releasing services is logged only, so it never hides the action's result
      // or its own exception.
      try {
        if (services != null) {
          this.releaseServices(services);
        }
      }
      catch (final Exception e) {
        LOG.error("Exception caught releasing services: " + e, e);
      }
    }
  }

  protected ActionForward handleException(final ActionMapping mapping,
      final HttpServletRequest request, final Exception e) {
    request.setAttribute("actionException", e);
    return mapping.findForward("serviceactionerror");
  }

  /**
   * 
   * @param mapping
   *          ActionMapping
   * @param form
   *          ActionForm
   * @param request
   *          HttpServletRequest
   * @param response
   *          HttpServletResponse
   * @param map
   *          Map
   * @return ActionForward
   */
  public ActionForward execute(final ActionMapping mapping, final ActionForm form,
      final HttpServletRequest request, final HttpServletResponse response, final Map map)
      throws Exception {
    return this.executeMethodByName(mapping, form, request, response, map, "execute");
  }

  /**
   * @param mapping
   *          ActionMapping
   * @param form
   *          ActionForm
   * @param request
   *          HttpServletRequest
   * @param response
   *          HttpServletResponse
   * @param map
   *          Map
   * @param methodName
   *          String
   */
  protected ActionForward executeMethodByName(final ActionMapping mapping,
      final ActionForm form, final HttpServletRequest request,
      final HttpServletResponse response, final Map map, final String methodName)
      throws Exception {
    Method method = null;
    String[] serviceNames;
    try {
      final ServiceActionMapping serviceMapping = (ServiceActionMapping) mapping;
      serviceNames = serviceMapping.getServiceList();
      // this reads the services in the serviceaction mapping and puts them in a
      // String array for
      // reading
    }
    catch (final ClassCastException e) {
      // this error is caused if the action mapping does not have a className
      // attribute that identifies the service class
      LOG.error("Action mapping " + mapping.getPath()
          + " requires overriding action mapping className attribute to list services",
          e);
      throw e;
    }
    // Hold the list of services in an array for later processing to actually
    // execute
    // the method ...
    final Object[] servicesArray = new Object[serviceNames.length];

    // map is the hashmap of services. This for loop then runs through the list
    // of services and pulls out the corresponding service containe din the map
    // this...
    for (int i = 0; i < serviceNames.length; i++) {
      servicesArray[i] = map.get(serviceNames[i]);
    }
    // ****** This next section determines what method in the extended class to
    // use in order to execute.
    if (method == null) {
      // loop through all methods in class to find matching number of service
      // parameters plus 4 (mapping, form, request, and response and list of
      // services)
      final Method[] methods = this.getClass().getMethods();
      int i = 0;
      // The candidate method takes mapping, form, request and response, then one argument per
      // service, e.g. 2 services give 6 parameters.
      final int numParams = 4 + serviceNames.length;
      for (; i < methods.length; i++) {
        // if the method name == specific method name AND the number of pararmter
        // == numParms (4 + number of services)... then...
        if (methods[i].getName().equals(methodName)
            && methods[i].getParameterTypes().length == numParams) {

          // Inner loop looks at each paramter and checks for equivalency from
          // the method to the corresponding service in the actionMapping...
          final Class[] paramTypes = methods[i].getParameterTypes();
          boolean match = true;
          for (int j = 4; j < paramTypes.length; j++) {
            // A null service from the map throws NullPointerException here. Primitive parameter
            // types never match.
            if (!paramTypes[j].isAssignableFrom(servicesArray[j - 4].getClass())) {
              match = false;
              break;
            }
          }
          if (match) {
            // With several matching methods the last one in getMethods order wins, and that order
            // is not fixed.
            if (method != null) {
              // more than one method with this name matches the services
              LOG.error("To Many Methods named " + methods[i].getName() + " with "
                  + numParams + " pararmeters in class" + this.getClass().getName());
            }
            method = methods[i];
          }
        }
      }
      if (method == null) {
        // no method matches the services listed in the action mapping
        LOG.error("The list of services in action mapping " + mapping.getPath()
            + " contains undefined services");
        throw new IllegalArgumentException(Arrays.asList(serviceNames).toString());
      }
      // Do some error checking on the return type...
      // the entire processing of the execute method should befor of class
      // ActionForward
      if (!ActionForward.class.isAssignableFrom(method.getReturnType())) {
        LOG.error("execute method in class " + this.getClass()
            + " does not have a return type compatible with "
            + ActionForward.class.getName());
        throw new IllegalArgumentException(method.getReturnType().getName());
      }
    }
    // ****** End of above statement ******

    // now execute the method determined above...
    try {
      final Object[] args = new Object[4 + serviceNames.length];
      args[0] = mapping;
      args[1] = form;
      args[2] = request;
      args[3] = response;
      for (int i = 0; i < serviceNames.length; i++) {
        args[4 + i] = servicesArray[i];
      }

      // Services are passed in the order they are listed in the mapping, so the method's parameter
      // order must follow that list.
      return (ActionForward) method.invoke(this, args);
    }
    catch (final InvocationTargetException e) {
      // cast the invocation exception to exception
      final Throwable t = e.getTargetException();
      if (t instanceof Exception) {
        // Rethrows the method's own exception unwrapped, so callers see the real cause rather than
        // InvocationTargetException.
        throw (Exception) t;
      }
      else if (t instanceof Error) {
        throw (Error) t;
      }
      LOG.error(e, e);
      throw new Exception(t.toString(), e);
    }
    catch (final IllegalArgumentException e) {
      LOG.error("multiple action mappingS sharing the same service action must all use the same list of services (beta) "
          + mapping.getPath());
      throw e;
    }
  }
}
