/*
 * Turns a collection of assets into XML text. The root is Assets, with one Asset element per item
 * holding its attributes, localized title fields, credits, languages, prices, collections,
 * profiles and optional resolution, owner and URL. buildXMLDoc builds the DOM tree. The
 * constructor that takes a collection passes it straight to getAssetsEncoding, which serializes
 * that tree without an XML declaration and stores the string for getEncoding. The no-argument
 * constructor leaves the stored text null and lets callers use buildXMLDoc alone, as
 * AssetsFileEncoder does.
 */
package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.Importer;
import com.cynoro.bali.asset.adi.Price;
import com.cynoro.bali.asset.adi.TitleAsset;

import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AssetsEncoder {

	/**
	 * Serialized XML of the assets given to the constructor; null when built with no collection or
	 * when serialization failed.
	 */
	private String encoding;
	
	/**
	 * Does all the work at construction time, so the stored text is fixed and later changes to the
	 * collection are not reflected.
	 */
	public AssetsEncoder(Collection assets)
	{
		this.encoding = getAssetsEncoding(assets);
	}
	
	public AssetsEncoder()
	{
	}
	
	public String getEncoding()
	{
		return encoding;
	}
	
	/**
	 * Serializes the DOM from buildXMLDoc through an identity Transformer into a StringWriter. Any
	 * exception, including one thrown while building the tree, is printed and turns into a null
	 * return rather than propagating.
	 */
	private String getAssetsEncoding(Collection assets)
	{
			try {

				Document xmldoc = buildXMLDoc(assets); 
				
				DOMSource domSource = new DOMSource(xmldoc);
			    TransformerFactory tfactory = TransformerFactory.newInstance();
			    Transformer transformer;
				
				transformer = tfactory.newTransformer();
				StringWriter writer = new StringWriter();
				StreamResult streamResult = new StreamResult( writer );
				
				// Without this the output would start with an XML declaration; here only the
				// Assets element and its content are written.
				transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			    transformer.transform(domSource, streamResult);
				
			    return writer.toString();
				
			    
			} catch (Exception e) {
				e.printStackTrace();
			}
                return null;
	}

	/**
	 * Each item must be an Asset or the cast throws ClassCastException; an empty collection gives
	 * a bare Assets root. Children are appended in a fixed order, so moving a block changes the
	 * element order inside every Asset.
	 */
	public Document buildXMLDoc(Collection assets)
			throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		DOMImplementation impl = builder.getDOMImplementation();
		Document xmldoc = impl.createDocument(null, "Assets", null);
		Element root = xmldoc.getDocumentElement();
		Iterator iterator = assets.iterator();
		while (iterator.hasNext())
		{
			Asset asset = (Asset) iterator.next();
			Element assetElement = xmldoc.createElement("Asset");
			root.appendChild(assetElement);
			assetElement.setAttribute("Asset_ID", asset.getAssetID());
			// Dates and booleans are written with toString, so Frames reads true or false.
			assetElement.setAttribute("Creation_Date", asset.getCreationDate().toString());
			assetElement.setAttribute("Type", asset.getAssetType());
			assetElement.setAttribute("Frames", (new Boolean(asset.getHasFrames())).toString());
			Element importerElement = xmldoc.createElement("ImportedFrom");
			assetElement.appendChild(importerElement);
			Importer importer = asset.getImporter();
			importerElement.setAttribute("OriginalPlatform", importer.getOriginalPlatform());
			importerElement.setAttribute("OriginalID", importer.getOriginal_id());
			TitleAsset titleAsset = asset.getTitleAsset();
			// Each localizable field follows one rule: an empty i18n map writes the plain value as
			// text, otherwise the element gets one lang child per map entry and the plain value is
			// not written at all.
			if (titleAsset.getTitleI18n().isEmpty())
			{
				Element title = xmldoc.createElement("Title");
				title.appendChild(xmldoc.createTextNode(titleAsset.getTitle()));
				assetElement.appendChild(title);
			}
			else
			{
				Element title = xmldoc.createElement("Title");
				addI18n(xmldoc, title, titleAsset.getTitleI18n());
				assetElement.appendChild(title);
			}
			if (titleAsset.getShortTitleI18n().isEmpty())
			{
				Element titleShort = xmldoc.createElement("TitleShort");
				titleShort.appendChild(xmldoc.createTextNode(titleAsset.getShortTitle()));
				assetElement.appendChild(titleShort);
			}
			else
			{
				Element titleShort = xmldoc.createElement("TitleShort");
				addI18n(xmldoc, titleShort, titleAsset.getShortTitleI18n());
				assetElement.appendChild(titleShort);
			}
			Element date = xmldoc.createElement("Date");
			date.appendChild(xmldoc.createTextNode(titleAsset.getDate()));
			assetElement.appendChild(date);
			Element releaseDate = xmldoc.createElement("ReleaseDate");
			releaseDate.appendChild(xmldoc.createTextNode(titleAsset.getReleaseDate()));
			assetElement.appendChild(releaseDate);
			if (titleAsset.getSummaryI18n().isEmpty())
			{
				Element summary = xmldoc.createElement("Summary");
				summary.appendChild(xmldoc.createTextNode(titleAsset.getSummary()));
				assetElement.appendChild(summary);
			}	
			else
			{
				Element summary = xmldoc.createElement("Summary");
				addI18n(xmldoc, summary, titleAsset.getSummaryI18n());
				assetElement.appendChild(summary);
			}
			if (titleAsset.getLongSummaryI18n().isEmpty())
			{
				Element longSummary = xmldoc.createElement("LongSummary");
				longSummary.appendChild(xmldoc.createTextNode(titleAsset.getLongSummary()));
				assetElement.appendChild(longSummary);
			}
			else
			{
				Element longSummary = xmldoc.createElement("LongSummary");
				addI18n(xmldoc, longSummary, titleAsset.getLongSummaryI18n());
				assetElement.appendChild(longSummary);
			}
			if (titleAsset.getGenreI18n().isEmpty())
			{
				Element genre = xmldoc.createElement("Genre");
				genre.appendChild(xmldoc.createTextNode(titleAsset.getGenre()));
				assetElement.appendChild(genre);
			}
			else
			{
				Element genre = xmldoc.createElement("Genre");
				addI18n(xmldoc, genre, titleAsset.getGenreI18n());
				assetElement.appendChild(genre);
			}
			// The plain case here uses the appendChild helper, which builds the same element as
			// the inline blocks above.
			if (titleAsset.getSubGenre1I18n().isEmpty())
				appendChild(assetElement, "SubGenre1", titleAsset.getSubGenre1(), xmldoc);	
			else
			{
				Element subgenre1 = xmldoc.createElement("SubGenre1");
				addI18n(xmldoc, subgenre1, titleAsset.getSubGenre1I18n());
				assetElement.appendChild(subgenre1);
			}
			if (titleAsset.getSubGenre2I18n().isEmpty())
				appendChild(assetElement, "SubGenre2", titleAsset.getSubGenre2(), xmldoc);
			else
			{
				Element subgenre2 = xmldoc.createElement("SubGenre2");
				addI18n(xmldoc, subgenre2, titleAsset.getSubGenre2I18n());
				assetElement.appendChild(subgenre2);
			}
			if (titleAsset.getRatingI18n().isEmpty())
			{
				Element rating = xmldoc.createElement("Rating");
				rating.appendChild(xmldoc.createTextNode(titleAsset.getRating()));
				assetElement.appendChild(rating);
			}
			else
			{
				Element rating = xmldoc.createElement("Rating");
				addI18n(xmldoc, rating, titleAsset.getRatingI18n());
				assetElement.appendChild(rating);
			}
			appendChild(assetElement, "AlbumTitle", titleAsset.getAlbumTitle(), xmldoc);
			Integer songNumber = titleAsset.getSongNumber();
			// A song number of -1 marks no song and yields an empty SongNo element rather than
			// omitting it.
			appendChild(assetElement, "SongNo", (songNumber.intValue() != -1)?songNumber.toString():"", xmldoc);
			appendChild(assetElement, "Artist", titleAsset.getArtist(), xmldoc);
			appendChild(assetElement, "Director", titleAsset.getDirector(), xmldoc);
			appendChild(assetElement, "Actor", titleAsset.getActor(), xmldoc);
			appendChild(assetElement, "Country", titleAsset.getCountryOfOrigin(), xmldoc);
			Element runTime = xmldoc.createElement("Run_Time");
			// Run time is held in milliseconds and written as hours:minutes:seconds by runtime.
			runTime.appendChild(xmldoc.createTextNode(runtime(titleAsset.getRunTime())));
			assetElement.appendChild(runTime);
			appendChild(assetElement, "Studio", titleAsset.getStudio(), xmldoc);
			if (titleAsset.getTargetAudienceI18n().isEmpty())
			{
				Element target = xmldoc.createElement("TargetAudience");
				target.appendChild(xmldoc.createTextNode(titleAsset.getTargetAudience()));
				assetElement.appendChild(target);
			}
			else
			{
				Element target = xmldoc.createElement("TargetAudience");
				addI18n(xmldoc, target, titleAsset.getTargetAudienceI18n());
				assetElement.appendChild(target);
			}
			appendChild(assetElement, "AwardsAndFestivals", titleAsset.getAwardsAndFestivals(), xmldoc);
			Element audioElement = xmldoc.createElement("AvailableLanguage");
			// Audio entries are joined with a comma and space in iteration order, so two entries
			// give "a, b". An empty collection still writes the element, just with empty text.
			String audiosStr = "";
			Collection audios = titleAsset.getAudio();
			if (!audios.isEmpty())
			{
				Iterator i = audios.iterator();
				audiosStr = audiosStr + i.next();
				while(i.hasNext())
					audiosStr = audiosStr + ", " + i.next();
			}
			audioElement.appendChild(xmldoc.createTextNode(audiosStr));
			assetElement.appendChild(audioElement);
			Element subsElement = xmldoc.createElement("AvailableSubtitles");
			// Subtitles are joined the same way as the audio languages.
			String subsStr = "";
			Collection subs = titleAsset.getSubtitles();
			if (!subs.isEmpty())
			{
				Iterator i = subs.iterator();
				subsStr = subsStr + i.next();
				while(i.hasNext())
					subsStr = subsStr + ", " + i.next();
			}			
			subsElement.appendChild(xmldoc.createTextNode(subsStr));
			assetElement.appendChild(subsElement);
			appendChild(assetElement, "NumberOfEpisodes", titleAsset.getNumberOfEpisodes(), xmldoc);
			appendChild(assetElement, "EpisodeNo", titleAsset.getEpisodeNumber(), xmldoc);	
			appendChild(assetElement, "SeriesName", titleAsset.getSeriesName(), xmldoc);
			appendChild(assetElement, "RestrictedVODBusinessModels", titleAsset.getRestrictedVODBussinessModel(), xmldoc);
			// Price is always written, even with no prices. Each price adds a Criteria child, and
			// its value goes through Float.toString, so 4.5f becomes "4.5".
			Element priceElement = xmldoc.createElement("Price");
			Iterator priceIterator = asset.getPrices().iterator();
			while(priceIterator.hasNext())
			{
				Price price = (Price)priceIterator.next();
				Element CriteriaElement = xmldoc.createElement("Criteria");
				priceElement.appendChild(CriteriaElement);
				CriteriaElement.setAttribute("name", price.getCriteria());
				CriteriaElement.setAttribute("currency", price.getCurrency());
				CriteriaElement.setAttribute("value", Float.toString(price.getValue()));
			}
			assetElement.appendChild(priceElement);		
			appendChild(assetElement, "Trailer", titleAsset.getTrailer(), xmldoc);
			// Collection entries must be Strings; each becomes its own Collection child, and an
			// empty list leaves Collections empty.
			Element collections = xmldoc.createElement("Collections");
			Iterator collectionsIterator = titleAsset.getCollections().iterator();
			while(collectionsIterator.hasNext())
			{
				Element collection = xmldoc.createElement("Collection");
				collection.appendChild(xmldoc.createTextNode((String)collectionsIterator.next()));
				collections.appendChild(collection);
			}
				assetElement.appendChild(collections);
			Element profiles = xmldoc.createElement("Profiles");
			// Profiles map an ID to its MO value; each key is looked up again to fetch its value,
			// giving one Profile element with both as attributes.
			Iterator profilesIterator = asset.getProfiles().keySet().iterator();
			while(profilesIterator.hasNext())
			{
				Element profile = xmldoc.createElement("Profile");
				String profileID = (String)profilesIterator.next();
				String profileMO = (String)asset.getProfiles().get(profileID);
				profile.setAttribute("Profile_ID", profileID);
				profile.setAttribute("MO", profileMO);	
				profiles.appendChild(profile);
			}
			assetElement.appendChild(profiles);
			// These last four elements are optional and appear only when their value is non-null,
			// unlike the fields above, which are always written.
			if (asset.getResolutionWidth() != null)
			{
				Element resolutionWidth = xmldoc.createElement("Resolution_Width");
				resolutionWidth.appendChild(xmldoc.createTextNode(asset.getResolutionWidth().toString()));
				assetElement.appendChild(resolutionWidth);
			}
			if (asset.getResolutionHeight() != null)
			{
				Element resolutionHeight = xmldoc.createElement("Resolution_Height");
				resolutionHeight.appendChild(xmldoc.createTextNode(asset.getResolutionHeight().toString()));
				assetElement.appendChild(resolutionHeight);
			}
			if (asset.getOwner() != null)
			{
				Element owner = xmldoc.createElement("Owner");
				owner.appendChild(xmldoc.createTextNode(asset.getOwner()));
				assetElement.appendChild(owner);
			}
			if (asset.getExternalURL() != null)
			{
				Element externalURL = xmldoc.createElement("external_url");
				externalURL.appendChild(xmldoc.createTextNode(asset.getExternalURL()));
				assetElement.appendChild(externalURL);
			}
		}
		return xmldoc;
	}

	/**
	 * Pairs the nth key with the nth value by walking keySet and values side by side, relying on
	 * both views of the same map iterating in the same order. Each pair becomes a lang element
	 * with a code attribute and the text as content, and map order decides child order.
	 */
	private void addI18n(Document xmldoc, Element element, HashMap i18n) {
		Iterator keySetIterator = i18n.keySet().iterator();
		Iterator valuesIterator = i18n.values().iterator();
		while(keySetIterator.hasNext())
		{
			String langCode = (String)keySetIterator.next();
			String text = (String)valuesIterator.next();
			Element langElement = xmldoc.createElement("lang");
			langElement.setAttribute("code", langCode);
			langElement.appendChild(xmldoc.createTextNode(text));
			element.appendChild(langElement);
		}
	}

	/**
	 * Converts milliseconds to H:MM:SS with zero-padded minutes and seconds and no cap on hours.
	 * For 3725000 ms, seconds are 3725 % 60 = 5, minutes 62 % 60 = 2 and hours 1, giving 1:02:05.
	 * Fractions of a second are dropped.
	 */
	private String runtime(long milliseconds) {
		int seconds = (int)(milliseconds/1000) % 60 ;
		int minutes = (int)(milliseconds/(1000*60)) % 60;
		int hours   = (int)((milliseconds/(1000*60*60)) );
		return new String(hours + ((minutes < 10)?":0"+minutes:":"+minutes) + ((seconds < 10)?":0"+seconds:":"+seconds));
	}

	/**
	 * Wraps Value in a text node under a new child of assetElement named Name; used for the fields
	 * that have no localized form.
	 */
	private void appendChild(Element assetElement, String Name, String Value, Document xmldoc) {
		Element aElement = xmldoc.createElement(Name);
		aElement.appendChild(xmldoc.createTextNode(Value));
		assetElement.appendChild(aElement);
	}
}
