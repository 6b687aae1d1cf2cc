package com.cynoro.bali.util.comparison;

import java.util.Collection;
import java.util.Iterator;

/**
 * Auxiliary class with static methods to compare portions of the model.
 */
public class Comparison {

	/**
	 * @param c1 first collection
	 * @param c2 second collection
	 * @return true if both collections contain all same element, false in other case.
	 */
  public static boolean sameElements( Collection c1, Collection c2 ) {
    // Unequal sizes settle it at once, before the quadratic scan below.
    if ( c1.size() != c2.size() ) return false;
    
    // Each element of c1 must equal some element of c2, but matches are not counted. So [a,a,b]
    // and [a,b,b] compare as same. A null element in c1 throws NullPointerException.
    Iterator iter1 = c1.iterator();
    while (iter1.hasNext()) {
      Object obj = iter1.next();
      Iterator iter2 = c2.iterator();
      boolean match = false;
      while (iter2.hasNext()) {
        if ( obj.equals(iter2.next()) ) {
          match = true; break;
        } 
      }
      if (!match) return false;
    }
    return true;
  }
}
