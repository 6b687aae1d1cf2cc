/*
 * Pairs a rating ID with its value; sorting and toString use only the ID.
 */
package com.cynoro.bali.asset.adi;

public class Rating implements java.lang.Comparable {

	private String ratingID; // rating elementID
	private String ratingValue;

	public Rating(String id, String value) {
		ratingID = id;
		ratingValue = value;
	}

	public String getRatingID() {
		return ratingID;
	}

	public String getRatingValue() {
		return ratingValue;
	}

	/**
	 * Orders by ID ignoring case; a non-Rating argument throws ClassCastException.
	 */
	public int compareTo(Object o) {
		Rating r = (Rating) o;
		return ratingID.compareToIgnoreCase(r.getRatingID());
	}

	public String toString(){
		return ratingID;
	}
}
