// Stand-in for the missing suite platform: a service that holds resources until it is released.
package com.torneno.services;

public interface ReleasableService {
}
