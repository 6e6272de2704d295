// Stand-in for the missing suite platform: a Java service that wraps the suite's own implementation of T.
package com.torneno.kougar.services;

public interface HybridServiceJavaComponent<T> {
  void setKougarService(T service);
}
