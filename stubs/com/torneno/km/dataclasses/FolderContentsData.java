// Stand-in for the missing suite platform: the suite's own folder contents grid; the module only names it.
package com.torneno.km.dataclasses;

public class FolderContentsData {
}
