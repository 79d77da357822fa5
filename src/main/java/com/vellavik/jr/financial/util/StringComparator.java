/*
 * Raw comparator that orders keys by String.compareTo, so uppercase letters sort before lowercase
 * ("B" before "a"); arguments that are not Strings fail the cast.
 */
package com.vellavik.jr.financial.util;

import java.util.Comparator;

public class StringComparator implements Comparator {
  @Override
  public int compare(Object o1, Object o2) {
    return compareStrings((String) o1, (String) o2);
  }

  public int compareStrings(String string1, String string2) {
    return string1.compareTo(string2);
  }
}
