/*
 * Checks the translations that TranslationFacade performs in three directions: OldAsset to Asset,
 * Asset to OldAsset, and a collection of SearchCriteria plus SearchDetails to AssetSearch. main
 * builds fixture objects filled with "test" values and single-entry maps, then runs the three
 * check methods in turn and prints each boolean outcome. Each check calls tf.translate and then
 * compares getters on the source against getters on the result, combining everything with &&. The
 * only state the checks share is the facade held in tf.
 */
package com.cynoro.bali.util.test;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.AssetSearch;
import com.cynoro.bali.asset.adi.Importer;
import com.cynoro.bali.asset.adi.OldAsset;
import com.cynoro.bali.asset.adi.OldTitleAsset;
import com.cynoro.bali.asset.adi.SearchCriteria;
import com.cynoro.bali.asset.adi.SearchDetails;
import com.cynoro.bali.asset.adi.TitleAsset;
import com.cynoro.bali.asset.facade.TranslationFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class TranslationFacadeTest {

	/**
	 * One facade instance serves all three checks; translate is overloaded, so the type of the
	 * argument passed in picks the direction of each translation.
	 */
	private TranslationFacade tf = new TranslationFacade();
	
	public TranslationFacadeTest() {
		super();
	}
	
	/**
	 * Returns true only if every compared getter pair matches after translating old into an Asset.
	 * Each comparison uses ==, so object-typed values match only when the result holds the very
	 * same instance as the source. A null title asset on either side makes the title comparisons
	 * throw a NullPointerException.
	 */
	public boolean oldAsset2Asset(OldAsset old) {
		Asset a = tf.translate(old);
		TitleAsset ta = a.getTitleAsset();
		OldTitleAsset oldTA = old.getTitleAsset(); 
		boolean assetResult = a.getAssetID() == old.getAssetID() && 
				a.getAssetType() == old.getAssetType() &&
				a.getCreationDate() == old.getCreationDate() && 
				old.getProfiles() == a.getProfiles();
		
		// && short-circuits, so the first mismatching field stops evaluation, and the boolean
		// result does not say which field differed.
		boolean titleAssetResult = oldTA.getActor1() == ta.getActor1() && 
			oldTA.getActor2() == ta.getActor2() &&
			oldTA.getActor3() == ta.getActor3() &&
			oldTA.getActor4() == ta.getActor4() &&
			oldTA.getActor5() == ta.getActor5() &&
			oldTA.getAlbumTitle() == ta.getAlbumTitle() &&
			oldTA.getArtist() == ta.getArtist() &&
			oldTA.getCollections() == ta.getCollections() &&
			oldTA.getCountry1() == ta.getCountry1() &&
			oldTA.getCountry2() == ta.getCountry2() &&
			oldTA.getCountry3() == ta.getCountry3() &&
			oldTA.getDate() == ta.getDate() &&
			oldTA.getDirector() == ta.getDirector() &&
			oldTA.getGenre() == ta.getGenre() &&
			oldTA.getGenreI18n() == ta.getGenreI18n() &&
			oldTA.getLongSummary() == ta.getLongSummary() &&
			oldTA.getLongSummaryI18n() == ta.getLongSummaryI18n() &&
			oldTA.getRating() == ta.getRating() &&
			oldTA.getRatingI18n() == ta.getRatingI18n() &&
			oldTA.getReleaseDate() == ta.getReleaseDate() &&
			oldTA.getRunTime() == ta.getRunTime() &&
			oldTA.getSongNumber() == ta.getSongNumber() &&
			oldTA.getSubGenre1() == ta.getSubGenre1() && 
			oldTA.getSubGenre1I18n() == ta.getSubGenre1I18n() && 
			oldTA.getSubGenre2() == ta.getSubGenre2() && 
			oldTA.getSubGenre2I18n() == ta.getSubGenre2I18n() && 
			oldTA.getSummary() == ta.getSummary() && 
			oldTA.getSummaryI18n() == ta.getSummaryI18n() && 
			oldTA.getTitle() == ta.getTitle() && 
			oldTA.getTitleI18n() == ta.getTitleI18n() && 
			oldTA.getTrailer() == ta.getTrailer();
		
		return assetResult && titleAssetResult;
	}
	
	/**
	 * Mirrors oldAsset2Asset in the other direction, with the same asset-level and title-level
	 * comparison lists, so a field added to one method needs adding to the other to keep both
	 * checks equal in scope.
	 */
	public boolean asset2OldAsset(Asset a) {
		OldAsset old = tf.translate(a);
		TitleAsset ta = a.getTitleAsset();
		OldTitleAsset oldTA = old.getTitleAsset(); 
		boolean assetResult = a.getAssetID() == old.getAssetID() && 
				a.getAssetType() == old.getAssetType() &&
				a.getCreationDate() == old.getCreationDate() && 
				old.getProfiles() == a.getProfiles();
		
		boolean titleAssetResult = oldTA.getActor1() == ta.getActor1() && 
			oldTA.getActor2() == ta.getActor2() &&
			oldTA.getActor3() == ta.getActor3() &&
			oldTA.getActor4() == ta.getActor4() &&
			oldTA.getActor5() == ta.getActor5() &&
			oldTA.getAlbumTitle() == ta.getAlbumTitle() &&
			oldTA.getArtist() == ta.getArtist() &&
			oldTA.getCollections() == ta.getCollections() &&
			oldTA.getCountry1() == ta.getCountry1() &&
			oldTA.getCountry2() == ta.getCountry2() &&
			oldTA.getCountry3() == ta.getCountry3() &&
			oldTA.getDate() == ta.getDate() &&
			oldTA.getDirector() == ta.getDirector() &&
			oldTA.getGenre() == ta.getGenre() &&
			oldTA.getGenreI18n() == ta.getGenreI18n() &&
			oldTA.getLongSummary() == ta.getLongSummary() &&
			oldTA.getLongSummaryI18n() == ta.getLongSummaryI18n() &&
			oldTA.getRating() == ta.getRating() &&
			oldTA.getRatingI18n() == ta.getRatingI18n() &&
			oldTA.getReleaseDate() == ta.getReleaseDate() &&
			oldTA.getRunTime() == ta.getRunTime() &&
			oldTA.getSongNumber() == ta.getSongNumber() &&
			oldTA.getSubGenre1() == ta.getSubGenre1() && 
			oldTA.getSubGenre1I18n() == ta.getSubGenre1I18n() && 
			oldTA.getSubGenre2() == ta.getSubGenre2() && 
			oldTA.getSubGenre2I18n() == ta.getSubGenre2I18n() && 
			oldTA.getSummary() == ta.getSummary() && 
			oldTA.getSummaryI18n() == ta.getSummaryI18n() && 
			oldTA.getTitle() == ta.getTitle() && 
			oldTA.getTitleI18n() == ta.getTitleI18n() && 
			oldTA.getTrailer() == ta.getTrailer();
		
		return assetResult && titleAssetResult;
	}

	/**
	 * Builds eleven criteria and translates them together with det and the paging values. Some
	 * criteria take an operator (OR, NOT) as the first argument and others do not; some carry an
	 * empty list and others a string value. It then checks both the paging and sort fields and the
	 * mapped criteria values.
	 */
	public boolean newSearch2OldSearch(SearchDetails det, int startIndex, int count) {
		SearchCriteria sc1 = new SearchCriteria(SearchCriteria.OR, SearchCriteria.PROFILE_ID_SEARCH, new ArrayList());
		SearchCriteria sc5 = new SearchCriteria(SearchCriteria.PROFILE_ID_SEARCH, new ArrayList());
		SearchCriteria sc2 = new SearchCriteria(SearchCriteria.NOT, SearchCriteria.COLLECTION_SEARCH, new ArrayList());
		SearchCriteria sc6 = new SearchCriteria(SearchCriteria.GENRE_SEARCH, "genre");
		SearchCriteria sc7 = new SearchCriteria(SearchCriteria.ID_SEARCH, "id1");
		SearchCriteria sc8 = new SearchCriteria(SearchCriteria.COLLECTION_SEARCH, new ArrayList());
		SearchCriteria sc9 = new SearchCriteria(SearchCriteria.NOT, SearchCriteria.PROFILE_ID_SEARCH, new ArrayList());
		SearchCriteria sc11 = new SearchCriteria(SearchCriteria.RATING_SEARCH, "rating1");
		SearchCriteria sc13 = new SearchCriteria(SearchCriteria.SUMMARY_SEARCH, "summ1");
		SearchCriteria sc14 = new SearchCriteria(SearchCriteria.TITLE_SEARCH, "title1");
		SearchCriteria sc15 = new SearchCriteria(SearchCriteria.SHORT_TITLE_SEARCH, "shortTitle1");
		
		// Insertion order is sc1, sc2, sc6, sc7, sc8, sc9, sc11, sc13, sc14, sc15 and then sc5.
		// The plain profile-ID criterion therefore comes after the OR and NOT profile-ID criteria.
		Collection criterias = new ArrayList();
		criterias.add(sc1);
		criterias.add(sc2);
		criterias.add(sc6);
		criterias.add(sc7);
		criterias.add(sc8);
		criterias.add(sc9);
		criterias.add(sc11);
		criterias.add(sc13);
		criterias.add(sc14);
		criterias.add(sc15);
		criterias.add(sc5);
		
		AssetSearch old = tf.translate(criterias, det, startIndex, count);
		
		// Paging values are compared with the arguments passed in. Language, order and sorting use
		// equals, which throws if the translated getter returns null. The two dates use ==.
		boolean searchDetailsResult = old.getCount() == count &&
			old.getStartIndex() == startIndex &&
			old.getLang().equals(det.getLang()) &&
			old.getOrder().equals(det.getOrder()) &&
			old.getSorting().equals(det.getSorting()) &&
			old.getStartDate() == det.getStartDate() &&
			old.getEndDate() == det.getEndDate();
		
		// String searches must come back exactly as the criteria values: id1, summ1, title1, and
		// shortTitle1, which is read through getTitleSummarySearch. List-valued fields only need
		// to be non-null.
		boolean criteriasResult = old.getCollections() != null &&
			old.getGenres() != null &&
			old.getProfiles() != null &&
			old.getRatings() != null &&
			old.getEndDate() != null &&
			old.getStartDate() != null &&
			old.getIdSearch().equals("id1") &&
			old.getSummarySearch().equals("summ1") &&
			old.getTitleSearch().equals("title1") &&
			old.getTitleSummarySearch().equals("shortTitle1");
		
		return searchDetailsResult && criteriasResult;
	}

	public static void main(String args[]) {
		// Each map and collection holds a single "test" entry. Localized text maps are keyed "en",
		// while profiles and the newer title maps are keyed "default".
		HashMap genres = new HashMap();
		genres.put("en", "test");
		
		HashMap longSummaries = new HashMap();
		longSummaries.put("en", "test");
		
		HashMap ratings = new HashMap();
		ratings.put("en", "test");
		
		HashMap subGenres1 = new HashMap();
		subGenres1.put("en", "test");
		
		HashMap subGenres2 = new HashMap();
		subGenres2.put("en", "test");
		
		HashMap summaries = new HashMap();
		summaries.put("en", "test");
		
		HashMap titles = new HashMap();
		titles.put("en", "test");
		
		Collection collections = new ArrayList();
		collections.add("test");
		
		HashMap profiles = new HashMap();
		profiles.put("default", "test");
		
		Collection audio = new ArrayList();
		audio.add("test");
		
		Collection subtitles = new ArrayList();
		subtitles.add("test");
		
		HashMap shortTitles = new HashMap();
		shortTitles.put("default", "test");
		
		HashMap episodeSummaries = new HashMap();
		episodeSummaries.put("default", "test");
		
		
		HashMap episodeTitles = new HashMap();
		episodeTitles.put("default", "test");
		
		HashMap targetAudiences = new HashMap();
		targetAudiences.put("default", "test");
		
		// Both are 1 and are passed unchanged to newSearch2OldSearch, which expects to read the
		// same values back from the AssetSearch.
		int startIndex = 1;
		int count = 1;
		
	    SearchDetails det = new SearchDetails(SearchDetails.TITLE_SORT, SearchDetails.ORDER_ASC, "en");
	    // Two separate Date objects are created, so start and end may differ by a millisecond. The
	    // search check reads both back through getters.
	    det.setStartDate(new Date());
	    det.setEndDate(new Date());

		TranslationFacadeTest tft = new TranslationFacadeTest();
		
		// The same titles, summaries and other map instances are passed to both the old and the
		// new title assets, so the two fixtures share them.
		OldTitleAsset oldTA = new OldTitleAsset("test", titles, "test", "test", "test", new Integer(0), "test", summaries, "test", longSummaries, "test", ratings, new Long(0), 
				"test", genres, "test", subGenres1, "test", subGenres2, "test", "test", "test", "test", "test", "test", "test", "test", "test", "test", "test", collections);
		OldAsset old = new OldAsset("test", "test", new Long(0), oldTA, profiles);
		
		TitleAsset ta = new TitleAsset("test", titles, "test", "test", "test", 
				new Integer(0), "test", "test", summaries, longSummaries, "test", ratings,
				new Long(0), "test", genres, "test", subGenres1, "test", subGenres2, "test", "test", "test", "test", "test", 
				collections, shortTitles, audio, subtitles, "test", "test", "test", "test", targetAudiences, "test", "test", "test", "test");
		// Several constructor arguments are null; only ta, profiles, the numeric and boolean
		// values, and the trailing list, Importer and map are filled.
		Asset a = new Asset("test", "test", null, null, new Long(0), false, 
				null, null, null, null, ta, profiles, 
				new ArrayList(), new Importer(), new HashMap());
		
		// The checks run in this order. A failing comparison prints false, while an exception
		// thrown inside a check ends main before the later lines print.
		System.out.println("Running translation OldAsset -> NewAsset: " + tft.oldAsset2Asset(old) + "\n");
		System.out.println("Running translation NewAsset -> OldAsset: " + tft.asset2OldAsset(a) + "\n");
		System.out.println("Running translation SearchCriteria + SearchDetails -> AssetSearch: " + tft.newSearch2OldSearch(det, startIndex, count) + "\n");
	}
}
