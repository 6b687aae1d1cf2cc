package com.cynoro.bali.asset.adi;

import com.cynoro.bali.util.comparison.Comparison;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * An Asset describes all the meta data around a TitleAsset and is much
 * like its IPTV/ADI counterpart of the same name.
 */
public class Asset implements Serializable {

	/**
	 * Basic fields for an asset.
	 */
	private String assetID;
	/**
	 * Publish and unpublish dates start as null, while creationDate starts at 0 rather than null.
	 */
	private String assetType;
	private Long publishDate = null;
	private Long unpublishDate = null;
	private Long creationDate = new Long(0);
	private boolean hasFrames = false;
	private Integer resolutionWidth = null;
	private Integer resolutionHeight = null;
	private String owner;

	private String externalURL;

	/**
	 * Title of asset.
	 */
	private TitleAsset titleAsset = new TitleAsset();

	/**
	 * Profiles of this asset.
	 */
	private HashMap profiles = new HashMap();

	/**
	 * A collection of price instances
	 */
	private Collection prices = new ArrayList();

	/**
	 * Store original id when imported from another platform.
	 */
	private Importer importer = new Importer();

	/**
	 * Store custom properties.
	 */
	private Map<String, String> properties = new HashMap<String, String>();
	/**
	 * Supported asset types
	 */
	public static final String MOVIE_TYPE = "movie";
	public static final String EPISODE_TYPE = "episode";
	public static final String SERIES_TYPE = "series";
	public static final String ALBUM_TYPE = "album";
	public static final String SONG_TYPE = "song";
	public static final String VIDEO_TYPE = "video";
    public static final String MUSIC_TYPE = "music";

	/**
	 * Constructor.
	 */
	public Asset() {
	}

	/**
	 * Constructor.
	 */
	public Asset(String assetID, String assetType, Long publishDate,
			Long unpublishDate, Long creationDate, boolean hasFrames,
			Integer resolutionWidth, Integer resolutionHeight, String owner,
			String externalURL, TitleAsset titleAsset, HashMap profiles, Collection prices,
			Importer importer, Map<String, String> properties) {
		// Collections and maps are stored as given, not copied, so later changes made by the
		// caller show up in this asset.
		this.assetID = assetID;
		this.assetType = assetType;
		this.publishDate = publishDate;
		this.unpublishDate = unpublishDate;
		this.creationDate = creationDate;
		this.hasFrames = hasFrames;
		this.resolutionWidth = resolutionWidth;
		this.resolutionHeight = resolutionHeight;
		this.owner = owner;
		this.externalURL = externalURL;
		this.titleAsset = titleAsset;
		this.profiles = profiles;
		this.prices = prices;
		this.importer = importer;
		this.properties = properties;
	}

	// a simple method for creating a new video Asset with an empty
	// assetID and empty contents

	public static Asset createEmptyNewAsset() {
		// creationDate is 0. Every call makes fresh collections, so empty assets never share a
		// profiles map or price list.
		return new Asset("", VIDEO_TYPE, null, null, new Long(0),
				false, null, null, null,
				null, TitleAsset.createEmptyNewTitleAsset(),
				new HashMap(), new ArrayList(), new Importer(), new HashMap());
	}

	/**
	 * Getter methods.
	 */
	public String getAssetID() {
		return assetID;
	}

	public Long getPublishDate() {
		return publishDate;
	}

	public Long getUnpublishDate() {
		return unpublishDate;
	}

	public Long getCreationDate() {
		return creationDate;
	}

	public boolean getHasFrames() {
		return hasFrames;
	}

	public Integer getResolutionWidth() {
		return resolutionWidth;
	}

	public Integer getResolutionHeight() {
		return resolutionHeight;
	}

	public String getOwner() {
		return owner;
	}

	public String getExternalURL() {
		return externalURL;
	}

	public TitleAsset getTitleAsset() {
		return titleAsset;
	}

	/**
	 * This is the live map, so changes to it alter the asset's equality and hash code.
	 */
	public HashMap getProfiles() {
		return profiles;
	}

	public String getAssetType() {
		return assetType;
	}

	public Collection getPrices() {
		return prices;
	}

	public Importer getImporter() {
		return importer;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * Setter methods.
	 */
	public void setAssetID(String assetID) {
		this.assetID = assetID;
	}

	public void setPublishDate(Long publishDate) {
		this.publishDate = publishDate;
	}

	public void setUnpublishDate(Long unpublishDate) {
		this.unpublishDate = unpublishDate;
	}

	public void setCreationDate(Long creationDate) {
		this.creationDate = creationDate;
	}

	public void setHasFrames(boolean hasFrames) {
		this.hasFrames = hasFrames;
	}

	public void setResolutionWidth(Integer resolutionWidth) {
		this.resolutionWidth = resolutionWidth;
	}

	public void setResolutionHeight(Integer resolutionHeight) {
		this.resolutionHeight = resolutionHeight;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setExternalURL(String externalURL) {
		this.externalURL = externalURL;
	}

	public void setTitleAsset(TitleAsset titleAsset) {
		this.titleAsset = titleAsset;
	}

	public void setProfiles(HashMap profiles) {
		this.profiles = profiles;
	}

	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public void setPrices(Collection prices) {
		this.prices = prices;
	}

	public void setImporter(Importer importer) {
		this.importer = importer;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	/**
	 * String representation of this object.
	 */
	public String toString() {
		// Publish and unpublish dates are not printed, so two assets that print the same can still
		// be unequal.
		return new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE).append(
				"assetID", assetID).append("assetType", assetType).append(
				"creationDate", creationDate).append("hasFrames", hasFrames)
				.append("resolutionWidth", resolutionWidth).append(
						"resolutionHeight", resolutionHeight).append("owner",
						owner).append("externalURL", externalURL).append(
						"importer", importer).append(
						"profiles", profiles).append(
						"prices", prices).append(
						"titleAsset", titleAsset).append("properties",properties).toString();
	}

	/**
	 * Hash function.
	 */
	public int hashCode() {
		// Every field hashed here is also compared in equals, so equal assets hash alike. Prices
		// are hashed as a set, as equals compares them in any order. Publish and unpublish dates
		// are left out, which only makes more assets share a hash. All fields are mutable, so
		// changing one after the asset is put in a hash-based collection changes its hash code.
		return new HashCodeBuilder(843999227, -1252499481).append(assetID)
				.append(assetType).append(creationDate).append(hasFrames)
				.append(resolutionWidth).append(resolutionHeight).append(owner)
				.append(externalURL).append(importer).append(profiles)
				.append(prices == null ? null : new HashSet(prices)).append(titleAsset).append(properties)
				.toHashCode();
	}

	/**
	 * Equals function.
	 */
	public boolean equals(Object other) {
		// A null or non-Asset argument is never equal.
		if (!(other instanceof Asset))
			return false;
		Asset castOther = (Asset) other;
		// Prices are compared by Comparison.sameElements instead of being appended to the builder
		// like the other fields.
		return new EqualsBuilder().append(assetID, castOther.assetID).append(
				assetType, castOther.assetType).append(publishDate,
				castOther.publishDate).append(unpublishDate,
				castOther.unpublishDate).append(creationDate,
				castOther.creationDate).append(hasFrames, castOther.hasFrames)
				.append(resolutionWidth, castOther.resolutionWidth).append(
						resolutionHeight, castOther.resolutionHeight).append(
						owner, castOther.owner).append(externalURL,
						castOther.externalURL).append(titleAsset, castOther.titleAsset).append(
						profiles, castOther.profiles).append(importer,castOther.importer).append(properties,castOther.properties).isEquals()
						&& Comparison.sameElements(prices, castOther.prices);
	}

}
