package com.cynoro.bali.asset.adi;

import java.util.HashMap;

/**
 * 
 * Pairs an asset id with a map of its profiles.
 * 
 */
public class AssetProfiles implements Comparable {

	/**
	 * Asset ID.
	 */
	private String assetID;
	
	/**
	 * Profile map.
	 */
	private HashMap profilesMap;

	/**
	 * Constructor.
	 */
	public AssetProfiles(String assetID, HashMap profilesMap) {
		this.assetID = assetID;
		this.profilesMap = profilesMap;
	}

	/**
	 * The asset ID.
	 */
	public String getAssetID() {
		return assetID;
	}

	/**
	 * The profile map.
	 */
	public HashMap getProfilesMap() {
		return profilesMap;
	}

	/**
	 * Compare function.
	 */
	public int compareTo(Object object) {
		// The order depends only on the asset id, ignoring case. The profile map is ignored, and a
		// non-AssetProfiles argument throws ClassCastException.
		AssetProfiles assetProfiles = (AssetProfiles) object;
		return assetID.compareToIgnoreCase(assetProfiles.getAssetID());
	}

	/**
	 * Convert this to a string.
	 */
	public String toString() {
		// The map is printed in HashMap form, e.g. id "a1" with one profile k=v gives "a1 {k=v}".
		return assetID + " " + profilesMap;
	}

}
