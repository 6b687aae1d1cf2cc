/*
 * Round-trips the XML codecs for assets, catalog items, images, asset profiles, queues, languages
 * and MO files by feeding encoder output straight into the matching decoder. The tests also check
 * what decoders give for plain server replies such as "not_found": an empty collection or null.
 * Encoders given objects of the wrong kind return null.
 */
package com.cynoro.bali.asset.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.AssetCollection;
import com.cynoro.bali.asset.adi.AssetImage;
import com.cynoro.bali.asset.adi.AssetProfiles;
import com.cynoro.bali.asset.adi.Genre;
import com.cynoro.bali.asset.adi.Price;
import com.cynoro.bali.asset.adi.Profile;
import com.cynoro.bali.asset.adi.QueuesSelection;
import com.cynoro.bali.asset.adi.Rating;
import com.cynoro.bali.asset.adi.TargetAudience;
import com.cynoro.bali.util.encoding.Latin;
import com.cynoro.bali.util.test.EncodingParsingTest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The asset codecs: what the server sends, encode and decode back, and the empty results. */
public class AssetCodecsTest {

    /**
     * Feeds text to the decoders as a UTF-8 byte stream.
     */
    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void assetsDecodeTheServerLayoutAndWhatTheEncoderWrites() {
        EncodingParsingTest examples = new EncodingParsingTest();
        Asset full = examples.EXAMPLE_ASSET;
        // Every optional field is set so the round trip covers each element the encoder can write.
        full.setHasFrames(true);
        full.setResolutionWidth(Integer.valueOf(1920));
        full.setResolutionHeight(Integer.valueOf(1080));
        full.setOwner("studio");
        full.setExternalURL("http://example.org/nemo");
        full.getTitleAsset().setSongNumber(Integer.valueOf(7));
        full.getTitleAsset().setSubtitles(new ArrayList(List.of("EN", "FR", "DE")));
        full.getPrices().add(new Price("hard.TV", "USD", 10f));
        // An almost empty asset checks that a round trip keeps the defaults. Of its optional
        // fields, only the run time is set.
        Asset empty = Asset.createEmptyNewAsset();
        empty.getTitleAsset().setRunTime(Long.valueOf(0));

        // The regex strips the encoder's own Assets tags, so the hand-written server asset and
        // both encoded assets sit under one root and decode in document order.
        Collection decoded = new AssetsDecoder(stream("<Assets>" + EncodingParsingTest.EXAMPLE_I18N_ASSET_BAHAMAS_XML
                + new AssetsEncoder(List.of(full, empty)).getEncoding().replaceAll("</?Assets>", "") + "</Assets>"))
                .getAssets();
        assertEquals(List.of(examples.EXAMPLE_I18N_ASSET, full, empty), decoded);
        // A plain "not_found" reply decodes to an empty collection and does not throw.
        assertTrue(new AssetsDecoder(stream("not_found")).getAssets().isEmpty());
    }

    @Test
    public void equalAssetsHashAlikeWhateverTheOrderOfTheirLists() {
        Asset asset = new EncodingParsingTest().EXAMPLE_ASSET;
        asset.getPrices().add(new Price("hard.TV", "USD", 10f));
        asset.getTitleAsset().setSubtitles(new ArrayList(List.of("EN", "FR")));
        Asset same = (Asset) new AssetsDecoder(stream(new AssetsEncoder(List.of(asset)).getEncoding()))
                .getAssets().iterator().next();
        // The decoded price and subtitle lists are reversed, and actor1 is changed on the next
        // line.
        Collections.reverse((List) same.getPrices());
        Collections.reverse((List) same.getTitleAsset().getSubtitles());
        same.getTitleAsset().setActor1("Someone");
        assertEquals(asset, same);
        // The asset is still equal and hashes alike, so the HashSet lookup finds it.
        assertTrue(new HashSet(List.of(asset)).contains(same));
    }

    @Test
    public void catalogItemsEncodeAndDecodeBack() {
        // Genres encode as attributes, and & is escaped as &amp;.
        assertEquals("<Genres><Genre Genre_ID=\"g1\" Value=\"Drama &amp; Co\"/></Genres>",
                new GenresEncoder(List.of(new Genre("g1", "Drama & Co"))).getEncoding());
        Genre genre = (Genre) new GenresDecoder(stream(new GenresEncoder(List.of(new Genre("g1", "Drama"))).getEncoding()))
                .getGenres().iterator().next();
        assertEquals("g1 Drama", genre.getGenreID() + " " + genre.getGenreValue());
        Rating rating = (Rating) new RatingsDecoder(stream(new RatingsEncoder(List.of(new Rating("r1", "Adults")))
                .getEncoding())).getRatings().iterator().next();
        assertEquals("r1 Adults", rating.getRatingID() + " " + rating.getRatingValue());
        Profile profile = (Profile) new ProfilesDecoder(stream(new ProfilesEncoder(List.of(new Profile("hd", "High")))
                .getEncoding())).getProfiles().iterator().next();
        assertEquals("hd High", profile.getProfileID() + " " + profile.getProfileValue());
        AssetCollection collection = (AssetCollection) new CollectionsDecoder(stream(new CollectionsEncoder(
                List.of(new AssetCollection("kids", "Kids"))).getEncoding())).getCollections().iterator().next();
        assertEquals("kids Kids", collection.getCollectionID() + " " + collection.getCollectionValue());
        List<TargetAudience> targets = List.of(new TargetAudience("t1", "Teens"), new TargetAudience("t2", "All"));
        Collection decodedTargets = new TargetAudienceDecoder(stream(new TargetAudienceEncoder(targets).getEncoding()))
                .getTargetAudiences();
        assertEquals(targets, decodedTargets);
        // Target audiences keep their order and equal the originals.
        assertTrue(new HashSet(targets).containsAll(decodedTargets));

        // A "duplicate_id" reply and an empty Targets element both decode to an empty collection.
        assertTrue(new GenresDecoder(stream("duplicate_id")).getGenres().isEmpty());
        assertTrue(new TargetAudienceDecoder(stream("<Targets/>")).getTargetAudiences().isEmpty());
        // An element that is not a Genre makes the encoding null.
        assertNull(new GenresEncoder(List.of("not a genre")).getEncoding());
    }

    @Test
    public void imagesAndAssetProfilesEncodeAndDecodeBackOrGiveNull() {
        AssetImage image = new AssetImageDecoder(stream(new AssetImageEncoder(new AssetImage("a1", "AQID"))
                .getEncoding())).getAssetImage();
        assertEquals("a1 AQID", image.getAssetID() + " " + image.getImageBase64());
        // An image reply of "image_not_found" gives null.
        assertNull(new AssetImageDecoder(stream("image_not_found")).getAssetImage());

        HashMap profiles = new HashMap(Map.of("hd", "a1_hd.mpg", "sd", "a1_sd.mpg"));
        AssetProfiles decoded = new AssetProfilesDecoder(stream(new AssetProfilesEncoder(
                new AssetProfiles("a1", profiles)).getEncoding())).getAssetProfiles();
        assertEquals("a1", decoded.getAssetID());
        assertEquals(profiles, decoded.getProfilesMap());
        assertNull(new AssetProfilesDecoder(stream("not_found")).getAssetProfiles());
        // Both "not_found" and a document with the wrong root give null profiles.
        assertNull(new AssetProfilesDecoder(stream("<Assets/>")).getAssetProfiles());
    }

    @Test
    public void queuesLanguagesAndMOFiles() {
        QueuesSelection some = new QueuesDecoder(stream("<Queues All=\"false\"><Queue>ingest</Queue>"
                + "<Queue>transcode</Queue></Queues>")).getQueuesSelection();
        assertFalse(some.getAll());
        assertEquals(List.of("ingest", "transcode"), some.getQueuesNames());
        // With All="true" and no Queue elements, access still counts as all queues.
        assertTrue(new QueuesDecoder(stream("<Queues All=\"true\"/>")).getQueuesSelection().getAll());

        assertEquals(List.of("en", "es"), new MetadataLanguagesDecoder(stream(
                "<Languages><Language>en</Language><Language>es</Language></Languages>")).getLanguages());
        List<String> mofiles = List.of("a.mpg", "b.flv");
        assertEquals(mofiles, new MOFilesDecoder(stream(new MOFilesEncoder(mofiles).getEncoding())).getMOFiles());
        // Empty input gives an empty MO file list rather than an error.
        assertTrue(new MOFilesDecoder(stream("")).getMOFiles().isEmpty());
    }

    /** Job 18: the assets as a complete XML file. */
    @Test
    public void assetsFileCarriesTheDeclarationAndTheEncodedAssets() {
        // Checks that the file is the XML declaration followed by exactly the plain Assets
        // encoding.
        List<Asset> assets = List.of(new EncodingParsingTest().EXAMPLE_ASSET);
        String file = new AssetsFileEncoder(assets).getEncoding();
        assertTrue(file, file.toLowerCase().startsWith(
                "<?xml version=\"1.0\" encoding=\"" + Latin.ENCODING.toLowerCase() + "\" standalone=\"yes\"?>"));
        assertTrue(file.endsWith(new AssetsEncoder(assets).getEncoding()));
        // A list holding something other than an Asset gives null.
        assertNull(new AssetsFileEncoder(List.of("not an asset")).getEncoding());
    }
}
