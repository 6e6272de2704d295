// Stand-in for the missing suite platform: a node of a folder tree with its subtree.
package com.torneno.suiteapi.common;

import java.util.ArrayList;
import java.util.List;

public class Tree {
  private final Long id;
  private final String name;
  private final Integer type;
  private final Integer depth;
  private final Tree[] children;

  public Tree(Long id, String name, Integer type, Integer depth, Tree[] children) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.depth = depth;
    this.children = children;
  }

  public Long getId() { return id; }
  public String getName() { return name; }
  public Tree[] getChildren() { return children; }

  /** This node and its descendants in depth-first order. */
  private List<Tree> nodes() {
    List<Tree> all = new ArrayList<Tree>();
    all.add(this);
    for (Tree child : children) {
      all.addAll(child.nodes());
    }
    return all;
  }

  public Long[] retrieveTreeIds() {
    return nodes().stream().map(t -> t.id).toArray(Long[]::new);
  }

  public String[] retrieveTreeNames() {
    return nodes().stream().map(t -> t.name).toArray(String[]::new);
  }

  public Integer[] retrieveTreeDepths() {
    return nodes().stream().map(t -> t.depth).toArray(Integer[]::new);
  }

  /** The object type of each node. */
  public Object[] retrieveTreeData() {
    return nodes().stream().map(t -> t.type).toArray();
  }
}
