// Stand-in for the missing suite platform: a service that is told its service context.
package com.torneno.services;

public interface ContextSensitiveService {
  void setServiceContext(ServiceContext sc);
}
