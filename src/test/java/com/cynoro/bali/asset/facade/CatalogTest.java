/*
 * Checks the catalog lists the asset facade manages: genres, ratings, target audiences, media
 * profiles and collections, plus the queue access the server reports. The tests add entries by id,
 * then read them back through finders and defaults. They check that a duplicate id is rejected and
 * that an id that was removed or never existed reports not found. The collection test also binds
 * collections to an asset and reads them back through the asset.
 */
package com.cynoro.bali.asset.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cynoro.bali.StandInTestCase;
import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.AssetCollection;
import com.cynoro.bali.asset.adi.Genre;
import com.cynoro.bali.asset.adi.Profile;
import com.cynoro.bali.asset.adi.QueuesSelection;
import com.cynoro.bali.asset.adi.Rating;
import com.cynoro.bali.asset.adi.TargetAudience;
import com.cynoro.bali.exception.DuplicateInstanceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/** Jobs 6 to 9: genres, ratings, target audiences, media profiles, collections, queue access. */
public class CatalogTest extends StandInTestCase {

    @Test
    public void genresRatingsAndTargetAudiences() throws Exception {
        AssetFacade facade = assetFacade();
        // With no genres stored, asking for the default genre reports not found.
        expectNotFound(facade::findDefaultGenre);
        facade.addGenre(new Genre("g1", "Drama"));
        facade.addGenre(new Genre("g2", "Comedy"));
        facade.addRating(new Rating("r1", "All"));
        facade.addRating(new Rating("r2", "Adults"));
        TargetAudience kids = new TargetAudience("t1", "Kids");
        facade.addTargetAudience(kids);
        facade.addTargetAudience(new TargetAudience("t2", "Teens"));

        // The toString of found genres shows their values, while the rating list on the next line
        // shows ids.
        assertEquals("[Drama, Comedy]", facade.findGenres().toString());
        assertEquals("[r1, r2]", facade.findRatings().toString());
        assertEquals("Adults", ((Rating) new ArrayList(facade.findRatings()).get(1)).getRatingValue());
        assertTrue(facade.findTargetAudiences().contains(kids));
        // The defaults are the first entry added of each kind.
        assertEquals("g1", facade.findDefaultGenre().getGenreID());
        assertEquals("All", facade.findDefaultRating().getRatingValue());
        assertEquals(kids, facade.findDefaultTargetAudience());

        // Duplicates are judged by id alone, whatever value they carry.
        expectDuplicate(() -> facade.addGenre(new Genre("g1", "Other")));
        expectDuplicate(() -> facade.addRating(new Rating("r2", "Other")));
        expectDuplicate(() -> facade.addTargetAudience(new TargetAudience("t1", "Other")));

        facade.removeGenre("g1");
        facade.removeRating("r1");
        facade.removeTargetAudience("t1");
        // Once g1 is removed, the default moves to the next genre, Comedy.
        assertEquals("Comedy", facade.findDefaultGenre().getGenreValue());
        assertEquals("[r2]", facade.findRatings().toString());
        assertFalse(facade.findTargetAudiences().contains(kids));
        // Removing an id a second time reports not found.
        expectNotFound(() -> facade.removeGenre("g1"));
        expectNotFound(() -> facade.removeRating("r1"));
        expectNotFound(() -> facade.removeTargetAudience("t1"));
    }

    @Test
    public void mediaProfiles() throws Exception {
        AssetFacade facade = assetFacade();
        facade.addProfile(new Profile("hd", "High"));
        facade.addProfile(new Profile("sd", "Low"));
        // Updating keeps the profile's place in the list and changes only its value.
        facade.updateProfile(new Profile("sd", "Standard"));
        assertEquals("[hd, sd]", facade.findProfiles().toString());
        // The transcoding profiles list the same entries, with sd second, carrying the updated
        // value.
        assertEquals("Standard", ((Profile) new ArrayList(facade.findTranscodingProfiles()).get(1)).getProfileValue());
        facade.removeProfile("hd");
        assertEquals("[sd]", facade.findProfiles().toString());

        // sd is still a duplicate after its update.
        expectDuplicate(() -> facade.addProfile(new Profile("sd", "Again")));
        // hd was removed, so updating it fails.
        expectNotFound(() -> facade.updateProfile(new Profile("hd", "Gone")));
        expectNotFound(() -> facade.removeProfile("hd"));
    }

    @Test
    public void collectionsAndTheirAssets() throws Exception {
        AssetFacade facade = assetFacade();
        facade.addCollection(new AssetCollection("movies", "Movies"));
        facade.addCollection(new AssetCollection("kids", "Kids"));
        facade.addCollection(new AssetCollection("news", "News"));
        facade.updateCollection(new AssetCollection("kids", "Children"));
        Asset asset = asset("a1", "First");
        // The asset arrives already tied to "movies" through its title's collection list.
        asset.getTitleAsset().getCollections().add("movies");
        facade.addAsset(asset);

        assertEquals("[movies, kids, news]", facade.findCollections().toString());
        assertEquals("[movies]", facade.findCollections("a1").toString());
        // Binding replaces the asset's collections rather than adding to them, so "movies" is gone
        // afterwards.
        facade.bindCollections("a1", List.of("kids", "news"));
        Collection bound = facade.findCollections("a1");
        assertEquals("[kids, news]", bound.toString());
        // Bound collections come back as full objects carrying the updated value "Children".
        assertEquals("Children", ((AssetCollection) bound.iterator().next()).getCollectionValue());
        // The binding is written into the asset's title as well.
        assertEquals(List.of("kids", "news"), facade.findAsset("a1").getTitleAsset().getCollections());
        facade.removeCollection("news");
        assertEquals("[movies, kids]", facade.findCollections().toString());

        expectDuplicate(() -> facade.addCollection(new AssetCollection("kids", "Again")));
        expectNotFound(() -> facade.updateCollection(new AssetCollection("news", "Gone")));
        expectNotFound(() -> facade.removeCollection("news"));
        // Binding for an unknown asset reports not found.
        expectNotFound(() -> facade.bindCollections("zz", List.of("kids")));
    }

    @Test
    public void queueAccessIsAllOrTheGivenQueues() throws Exception {
        QueuesSelection all = assetFacade().findQueuesAccess();
        assertTrue(all.getAll());
        assertTrue(all.getQueuesNames().isEmpty());

        server.stop();
        server = start(List.of("ingest", "transcode"));
        QueuesSelection some = assetFacade().findQueuesAccess();
        assertFalse(some.getAll());
        // The names come back in the order given to start.
        assertEquals(List.of("ingest", "transcode"), some.getQueuesNames());
    }

    /**
     * Passes only when the call throws DuplicateInstanceException. Any other exception propagates,
     * and the AssertionError from fail is not caught by this catch.
     */
    private static void expectDuplicate(Call call) throws Exception {
        try {
            call.run();
            fail("no DuplicateInstanceException");
        } catch (DuplicateInstanceException expected) {
        }
    }
}
