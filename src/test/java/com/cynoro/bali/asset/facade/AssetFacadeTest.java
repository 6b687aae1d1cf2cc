package com.cynoro.bali.asset.facade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cynoro.bali.StandInTestCase;
import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.AssetImage;
import com.cynoro.bali.asset.adi.AssetProfiles;
import com.cynoro.bali.asset.adi.OldAsset;
import com.cynoro.bali.asset.adi.SearchCriteria;
import com.cynoro.bali.asset.adi.SearchDetails;
import com.cynoro.bali.asset.xml.AssetsEncoder;
import com.cynoro.bali.exception.DuplicateInstanceException;
import com.cynoro.bali.exception.InstanceNotFoundException;
import com.cynoro.bali.util.test.EncodingParsingTest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.Test;

/** Jobs 2 to 5 and 12: assets, search, images, asset profiles and server facts. */
public class AssetFacadeTest extends StandInTestCase {

    /**
     * JUnit 4 creates a new test instance for every test method, so each test gets its own example
     * objects.
     */
    private final EncodingParsingTest examples = new EncodingParsingTest();

    @Test
    public void assetsAreAddedFoundUpdatedAndRemoved() throws Exception {
        AssetFacade facade = assetFacade();
        Asset first = asset("a1", "First");
        Asset second = asset("a2", "Second");
        Asset nemo = examples.EXAMPLE_I18N_ASSET;
        facade.addAsset(first);
        Properties properties = new Properties();
        properties.setProperty("origin", "test");
        // The batch add receives a mutable ArrayList copy of the immutable List.of, and Properties
        // that carry an origin entry.
        facade.addAssets(new ArrayList(List.of(second, nemo)), properties);

        assertEquals(first, facade.findAsset("a1"));
        // The i18n example is stored under the id nemo.mpg, and reading it back gives an asset
        // equal to the one sent.
        assertEquals(nemo, facade.findAsset("nemo.mpg"));
        // Asking with the language "es" returns the Spanish summary in place of the
        // default-language one.
        assertEquals("Resumen de Nemo", facade.findAsset("nemo.mpg", "es").getTitleAsset().getSummary());
        assertEquals(3, facade.findAssets().size());
        assertTrue(titles(facade.findAssets("es")).contains("Nemo"));
        // findMasterAsset resolves the name of a derived file (nemo_flv.flv) to the asset it
        // belongs to.
        assertEquals(nemo, facade.findMasterAsset("nemo_flv.flv"));
        // A base asset resolves to its own id.
        assertEquals("a2", facade.findBaseAssetID("a2"));

        first.getTitleAsset().setTitle("First again");
        facade.updateAsset(first);
        second.getTitleAsset().setTitle("Second again");
        // updateAssets also accepts an already encoded Assets XML string, here holding just the
        // second asset.
        facade.updateAssets(new AssetsEncoder(List.of(second)).getEncoding(), new Properties());
        // findAssets keeps the order in which the assets were added, and the two title changes
        // both took effect.
        assertEquals(List.of("First again", "Second again", "Nemo"), titles(facade.findAssets()));

        facade.removeAsset("a2");
        // After removal this lookup returns the text "not_found" and does not throw.
        assertEquals("not_found", facade.findBaseAssetID("a2"));
        // The reply wraps the Bahamas XML in an Assets root, and decoding it must give one asset
        // equal to nemo.
        InputStream reply = new ByteArrayInputStream(
                ("<Assets>" + EncodingParsingTest.EXAMPLE_I18N_ASSET_BAHAMAS_XML + "</Assets>").getBytes());
        assertEquals(List.of(nemo), facade.findAssets(reply));
    }

    @Test
    public void oldAssetsAreTranslatedBeforeTheyAreSent() throws Exception {
        AssetFacade facade = assetFacade();
        // The OldAsset is made by translating a new-model asset, so the facade must accept both
        // models in add and update.
        OldAsset old = new TranslationFacade().translate(asset("old", "Old title"));
        facade.addAsset(old);
        // Whichever model was sent, the asset is read back in the new model with the same title.
        assertEquals("Old title", facade.findAsset("old").getTitleAsset().getTitle());
        old.getTitleAsset().setTitle("New title");
        facade.updateAsset(old);
        assertEquals("New title", facade.findAsset("old").getTitleAsset().getTitle());
    }

    @Test
    public void assetErrors() throws Exception {
        AssetFacade facade = assetFacade();
        facade.addAsset(asset("a1", "First"));
        try {
            facade.addAssets(List.of(asset("a0", "Zero"), asset("a1", "Again")));
            fail("duplicate id accepted");
        } catch (DuplicateInstanceException e) {
            // The message names the offending id in single quotes.
            assertTrue(e.getMessage().contains("'a1'"));
        }
        assertEquals(1, facade.findAssets().size());
        try {
            // The known a1 comes first, yet the unknown zz fails the whole call, and the message
            // quotes 'zz'.
            facade.updateAssets(List.of(asset("a1", "First"), asset("zz", "Unknown")));
            fail("unknown id updated");
        } catch (InstanceNotFoundException e) {
            assertTrue(e.getMessage().contains("'zz'"));
        }
        expectNotFound(() -> facade.removeAsset("zz"));
        expectNotFound(() -> facade.findAsset("zz"));
        expectNotFound(() -> facade.findMasterAsset("zz.mpg"));
    }

    @Test
    public void searchAppliesCriteriaLanguageOrderDatesAndPaging() throws Exception {
        AssetFacade facade = assetFacade();
        // Three assets share the title, actor, date and genre fields. The two with ids a1 and a2
        // share one actor value containing "lee", a3 has a different one, and only a2 gets the
        // accented genre.
        for (Asset asset : List.of(asset("a1", "Beta"), asset("a2", "Alpha"), asset("a3", "Gamma"))) {
            asset.getTitleAsset().setActor(asset.getAssetID().equals("a3") ? "Jackie Chan" : "Bruce Lee");
            asset.getTitleAsset().setDate(Map.of("a1", "01/02/2009", "a2", "01/02/2001", "a3", "15/01/2001")
                    .get(asset.getAssetID()));
            asset.getTitleAsset().setGenre(asset.getAssetID().equals("a2") ? "Animación" : "Acción");
            facade.addAsset(asset);
        }
        facade.addAsset(examples.EXAMPLE_I18N_ASSET);

        // Titles sort descending. An empty language keeps the default metadata.
        SearchDetails byTitle = new SearchDetails(SearchDetails.TITLE_SORT, SearchDetails.ORDER_DSC, "");
        // Type 0 over "lee" returns just the two assets whose actor contains it, ordered Beta,
        // Alpha.
        assertEquals(List.of("Beta", "Alpha"), titles(facade.findAssets(criteria(0, 10, "lee"), byTitle)));
        assertEquals(List.of("Gamma", "Beta", "Alpha"),
                titles(facade.findAssets(criteria(1, 10, "lee", "chan"), byTitle)));
        // Type 2 over "lee" and "bruce" returns exactly the assets whose actor has neither word,
        // so Nemo and Gamma.
        assertEquals(List.of("Nemo", "Gamma"), titles(facade.findAssets(criteria(2, 10, "lee", "bruce"), byTitle)));
        assertEquals(List.of("Beta"), titles(facade.findAssets(criteria(3, 1, "beta"), byTitle)));
        // Lowercase "animación" matches the genre stored as "Animación".
        assertEquals(List.of("Alpha"), titles(facade.findAssets(criteria(0, 4, "animación"), byTitle)));
        // "bet" finds nothing, although the whole word "beta" matched one line earlier, so a
        // prefix is not enough here.
        assertEquals(List.of(), titles(facade.findAssets(criteria(3, 1, "bet"), byTitle)));
        assertEquals(List.of("Gamma", "Alpha"), titles(facade.findAssets(criteria(4, 1, "alpha", "gamma"), byTitle)));
        // Type 5 over "beta" returns every asset except Beta.
        assertEquals(List.of("Nemo", "Gamma", "Alpha"), titles(facade.findAssets(criteria(5, 1, "beta"), byTitle)));
        // The three matches sort Gamma(1), Beta(2), Alpha(3), so start index 3 with count 1
        // returns Alpha. Paging therefore counts from 1.
        assertEquals(List.of("Alpha"), titles(facade.findAssets(criteria(1, 10, "lee", "chan"), byTitle, 3, 1)));

        Collection field = List.of(new SearchCriteria(0, "originalplatform", "Diva"));
        // This field search runs in Spanish and yields Nemo's genre as "Animacion", without the
        // accent.
        assertEquals(List.of("Animacion"), facade.findAssets(field, new SearchDetails("", "", "es")).stream()
                .map(a -> ((Asset) a).getTitleAsset().getGenre()).collect(Collectors.toList()));

        SearchDetails dated = new SearchDetails(SearchDetails.DATE_SORT, SearchDetails.ORDER_ASC, "");
        dated.setStartDate(new Date(978307200000L));
        dated.setEndDate(new Date(1230768000000L));
        // No criteria, so only the date window filters. Beta, the latest of the three dated
        // assets, falls outside it, and the rest come in ascending date order.
        assertEquals(List.of("Gamma", "Alpha", "Nemo"), titles(facade.findAssets(List.of(), dated)));
    }

    @Test
    public void imagesAndCoversAreStoredAndServed() throws Exception {
        AssetFacade facade = assetFacade();
        facade.addAsset(asset("a1", "First"));
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3};
        String image = Base64.getEncoder().encodeToString(png);
        // The first image is replaced by the update. The cover is stored apart from the image and
        // keeps its own value.
        facade.addAssetImage(new AssetImage("a1", "AAAA"));
        facade.updateAssetImage(new AssetImage("a1", image));
        facade.addAssetCover(new AssetImage("a1", "AQID"));
        assertEquals(image, facade.findAssetImage("a1").getImageBase64());
        assertEquals("AQID", facade.findAssetCover("a1").getImageBase64());
        facade.updateAssetCover(new AssetImage("a1", image));

        HTTPFacade http = HTTPFacade.createInstance(configuration("password"));
        // Served URLs return the raw bytes, not the Base64 text that was stored.
        assertArrayEquals(png, http.doGetInputStream(facade.getAssetImageUrl("a1")).readAllBytes());
        assertArrayEquals(png, http.doGetInputStream(facade.getAssetCoverUrl("a1")).readAllBytes());

        facade.addAsset(asset("a2", "Second"));
        // An asset that never got an image or cover reports not found for both.
        expectNotFound(() -> facade.findAssetImage("a2"));
        expectNotFound(() -> facade.findAssetCover("a2"));
        // Storing or replacing media for an unknown asset also fails as not found.
        expectNotFound(() -> facade.addAssetImage(new AssetImage("zz", image)));
        expectNotFound(() -> facade.updateAssetCover(new AssetImage("zz", image)));
    }

    @Test
    public void assetProfilesAreReadAndReplaced() throws Exception {
        AssetFacade facade = assetFacade();
        facade.addAsset(asset("a1", "First"));
        // A fresh asset from asset() has one "hd" profile named after its id.
        assertEquals(Map.of("hd", "a1_hd.mpg"), facade.findAssetProfiles("a1").getProfilesMap());
        HashMap profiles = new HashMap(Map.of("sd", "a1_sd.mpg", "hd", "a1_hd2.mpg"));
        // The update replaces the whole map: hd gets a new file and sd is added.
        facade.updateAssetProfiles(new AssetProfiles("a1", profiles));
        assertEquals(profiles, facade.findAssetProfiles("a1").getProfilesMap());
        // The change is also visible through the asset itself.
        assertEquals(profiles, facade.findAsset("a1").getProfiles());
        expectNotFound(() -> facade.findAssetProfiles("zz"));
        expectNotFound(() -> facade.updateAssetProfiles(new AssetProfiles("zz", profiles)));
    }

    @Test
    public void serverFacts() throws Exception {
        AssetFacade facade = assetFacade();
        long before = System.currentTimeMillis();
        long serverTime = facade.getServerTime();
        // The server time must lie between the two local clock readings taken around the call.
        assertTrue(serverTime >= before && serverTime <= System.currentTimeMillis());
        assertEquals("en", facade.getDefaultLang());
        facade.addAsset(examples.EXAMPLE_I18N_ASSET);
        // The language list is built from stored metadata, so it holds "es" only after the i18n
        // asset is added.
        assertEquals(List.of("en", "es"), new ArrayList(facade.findMetadataLanguages()));
        assertTrue(facade.isExternalAsset("live_mcast_2"));
        assertFalse(facade.isExternalAsset("nemo.mpg"));
        // A null id gives false rather than an exception.
        assertFalse(facade.isExternalAsset(null));
    }

    /**
     * Builds a single-element criteria collection of the given type and number over the listed
     * values.
     */
    private static Collection criteria(int type, int criteria, String... values) {
        return List.of(new SearchCriteria(type, criteria, List.of(values)));
    }

    /**
     * Collects titles in the iteration order of the result, so comparisons with List.of also check
     * order.
     */
    private static List<String> titles(Collection assets) {
        List<String> titles = new ArrayList<>();
        for (Object asset : assets) {
            titles.add(((Asset) asset).getTitleAsset().getTitle());
        }
        return titles;
    }
}
