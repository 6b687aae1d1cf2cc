package com.cynoro.bali.asset.adi;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An Asset describes all the meta data around a TitleAsset and is much
 * like its IPTV/ADI counterpart of the same name.
 */
public class OldAsset implements Serializable {
    
    /**
     * Basic fields for an asset.
     */
    private String     assetID; 
    
    /**
     * A new OldAsset defaults to VIDEO_TYPE and creationDate 0, which differs from
     * createEmptyAsset.
     */
    private String     assetType = OldAsset.VIDEO_TYPE;
    
    private Long       creationDate    = new Long(0); 
    
    /**
     * Title of asset.
     */
    private OldTitleAsset  titleAsset;
    
    /**
     * Profiles of this asset.
     */
    private HashMap   profiles  = new HashMap();
    
    /**
     * Video asset type.
     */
    public static final String VIDEO_TYPE = "video";
    
    /**
     * Music asset type.
     */
    public static final String MUSIC_TYPE = "music";
    
    /**
     * Constructor.
     */
    public OldAsset() {
    }
    
    /**
     * The empty asset gets MUSIC_TYPE, creationDate -1, an empty id and a fresh profiles map.
     * These differ from the no-argument constructor's defaults of VIDEO_TYPE and 0.
     */
    public static OldAsset createEmptyAsset(){
	
    	OldAsset emptyAsset = new OldAsset();
    	
    	emptyAsset.setAssetID("");
    	emptyAsset.setAssetType(MUSIC_TYPE);
    	emptyAsset.setCreationDate(new Long(-1));
    	emptyAsset.setProfiles(new HashMap());
    	emptyAsset.setTitleAsset(OldTitleAsset.createEmptyTitleAsset());
	
    	return emptyAsset;
    }    
    
    /**
     * Constructor.
     */
    public OldAsset(String assetID, String assetType, Long creationDate, 
	    OldTitleAsset titleAsset,
	    HashMap  profiles) {
    	// The profiles map and title are stored as given, not copied.
    	this.assetID     = assetID;
    	this.assetType   = assetType;
    	this.creationDate  = creationDate;
    	this.titleAsset    = titleAsset;
    	this.profiles      = profiles;
    }
    
    /**
     * Getter methods.
     */
    public String getAssetID() {
        return assetID;
    }
    
    public Long getCreationDate() {
        return creationDate;
    }
    
    public OldTitleAsset getTitleAsset() {
    	return titleAsset;
    }
    
    public HashMap getProfiles() {
        return profiles;
    }
    
    public String getAssetType() {
        return assetType;
    }
    
    /**
     * Setter methods.
     */
    public void setAssetID(String assetID) {
    	this.assetID = assetID;
    }
    
    public void setCreationDate(Long creationDate) {
    	this.creationDate = creationDate;
    }
    
    public void setTitleAsset(OldTitleAsset titleAsset) {
    	this.titleAsset = titleAsset;
    }
    
    public void setProfiles(HashMap profiles) {
    	this.profiles = profiles;
    }
    
    public void setAssetType(String assetType) {
    	this.assetType = assetType;
    }
    
    /**
     * String representation of this object.
     */
    public String toString() {
	
	// The output starts with two blank lines. The title asset's text follows the creation date
	// with no separator, and a null title prints as "null".
	return new String("\n\nAssetID = " + assetID +
		" CreationDate = " + creationDate 
		+ titleAsset + " Profiles = " + profiles 
		+ " Type = " + assetType);
	
    }
    
}
