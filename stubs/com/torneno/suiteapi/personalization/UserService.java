// Stand-in for the missing suite platform: the user service; the module calls none of its methods.
package com.torneno.suiteapi.personalization;

public interface UserService {
}
