// Stand-in for the missing suite platform: the subtree below one requested node.
package com.torneno.suiteapi.common;

public class TreePivot {
  private final Tree subtree;

  public TreePivot(Tree subtree) { this.subtree = subtree; }

  public Tree getSubtree() { return subtree; }
}
