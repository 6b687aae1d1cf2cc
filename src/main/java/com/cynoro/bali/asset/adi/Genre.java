package com.cynoro.bali.asset.adi;

/**
 * 
 * A genre identified by an id and a value.
 * 
 */
public class Genre implements Comparable {

	/**
	 * The text id of this genre.
	 */
	private String genreID;

	/**
	 * Another representation of the genre.
	 */
	private String genreValue;

	/**
	 * Constructor.
	 */
	public Genre(String genreID, String genreValue) {
		this.genreID = genreID;
		this.genreValue = genreValue;
	}

	/**
	 * The id of this genre of course.
	 */
	public String getGenreID() {
		return genreID;
	}

	/**
	 * Get value.
	 */
	public String getGenreValue() {
		return genreValue;
	}

	// Compares by genre value, ignoring case.
	public int compareTo(Object object) {
		// The id plays no part in the order, so genres with different ids but the same value
		// compare as equal. A null value throws.
		Genre genre = (Genre) object;
		return genreValue.compareToIgnoreCase(genre.getGenreValue());
	}

	/**
	 * Convert this to a string.
	 */
	public String toString() {
		return genreValue;
	}

}
