/*
 * Turns an Assets reply into Asset objects: decodeEach hands each Asset child of the root to
 * processAsset, which fills a TitleAsset from child elements and then builds the Asset with its
 * prices, profiles and importer. The helpers text, i18n, grandchildren, list and runtime turn
 * optional or joined children into empty defaults, maps, lists and milliseconds. Because
 * decodeEach clears its result on any exception, one unreadable asset empties the whole
 * collection.
 */
package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.Importer;
import com.cynoro.bali.asset.adi.Price;
import com.cynoro.bali.asset.adi.TitleAsset;
import com.cynoro.bali.util.tools.StringUtilities;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Reads the server's Assets reply. Each translatable field comes as plain text in the reply's
 * language followed by a {@code <FieldI18n>} element with one lang child per language. Any reply
 * that cannot be read gives an empty collection.
 */
public class AssetsDecoder {

	private Collection assets;

	public AssetsDecoder(InputStream inputStream) {
		// A single malformed asset, such as one without ImportedFrom or with a non-numeric price,
		// discards every asset in the reply, not only that one.
		assets = XMLUtilities.decodeEach(inputStream, "Asset", this::processAsset);
	}

	public Collection getAssets() {
		return assets;
	}

	private Asset processAsset(Element element) {
		TitleAsset titleAsset = new TitleAsset();
		// Plain fields go through text, so an absent child becomes "" rather than null; each i18n
		// map is empty when no matching I18n element exists.
		titleAsset.setTitle(text(element, "Title"));
		titleAsset.setTitleI18n(i18n(element, "Title"));
		titleAsset.setShortTitle(text(element, "TitleShort"));
		titleAsset.setShortTitleI18n(i18n(element, "TitleShort"));
		titleAsset.setDate(text(element, "Date"));
		titleAsset.setReleaseDate(text(element, "ReleaseDate"));
		titleAsset.setSummary(text(element, "Summary"));
		titleAsset.setSummaryI18n(i18n(element, "Summary"));
		titleAsset.setLongSummary(text(element, "LongSummary"));
		titleAsset.setLongSummaryI18n(i18n(element, "LongSummary"));
		titleAsset.setGenre(text(element, "Genre"));
		titleAsset.setGenreI18n(i18n(element, "Genre"));
		titleAsset.setSubGenre1(text(element, "SubGenre1"));
		titleAsset.setSubGenre1I18n(i18n(element, "SubGenre1"));
		titleAsset.setSubGenre2(text(element, "SubGenre2"));
		titleAsset.setSubGenre2I18n(i18n(element, "SubGenre2"));
		titleAsset.setRating(text(element, "Rating"));
		titleAsset.setRatingI18n(i18n(element, "Rating"));
		titleAsset.setAlbumTitle(text(element, "AlbumTitle"));
		// An empty SongNo stands for the missing song number -1, as AssetsEncoder writes it.
		String songNumber = text(element, "SongNo");
		titleAsset.setSongNumber(songNumber.length() == 0 ? Integer.valueOf(-1) : StringUtilities.stringToInteger(songNumber));
		titleAsset.setArtist(text(element, "Artist"));
		titleAsset.setDirector(text(element, "Director"));
		titleAsset.setActor(text(element, "Actor"));
		titleAsset.setCountryOfOrigin(text(element, "Country"));
		titleAsset.setRunTime(runtime(text(element, "Run_Time")));
		titleAsset.setStudio(text(element, "Studio"));
		titleAsset.setTargetAudience(text(element, "TargetAudience"));
		titleAsset.setTargetAudienceI18n(i18n(element, "TargetAudience"));
		titleAsset.setAwardsAndFestivals(text(element, "AwardsAndFestivals"));
		// Example: AvailableLanguage "en, fr" becomes the list [en, fr]; an absent child becomes
		// an empty list.
		titleAsset.setAudio(list(text(element, "AvailableLanguage")));
		titleAsset.setSubtitles(list(text(element, "AvailableSubtitles")));
		titleAsset.setNumberOfEpisodes(text(element, "NumberOfEpisodes"));
		titleAsset.setEpisodeNumber(text(element, "EpisodeNo"));
		titleAsset.setSeriesName(text(element, "SeriesName"));
		titleAsset.setRestrictedVODBussinessModel(text(element, "RestrictedVODBusinessModels"));
		titleAsset.setTrailer(text(element, "Trailer"));
		Collection collections = new ArrayList();
		// Collection children of every Collections element are gathered, so repeated Collections
		// wrappers merge in document order.
		for (Element collection : grandchildren(element, "Collections", "Collection")) {
			collections.add(collection.getTextContent());
		}
		titleAsset.setCollections(collections);

		Collection prices = new ArrayList();
		// Each Criteria under any Price element becomes one Price; a missing value attribute reads
		// as "", which Float.parseFloat rejects, failing the whole decode.
		for (Element criteria : grandchildren(element, "Price", "Criteria")) {
			prices.add(new Price(criteria.getAttribute("name"), criteria.getAttribute("currency"),
					Float.parseFloat(criteria.getAttribute("value"))));
		}
		// A repeated Profile_ID keeps the MO of the last Profile seen.
		HashMap profiles = new HashMap();
		for (Element profile : grandchildren(element, "Profiles", "Profile")) {
			profiles.put(profile.getAttribute("Profile_ID"), profile.getAttribute("MO"));
		}
		// get(0) requires an ImportedFrom child; without one the IndexOutOfBoundsException fails
		// the whole decode.
		Element importer = XMLUtilities.getChildren(element, "ImportedFrom").get(0);
		// Unlike text, these stay null when absent, so the Asset receives null width and height
		// instead of a parsed number.
		String width = XMLUtilities.getChildText(element, "Resolution_Width");
		String height = XMLUtilities.getChildText(element, "Resolution_Height");

		// Creation_Date, Frames, Asset_ID and Type are read from attributes of the Asset element,
		// while Owner and external_url stay null when their child is absent.
		return new Asset(element.getAttribute("Asset_ID"), element.getAttribute("Type"), null, null,
				StringUtilities.stringToLong(element.getAttribute("Creation_Date")),
				StringUtilities.stringToBoolean(element.getAttribute("Frames")).booleanValue(),
				width == null ? null : StringUtilities.stringToInteger(width),
				height == null ? null : StringUtilities.stringToInteger(height),
				XMLUtilities.getChildText(element, "Owner"), XMLUtilities.getChildText(element, "external_url"),
				titleAsset, profiles, prices,
				new Importer(importer.getAttribute("OriginalID"), importer.getAttribute("OriginalPlatform")),
				new HashMap<String, String>());
	}

	/**
	 * The text of a child, "" when it is absent.
	 */
	private String text(Element element, String name) {
		// Maps a missing child to "" so callers can test length and split without null checks.
		String text = XMLUtilities.getChildText(element, name);
		return text == null ? "" : text;
	}

	/**
	 * The lang children of the field's I18n element as a map of code to text.
	 */
	private HashMap i18n(Element element, String name) {
		HashMap i18n = new HashMap();
		// For name Title this reads the lang children of TitleI18n; a repeated code keeps the last
		// text.
		for (Element lang : grandchildren(element, name + "I18n", "lang")) {
			i18n.put(lang.getAttribute("code"), lang.getTextContent());
		}
		return i18n;
	}

	private List<Element> grandchildren(Element element, String child, String name) {
		// Collects the name children of every child wrapper, in document order; no wrapper gives
		// an empty list.
		List<Element> grandchildren = new ArrayList<Element>();
		for (Element parent : XMLUtilities.getChildren(element, child)) {
			grandchildren.addAll(XMLUtilities.getChildren(parent, name));
		}
		return grandchildren;
	}

	/**
	 * Splits a list joined with ", "; the empty text gives an empty list.
	 */
	private Collection list(String joined) {
		// Splits only on a comma followed by a space, so "en,fr" stays one entry.
		return joined.length() == 0 ? new ArrayList() : new ArrayList(Arrays.asList(joined.split(", ")));
	}

	/**
	 * Reads "h:mm:ss" back into milliseconds; anything else gives 0.
	 */
	private Long runtime(String time) {
		// Example: "1:02:03" gives ((1*60+2)*60+3)*1000 = 3723000 ms; "" splits into a single part
		// and gives 0.
		String[] parts = time.split(":");
		if (parts.length != 3) {
			return Long.valueOf(0);
		}
		return Long.valueOf(((StringUtilities.stringToLong(parts[0]).longValue() * 60
				+ StringUtilities.stringToLong(parts[1]).longValue()) * 60
				+ StringUtilities.stringToLong(parts[2]).longValue()) * 1000);
	}
}
