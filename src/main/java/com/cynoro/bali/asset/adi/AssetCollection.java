package com.cynoro.bali.asset.adi;

/**
 * 
 * A collection identified by an id and a value.
 */
public class AssetCollection implements Comparable {
	
	/**
	 * The id of this collection.
	 */
	private String collectionID;
	
	/**
	 * A value to represent this collection along with the ID.
	 */
	private String collectionValue;
	
	/**
	 * Constructor.
	 */
	public AssetCollection(String collectionID, String collectionValue) {
		this.collectionID = collectionID;
		this.collectionValue = collectionValue;
	}
	
	/**
	 * The id of this collection of course.
	 */
	public String getCollectionID() {
		return collectionID;
	}
	
	/**
	 * The value of this collection, but not the id.
	 */
	public String getCollectionValue() {
		return collectionValue;
	}
	
	/**
	 * Compare function.
	 */
	public int compareTo(Object object) {
		// Any argument that is not an AssetCollection throws ClassCastException. Only the id is
		// compared and case is ignored, so "Drama" and "drama" sort as equal whatever their values
		// are.
		AssetCollection collection = (AssetCollection) object;
		return collectionID.compareToIgnoreCase(collection.getCollectionID());
	}
	
	/**
	 * Convert this to a string.
	 */
	public String toString() {
		// Only the id is shown, not the value.
		return collectionID;
	}
	
}
