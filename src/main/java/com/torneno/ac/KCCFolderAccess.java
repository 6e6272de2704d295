/*
 * Holds two lists of Integer values, one for admin and one for author, both empty at first;
 * refreshList replaces them with new empty lists, so lists already returned by the getters keep
 * their old contents.
 */
package com.torneno.ac;

import java.io.Serializable;
import java.util.ArrayList;

public class KCCFolderAccess implements Serializable {

  private ArrayList Admin;
  private ArrayList Author;

  public KCCFolderAccess() {
    Admin = new ArrayList();
    Author = new ArrayList();
  }

  public ArrayList getAuthor() {
    return Author;
  }

  public ArrayList getAdmin() {
    return Admin;
  }

  public void addAdmin(int pKcid) {
    Admin.add(new Integer(pKcid));
  }

  public void addAuthor(int pAccess) {
    Author.add(new Integer(pAccess));
  }

  public void refreshList() {
    Admin = new ArrayList();
    Author = new ArrayList();
  }
}
