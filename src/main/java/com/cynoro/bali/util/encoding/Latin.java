/*
 * URL-encodes form values using a settable charset, falling back to ISO-8859-1.
 */
package com.cynoro.bali.util.encoding;

import java.net.URLEncoder;

/**
 * Helper class to codify HTTP data.
 */
public class Latin {

	public static String DEFAULT = "iso-8859-1";
	
	public static String ENCODING = "iso-8859-1";
	
	
	public static String encoder(String data) {
		try {
			return URLEncoder.encode(data, ENCODING);
		} catch (Exception e1) {
			
			try {
				// If both encodings fail, the caller receives null.
				return URLEncoder.encode(data, DEFAULT);
			} catch (Exception e2) {
				return null;
			}
		}
	}
	
	public static void setEncoding(String enc) {
		System.out.println("Setting HTTP data encoding to " + enc + "...");
		// This applies to every later encoder call. An unsupported name only fails at encode time.
		Latin.ENCODING = enc;
	}
}
