/*
 * Runs manual acceptance checks of AssetFacade against a running server. main builds one instance
 * and runs the asset create/update/delete check, then the target-audience check, then the search
 * check. Each check builds its own facade from the host and port system properties, adds data,
 * reads it back, prints true/false comparisons to standard output and removes what it added. The
 * three EXAMPLE_ASSET fields are built once per instance by the static factories and used by the
 * search check to insert, to check results and, through their IDs, to clean up.
 */
package com.cynoro.bali.util.test;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.Importer;
import com.cynoro.bali.asset.adi.Price;
import com.cynoro.bali.asset.adi.SearchCriteria;
import com.cynoro.bali.asset.adi.SearchDetails;
import com.cynoro.bali.asset.adi.TargetAudience;
import com.cynoro.bali.asset.adi.TitleAsset;
import com.cynoro.bali.asset.facade.AssetFacade;
import com.cynoro.bali.exception.InstanceNotFoundException;
import com.cynoro.bali.util.configuration.BaliConfiguration;
import com.cynoro.bali.util.configuration.DefaultLoginRequestor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AcceptanceTest {

	/**
	 * Read once per instance from system properties, falling back to the built-in defaults; every
	 * check joins host and port into an http URL with no trailing path.
	 */
	private final String BAHAMAS_HOST = System.getProperty("bahamas.host", "10.45.0.6");
	private final String BAHAMAS_PORT = System.getProperty("bahamas.port", "8888");
	/**
	 * Fixed credentials handed to DefaultLoginRequestor by each check.
	 */
	private final String BAHAMAS_USER = "user";
	private final String BAHAMAS_PASSWORD = "password";

	/**
	 * Built during construction, so the same Asset objects that newSearchAssetAPI adds are the
	 * ones later passed to contains on the search results, which makes those checks depend on
	 * Asset.equals.
	 */
	public final Asset EXAMPLE_ASSET1 = example_asset1();
	public final Asset EXAMPLE_ASSET2 = example_asset2();
	public final Asset EXAMPLE_ASSET3 = example_asset3();

	/**
	 * Each check catches its own exceptions, so a failure in one still lets the following checks
	 * run.
	 */
	public static void main(String[] args) {
		AcceptanceTest at = new AcceptanceTest();
		at.newAssetAPI();
		at.newTargetAudienceAPI();
		at.newSearchAssetAPI();
	}
	
	/**
	 * Returns true only when every asset-level getter pair and every TitleAsset getter pair
	 * compares equal under ==, which for object values means the same instance. Both arguments and
	 * their getTitleAsset results must be non-null, or a NullPointerException is thrown before any
	 * comparison.
	 */
	public boolean AssetEqualAsset(Asset asset1, Asset asset2) {

		TitleAsset ta1 = asset1.getTitleAsset();
		TitleAsset ta2 = asset2.getTitleAsset();

		boolean assetResult;
		// All six asset-level comparisons must hold; && stops at the first mismatch.
		assetResult = (asset1.getAssetID() == asset2.getAssetID())
				&& (asset1.getAssetType() == asset2.getAssetType())
				&& (asset1.getCreationDate() == asset2.getCreationDate())
				&& (asset1.getImporter() == asset2.getImporter())
				&& (asset1.getProfiles() == asset2.getProfiles())
				&& (asset1.getPrices() == asset2.getPrices());

		boolean titleResult;
		titleResult = (ta1.getArtist() == ta2.getArtist())
				&& (ta1.getActor() == ta2.getActor())
				&& (ta1.getAlbumTitle() == ta2.getAlbumTitle())
				&& (ta1.getAwardsAndFestivals() == ta2.getAwardsAndFestivals())
				&& (ta1.getCountryOfOrigin() == ta2.getCountryOfOrigin())
				&& (ta1.getTitle() == ta2.getTitle())
				&& (ta1.getDate() == ta2.getDate())
				&& (ta1.getReleaseDate() == ta2.getReleaseDate())
				&& (ta1.getSongNumber() == ta2.getSongNumber())
				&& (ta1.getSummary() == ta2.getSummary())
				&& (ta1.getLongSummary() == ta2.getLongSummary())
				&& (ta1.getRating() == ta2.getRating())
				&& (ta1.getRunTime() == ta2.getRunTime())
				&& (ta1.getGenre() == ta2.getGenre())
				&& (ta1.getSubGenre1() == ta2.getSubGenre1())
				&& (ta1.getSubGenre2() == ta2.getSubGenre2())
				&& (ta1.getDirector() == ta2.getDirector())
				&& (ta1.getTrailer() == ta2.getTrailer())
				&& (ta1.getAudio() == ta2.getAudio())
				&& (ta1.getCollections() == ta2.getCollections())
				&& (ta1.getSubtitles() == ta2.getSubtitles())
				&& (ta1.getStudio() == ta2.getStudio())
				&& (ta1.getEpisodeNumber() == ta2.getEpisodeNumber())
				&& (ta1.getTargetAudience() == ta2.getTargetAudience())
				&& (ta1.getRestrictedVODBussinessModel() == ta2
						.getRestrictedVODBussinessModel())
				&& (ta1.getShortTitle() == ta2.getShortTitle());

		return assetResult && titleResult;
	}

	/**
	 * Creates an asset, reads it back, replaces it with a second asset under the same ID, reads
	 * that back, then deletes it and confirms the lookup fails.
	 */
	public void newAssetAPI() {

		try {

			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			BaliConfiguration baliConfiguration = new BaliConfiguration(url,
					new DefaultLoginRequestor(login, password));

			AssetFacade assetFacade = AssetFacade
					.createInstance(baliConfiguration);

			/* crear instancia de un asset */

			TitleAsset titleAsset = new TitleAsset("test_title", new HashMap(),
					"2010/04/29", "2010/04/30", "test_album_title",
					Integer.valueOf(12), "test_summary", "test_long_summary",
					new HashMap(), new HashMap(), "test_rating", new HashMap(),
					new Long(5700000), "test_genre", new HashMap(),
					"string_subGenre1", new HashMap(), "test_subGenre2",
					new HashMap(), "test_artist", "test_director",
					"test_actor", "test_countryOfOrigin", "test_trailer",
					new ArrayList(), new HashMap(), new ArrayList(),
					new ArrayList(), "test_studio", "test_awardsAndFestivals",
					"test_episodeNumber", "test_targetAudience", new HashMap(),
					"test_shortTitle", "test_vodModel", "test_number",
					"test_name");

			// Profile keys map to media file names; asset2 uses the same keys with different
			// files, so the update changes values rather than keys.
			HashMap profiles = new HashMap();
			profiles.put("p1", "animatrix01_t_p1.mpg");
			profiles.put("p2", "animatrix01_t_p2.mpg");
			Collection prices = new ArrayList();
			prices.add(new Price("test_criteria", "EUR", 20.0f));
			Importer importer = new Importer("test_original_id", "test_platform");
			Map<String, String> properties = new HashMap<String, String>();
			// The nulls and the Long passed here are the same in asset and asset2, so the update
			// differs only in type, title data, profiles and prices.
			Asset asset = new Asset("my_test_asset", "movie", null, null,
					new Long(10), false, null, null, null, null, titleAsset,
					profiles, prices, importer, properties);
			TitleAsset titleAsset2 = new TitleAsset("test_title2",
					new HashMap(), "2010/04/29", "2010/04/30",
					"test_album_title2", Integer.valueOf(12), "test_summary",
					"test_long_summary2", new HashMap(), new HashMap(),
					"test_rating2", new HashMap(), new Long(5700000),
					"test_genre2", new HashMap(), "string_subGenre12",
					new HashMap(), "test_subGenre2", new HashMap(),
					"test_artist2", "test_director", "test_actor2",
					"test_countryOfOrigin", "test_trailer2", new ArrayList(),
					new HashMap(), new ArrayList(), new ArrayList(),
					"test_studio2", "test_awardsAndFestivals2",
					"test_episodeNumber", "test_targetAudience2",
					new HashMap(), "test_shortTitle2", "test_vodModel",
					"test_number", "test_name");
			HashMap profiles2 = new HashMap();
			profiles2.put("p1", "nemo01_t_p2.mpg");
			profiles2.put("p2", "nemo01_t_p1.mpg");
			Collection prices2 = new ArrayList();
			prices2.add(new Price("test_criteria2", "YEN", 25.0f));
			prices2.add(new Price("test_criteria", "EUR", 20.0f));
			// Same ID as asset, so updateAsset targets the stored record. assetFromFacade is read
			// before the update, so the first printed comparison checks the original asset and the
			// second checks asset2. prices2 keeps the EUR price and adds a second one.
			Asset asset2 = new Asset("my_test_asset", "music", null, null,
					new Long(10), false, null, null, null, null, titleAsset2,
					profiles2, prices2, importer, properties);

			/* add del asset */
			assetFacade.addAsset(asset);

			/* find del asset creado */
			Asset assetFromFacade = assetFacade.findAsset("my_test_asset");

			/* update del asset creado */
			assetFacade.updateAsset(asset2);

			/* find del asset actualizado */
			Asset assetUpdate = assetFacade.findAsset("my_test_asset");

			/* Testear que el asset devuelto por el bahamas es igual al creado */

			System.out.println("Create and findAsset: "
					+ asset.equals(assetFromFacade));

			/* Testear que el asset devuelto por el bahamas es igual al actualizado */

			System.out.println("Update and findAsset: "
					+ asset2.equals(assetUpdate));

			/* delete del asset */
			assetFacade.removeAsset("my_test_asset");

			/* find del asset */
			try {
				// If this lookup succeeds, nothing is printed; only the InstanceNotFoundException
				// path reports the delete as successful.
				assetFacade.findAsset("my_test_asset");
			} catch (InstanceNotFoundException e) {
				System.out.println("Delete asset ok");
			}

		} catch (Exception e) {
			// Any failure before removeAsset also ends here, which leaves my_test_asset on the
			// server and can make addAsset fail on the next run.
			e.printStackTrace();
		}
	}

	/**
	 * Adds one target audience, checks that the full listing contains it, removes it by ID, and
	 * checks that the listing no longer contains it.
	 */
	public void newTargetAudienceAPI() {

		try {

			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			BaliConfiguration baliConfiguration = new BaliConfiguration(url,
					new DefaultLoginRequestor(login, password));

			AssetFacade assetFacade = AssetFacade
					.createInstance(baliConfiguration);

			// The first argument is the ID that removeTargetAudience later uses, so the two
			// strings must stay identical for the removal to match. Both contains checks rely on
			// TargetAudience.equals.
			TargetAudience ta = new TargetAudience("target_audience_id",
					"target_audience_value");

			/* add del target_audience */
			assetFacade.addTargetAudience(ta);

			/* find del target_audience creado */
			Collection tas = assetFacade.findTargetAudiences();

			/* Testear que la collection de target_audiences devuelta por el
			 * bahamas contiene el creado */

			System.out.println("Create and find target audiences: "
					+ tas.contains(ta));

			/* delete del target_audience */
			assetFacade.removeTargetAudience("target_audience_id");

			/* find del target_audience eliminado */
			Collection tas2 = assetFacade.findTargetAudiences();

			/* Testear que la collection de target_audiences devuelta por el
			 * bahamas no contiene el creado */

			System.out.println("Delete target audiences: "
					+ !tas2.contains(ta));

		} catch (Exception e) {
			// An exception after addTargetAudience skips the removal, leaving target_audience_id
			// on the server.
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the three example assets, runs three searches with growing criteria and different
	 * ordering, and prints whether each result contains exactly the expected examples. It then
	 * removes the examples by ID.
	 */
	public void newSearchAssetAPI() {
		try {
			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			BaliConfiguration baliConfiguration = new BaliConfiguration(url,
					new DefaultLoginRequestor(login, password));

			AssetFacade assetFacade = AssetFacade
					.createInstance(baliConfiguration);
			System.out.println("----------- Init -----------");
			System.out.println("Create test assets");
			// Adding fails if a previous run left these IDs behind, and control then skips
			// straight to the catch, past the cleanup.
			assetFacade.addAsset(EXAMPLE_ASSET1);
			assetFacade.addAsset(EXAMPLE_ASSET2);
			assetFacade.addAsset(EXAMPLE_ASSET3);

			// Al menos criterio de fullsearch
			System.out.println("----------- Run -----------");
			Collection c = new ArrayList();
			Collection c2 = new ArrayList();
			
			c.add("bruce");
			c2.add("chan");

			// Two OR criteria on the actor field, one per search term. The check below expects
			// EXAMPLE_ASSET1 and EXAMPLE_ASSET2 to match and EXAMPLE_ASSET3 not to.
			SearchCriteria search1 = new SearchCriteria(SearchCriteria.OR, SearchCriteria.ACTOR_SEARCH, c);
			SearchCriteria search11 = new SearchCriteria(SearchCriteria.OR, SearchCriteria.ACTOR_SEARCH, c2);

			Collection criterias = new ArrayList();

			criterias.add(search1);
			criterias.add(search11);

			SearchDetails details = new SearchDetails();

			// With the default SearchDetails, the check passes only if both expected assets are in
			// the returned collection and the third is absent.
			Collection assets = assetFacade.findAssets(criterias, details, 1,
					3);

			boolean shouldBeContainded1 = assets.contains(EXAMPLE_ASSET1)
					&& assets.contains(EXAMPLE_ASSET2);
			boolean shouldNotBeContainded = !assets.contains(EXAMPLE_ASSET3);

			boolean find = shouldBeContainded1 && shouldNotBeContainded;
			System.out.println("Find asset by criteria: " + find);

			// Order & sorting

			details.setOrder(SearchDetails.ORDER_ASC);
			// Ascending title sort with the last argument reduced to 1. The check expects only
			// EXAMPLE_ASSET2, whose title argument "a title" sorts before EXAMPLE_ASSET1's
			// "test_title".
			details.setSorting(SearchDetails.TITLE_SORT);

			Collection assets2 = assetFacade.findAssets(criterias, details, 1,
					1);

			boolean shouldNotBeContainded2 = !assets2.contains(EXAMPLE_ASSET1);
			boolean shouldBeContainded2 = assets2.contains(EXAMPLE_ASSET2);
			boolean shouldNotBeContainded3 = !assets2.contains(EXAMPLE_ASSET3);

			boolean find2 = shouldNotBeContainded2 && shouldBeContainded2
					&& shouldNotBeContainded3;
			 System.out.println("Find asset by criteria: " + find2);

			// "and", Teniendo el cuenta el orden y sorting definido.
			Collection d = new ArrayList();
			
			d.add("ani"); 
			
			// An AND criterion on the first subgenre with the term "ani", added to the same list
			// that still holds both actor criteria.
			SearchCriteria search2 = new SearchCriteria(SearchCriteria.AND, SearchCriteria.SUBGENRE1_SEARCH, d);

			criterias.add(search2);

			// Reuses details, so the title ordering set above still applies. The check expects
			// EXAMPLE_ASSET1 alone, since EXAMPLE_ASSET2 lacks the subgenre term and
			// EXAMPLE_ASSET3 is not matched by the actor terms.
			Collection assets3 = assetFacade.findAssets(criterias, details, 1,
					2);

			boolean shouldBeContained4 = assets3.contains(EXAMPLE_ASSET1);

			boolean shouldNotBeContained4 = (!assets3.contains(EXAMPLE_ASSET2))
					&& (!assets3.contains(EXAMPLE_ASSET3));

			boolean find3 = shouldBeContained4 && shouldNotBeContained4;
			System.out.println("Find asset by criteria: " + find3);

			// cleanup

			System.out.println("----------- Cleanup -----------");
			System.out.println("Delete test assets");
			// These IDs must match the first Asset constructor argument in each example factory,
			// or the examples stay on the server.
			assetFacade.removeAsset("my_test_asset1");
			assetFacade.removeAsset("my_test_asset2");
			assetFacade.removeAsset("my_test_asset3");

		} catch (Exception e) {
			// Any exception from an earlier step skips the three removals above.
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fixed movie asset; its title, actor and subgenre values are what the search checks
	 * above expect to match. The other two factories follow the same steps with their own values.
	 */
	private static Asset example_asset1() {
		TitleAsset titleAsset = new TitleAsset("test_title", new HashMap(),
				"2010/04/29", "2010/04/30", "test_album_title",
				Integer.valueOf(12), "test_summary", "test_long_summary",
				new HashMap(), new HashMap(), "test_rating", new HashMap(),
				new Long(5700000), "test_genre", new HashMap(), "animation", new HashMap(),
				"comedy", new HashMap(), "Yei nam", "Chun Li",
				"Bruce Lee", "EEUU", "test_trailer",
				new ArrayList(), new HashMap(), new ArrayList(),
				new ArrayList(), "test_studio", "Toronto Festival",
				"test_episodeNumber", "test_targetAudience", new HashMap(),
				"This is a short title", "test_vodModel", "test_number",
				"test_name");

		HashMap profiles = new HashMap();
		profiles.put("p1", "animatrix01_t_p1.mpg");
		profiles.put("p2", "animatrix01_t_p2.mpg");
		Collection prices = new ArrayList();
		prices.add(new Price("test_criteria", "EUR", 20.0f));
		Importer importer = new Importer("test_original_id", "test_platform");
		Map<String, String> properties = new HashMap<String, String>();
		Asset asset = new Asset("my_test_asset1", "movie", null, null, new Long(
				10), false, null, null, null, null, titleAsset, profiles,
				prices, importer, properties);

		return asset;
	}

	/**
	 * Uses the profile keys pr1 and pr2 and title values that differ from the other examples, so
	 * the title sort and subgenre filter can tell it apart.
	 */
	private static Asset example_asset2() {
		TitleAsset titleAsset = new TitleAsset("a title", new HashMap(), "2010/04/29", "2010/04/30",
				"test_album_title", Integer.valueOf(12), "Summary of the movie",
				"test_long_summary", new HashMap(), new HashMap(), "test_rating",
				new HashMap(), new Long(5700000), "comedy", new HashMap(), "horror",
				new HashMap(), "western", new HashMap(), "test_artist",
				"Chan Li", "Jackie Chan", "USA", "test_trailer",
				new ArrayList(), new HashMap(), new ArrayList(),
				new ArrayList(), "test_studio", "test_awardsAndFestivals",
				"test_episodeNumber", "test_targetAudience", new HashMap(),
				"test_shortTitle", "test_vodModel", "test_number", "test_name");
		HashMap profiles = new HashMap();
		profiles.put("pr1", "animatrix01_t_p1.mpg");
		profiles.put("pr2", "animatrix01_t_p2.mpg");
		Collection prices = new ArrayList();
		prices.add(new Price("test_criteria", "EUR", 20.0f));
		Importer importer = new Importer("test_original_id", "test_platform");
		Map<String, String> properties = new HashMap<String, String>();
		Asset asset = new Asset("my_test_asset2", "movie", null, null, new Long(
				10), false, null, null, null, null, titleAsset, profiles,
				prices, importer, properties);
		return asset;
	}

	/**
	 * Its actor value is chosen so that the actor searches are expected to exclude it, even though
	 * it shares a subgenre with EXAMPLE_ASSET1.
	 */
	private static Asset example_asset3() {
		TitleAsset titleAsset = new TitleAsset("Deep blue sea", new HashMap(), "2010/04/29",
				"2010/04/30", "test_album_title", Integer.valueOf(12),
				"Kung Fu", "test_long_summary", new HashMap(), new HashMap(),
				"test_rating", new HashMap(), new Long(5700000), "test_genre",
				new HashMap(), "animation", new HashMap(), "horror",
				new HashMap(), "unknown artist", "James Cameron",
				"Jackie Lee", "USA", "test_trailer", new ArrayList(),
				new HashMap(), new ArrayList(), new ArrayList(),
				"test_studio", "Toronto Awards", "test_episodeNumber",
				"test_targetAudience", new HashMap(), "test_shortTitle",
				"test_vodModel", "test_number", "test_name");
		HashMap profiles = new HashMap();
		profiles.put("po1", "animatrix01_t_p1.mpg");
		profiles.put("po2", "animatrix01_t_p2.mpg");
		Collection prices = new ArrayList();
		prices.add(new Price("test_criteria", "EUR", 20.0f));
		Importer importer = new Importer("test_original_id", "test_platform");
		Map<String, String> properties = new HashMap<String, String>();
		Asset asset = new Asset("my_test_asset3", "movie", null, null, new Long(
				10), false, null, null, null, null, titleAsset, profiles,
				prices, importer, properties);
		return asset;
	}

}
