// Stand-in for the missing suite platform: an option of a suggest call; the stand-in's suggest takes none.
package com.torneno.suiteapi.common;

public class SuggestParam {
}
