package com.cynoro.bali.util.tools;

/**
 * Null-tolerant conversions that fall back to a default instead of throwing.
 */
public class StringUtilities {

	public StringUtilities()
	{
	}
	
	  /**
	   * Replace a string by another in a source string
	   * @param source source string
	   * @param find sub string to search
	   * @param replace result sub string
	   * @return result string
	   */
	  public static String replace(String source, String find, String replace) {
	    // an empty search string would never advance the index
	    if (find.length() == 0) {
	      return source;
	    }
	    StringBuffer destination = new StringBuffer();
	    int last_index = 0, index;
	    boolean finished = false;
	    while (!finished) {
	      // Matches are replaced left to right without overlap: replace("aaa", "aa", "b") gives
	      // "ba".
	      index = source.indexOf(find, last_index);
	      if (index >= 0) {
	        // find sub string
	        destination.append(source.substring(last_index, index));
	        destination.append(replace);
	        last_index = index + find.length();
	      } else {
	        // no more sub string to find
	        destination.append(source.substring(last_index, source.length()));
	        finished = true;
	      }
	    }
	    return destination.toString();
	  }

	  /**
	   * Converts a String to a Long object
	   * @param string: String to convert
	   * @return If string is a valid Long, Long conversion, Long with 0 if not.
	   */
	  public static Long stringToLong(String string) {
	    Long result = new Long(0);
	      try {
	        // null, blank or out-of-range input such as "99999999999999999999" throws
	        // NumberFormatException, caught here, so 0 is returned.
	        result = Long.valueOf(string);
	      } catch (Exception ignored) {
	    }
	    return result;
	  }

	  /**
	   * Converts a String to a Integer object
	   * @param string: String to convert
	   * @return If string is a valid Integer, Integer conversion, Integer with 0 if not.
	   */
	public static Integer stringToInteger(String string) {
	    Integer result = new Integer(0);
	    try {
	      // Values beyond int range such as "3000000000" fail to parse and give 0.
	      result = Integer.valueOf(string);
	    } catch (Exception ignored) {
	    }
	    return result;
	 }
	
	  /**
	   * Converts a String to a Boolean object
	   * @param string: String to convert
	   * @return If string is "true" (ignoring case), true, false rest of cases.
	   */
	  public static Boolean stringToBoolean(String string) {
	    Boolean result = new Boolean(false);
	      try {
	    	// Boolean.valueOf returns false for null or any text other than "true" in any case.
	    	result = Boolean.valueOf(string);
	      } catch (Exception ignored) {
	    }
	    return result;
	  }
	
}
