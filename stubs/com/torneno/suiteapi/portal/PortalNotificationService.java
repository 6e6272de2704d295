// Stand-in for the missing suite platform: the portal notification service.
package com.torneno.suiteapi.portal;

import com.torneno.exceptions.AppianException;

public interface PortalNotificationService {
  Notification[] getNotificationsByApplication(String application) throws AppianException;
}
