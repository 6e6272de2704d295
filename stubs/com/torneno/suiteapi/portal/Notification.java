// Stand-in for the missing suite platform: a portal notification.
package com.torneno.suiteapi.portal;

import java.util.Map;

/**
 * Holds a notification type and its attribute map unchanged.
 */
public class Notification {
  private final String notificationType;
  private final Map attributes;

  public Notification(String notificationType, Map attributes) {
    this.notificationType = notificationType;
    this.attributes = attributes;
  }

  public String getNotificationType() { return notificationType; }
  public Map getAttributes() { return attributes; }
}
