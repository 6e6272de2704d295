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
    List<Tree> all = nodes();
    Long[] ids = new Long[all.size()];
    for (int i = 0; i < ids.length; i++) { ids[i] = all.get(i).id; }
    return ids;
  }

  public String[] retrieveTreeNames() {
    List<Tree> all = nodes();
    String[] names = new String[all.size()];
    for (int i = 0; i < names.length; i++) { names[i] = all.get(i).name; }
    return names;
  }

  public Integer[] retrieveTreeDepths() {
    List<Tree> all = nodes();
    Integer[] depths = new Integer[all.size()];
    for (int i = 0; i < depths.length; i++) { depths[i] = all.get(i).depth; }
    return depths;
  }

  public Object[] retrieveTreeData() {
    List<Tree> all = nodes();
    Object[] types = new Object[all.size()];
    for (int i = 0; i < types.length; i++) { types[i] = all.get(i).type; }
    return types;
  }
}
