/*
 * Checks the media jobs of the asset facade: frame extraction, media indexing with the files it
 * produces, the media check report, and the MO file list with its auto-update and auto-delete.
 * Each test adds assets through the facade, runs a job, then checks both the state flags and the
 * served or listed results.
 */
package com.cynoro.bali.asset.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cynoro.bali.StandInTestCase;
import com.cynoro.bali.exception.ServerException;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Jobs 10 and 11: media processing and MO files. */
public class MediaTest extends StandInTestCase {

    @Test
    public void framesIndexesAndSupportFiles() throws Exception {
        AssetFacade facade = assetFacade();
        facade.addAsset(asset("a1", "First"));
        facade.addAsset(asset("a2", "Second"));
        // Before doFrames runs, there are no frames and no frame URL.
        assertFalse(facade.createdFrames("a1"));
        expectNotFound(() -> facade.getFrameUrl("a1", 0));

        facade.doFrames("a1", 10);
        assertTrue(facade.createdFrames("a1"));
        // Frames are made only for the asset named.
        assertFalse(facade.createdFrames("a2"));
        assertTrue(facade.findAsset("a1").getHasFrames());
        // Frames were made at interval 10, and asking for index 27 gives the file 30.jpg.
        assertEquals(url + "mo/frames/a1/30.jpg", facade.getFrameUrl("a1", 27));
        facade.addAsset(asset("a3 é", "Third"));
        facade.doFrames("a3 é", 10);
        String frame = facade.getFrameUrl("a3 é", 0);
        // The space and the é in the id are percent-encoded as UTF-8 in the URL path.
        assertEquals(url + "mo/frames/a3%20%C3%A9/0.jpg", frame);
        // Reading the URL must give bytes that ImageIO can decode as an image.
        assertNotNull(ImageIO.read(HTTPFacade.createInstance(configuration("password")).doGetInputStream(frame)));

        assertFalse(facade.createdFwbw("a1"));
        facade.doVindex("a1");
        assertTrue(facade.mediaIndexed("a1"));
        assertFalse(facade.mediaIndexed("a2"));
        // One doVindex call produces all three kinds of output together.
        assertTrue(facade.createdFwbw("a1") && facade.createdMaui("a1") && facade.createdVPSF("a1"));

        String report = new String(facade.checkMediaInputStream("a1").readAllBytes(), StandardCharsets.UTF_8);
        // The report is read as UTF-8 and names each profile, its file and whether the file is
        // present.
        assertTrue(report, report.contains("hd a1_hd.mpg present"));
        try {
            facade.doFrames("zz", 10);
            fail("frames made for an unknown asset");
        } catch (ServerException expected) {
            // For an unknown asset this job throws ServerException with the server's text
            // "not_found", not InstanceNotFoundException.
            assertEquals("not_found", expected.getMessage());
        }
    }

    @Test
    public void moFilesAreUpdatedAndDeleted() throws Exception {
        AssetFacade facade = assetFacade();
        facade.addAsset(asset("a1", "First"));
        facade.addAsset(asset("a2", "Second"));
        // Each asset from asset() contributes its id + "_hd.mpg". The TreeSet sorts the names so
        // the comparison ignores the order of the returned collection.
        assertEquals(List.of("a1_hd.mpg", "a2_hd.mpg"), List.copyOf(new TreeSet(facade.findMOFiles())));

        // The list forms add and remove exactly the names given.
        facade.autoUpdater(List.of("extra.mpg"));
        facade.autoDelete(List.of("a1_hd.mpg"));
        assertEquals(List.of("a2_hd.mpg", "extra.mpg"), List.copyOf(new TreeSet(facade.findMOFiles())));
        // With no argument, autoUpdater restores a1_hd.mpg and keeps extra.mpg, which was added by
        // name.
        facade.autoUpdater();
        assertEquals(List.of("a1_hd.mpg", "a2_hd.mpg", "extra.mpg"), List.copyOf(new TreeSet(facade.findMOFiles())));
        facade.removeAsset("a2");
        // With no argument, autoDelete drops both extra.mpg and the file of the removed a2,
        // leaving only a1_hd.mpg.
        facade.autoDelete();
        assertEquals(List.of("a1_hd.mpg"), List.copyOf(new TreeSet(facade.findMOFiles())));
    }
}
