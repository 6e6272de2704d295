// Stand-in for the missing suite platform: codes of its object types.
package com.torneno.suiteapi.common;

public class ObjectTypeMapping {
  public static final Integer TYPE_COMMUNITY = 1;
  public static final Integer TYPE_KNOWLEDGE_CENTER = 2;
  public static final Integer TYPE_FOLDER = 3;
  public static final Integer TYPE_DOCUMENT = 4;
}
