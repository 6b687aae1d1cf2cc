package com.cynoro.bali.asset.adi;

/**
 * 
 * Pairs an asset id with a base64 encoded image.
 *
 */
public class AssetImage implements Comparable {

	/**
	 * Asset id.
	 */
	private String assetID;
	
	/**
	 * Image base64.
	 */
	private String imageBase64;
	
	/**
	 * Constructor.
	 */
	public AssetImage(String assetID, String imageBase64) {
		this.assetID = assetID;
		this.imageBase64 = imageBase64;
	}
	
	/**
	 * The asset id.
	 */
	public String getAssetID() {
		return assetID;
	}
	
	/**
	 * The image as base64.
	 */
	public String getImageBase64() {
		return imageBase64;
	}
	
	/**
	 * Compare function.
	 */
	public int compareTo(Object object) {
		// The order depends only on the asset id, ignoring case. The image data has no effect, and
		// a null id throws.
		AssetImage assetImage = (AssetImage) object;
		return assetID.compareToIgnoreCase(assetImage.getAssetID());
	}
	
	/**
	 * Convert this to a string.
	 */
	public String toString() {
		return assetID;
	}
	
}
