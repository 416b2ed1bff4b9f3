/*
 * Replacement for JBCL's resource class, which no registry serves: only the nested Table whose
 * strings the ResTable constructor sets.
 */
package com.borland.jbcl.util;

public class Res
{
  public static class Table
  {
    public String[] strings;
  }
}
