/*
 * Base for JUnit 4 tests that talk to a BahamasServer running in the same process: the @Before
 * method starts a server on port 0 with fixed credentials and a program list file and records its
 * base URL, and the @After method stops it. Subclasses build facades through configuration, which
 * points at that URL, and may call start again with a queue list. Static helpers give a sample
 * asset and assert that a call raises InstanceNotFoundException.
 */
package com.cynoro.bali;

import static org.junit.Assert.fail;

import bahamas.BahamasServer;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.facade.AssetFacade;
import com.cynoro.bali.channel.facade.ChannelFacade;
import com.cynoro.bali.exception.InstanceNotFoundException;
import com.cynoro.bali.util.configuration.BaliConfiguration;
import com.cynoro.bali.util.configuration.DefaultLoginRequestor;

import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;

/**
 * Starts a fresh stand-in server (stubs/bahamas) in-process on a free loopback port for each test.
 */
public abstract class StandInTestCase {

    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    protected static final Path PROGRAMS = Path.of("stubs/bahamas/samoa_programs.txt");

    protected BahamasServer server;
    protected String url;

    @Before
    public void startStandIn() throws Exception {
        server = start(null);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * start sets url as a side effect but does not assign server; a caller that swaps servers must
     * store the result itself and stop the old one, since stopStandIn stops only the field.
     */
    protected BahamasServer start(List<String> queues) throws Exception {
        // Port 0 lets the server pick a free port, read back through getPort; the default setup
        // passes null for queues.
        BahamasServer started = new BahamasServer(0, "user", "password", queues, PROGRAMS);
        url = "http://127.0.0.1:" + started.getPort() + "/";
        return started;
    }

    /**
     * The user is fixed while the password varies, so a test can log in with credentials other
     * than those the server was started with.
     */
    protected BaliConfiguration configuration(String password) {
        return new BaliConfiguration(url, new DefaultLoginRequestor("user", password));
    }

    protected AssetFacade assetFacade() {
        return AssetFacade.createInstance(configuration("password"));
    }

    protected ChannelFacade channelFacade() {
        return ChannelFacade.createInstance(configuration("password"));
    }

    /** An asset that survives the trip to the server unchanged, with one profile. */
    protected static Asset asset(String id, String title) {
        Asset asset = Asset.createEmptyNewAsset();
        asset.setAssetID(id);
        asset.getTitleAsset().setTitle(title);
        // A run time in whole seconds, since AssetsDecoder.runtime rebuilds milliseconds only from
        // whole hours, minutes and seconds.
        asset.getTitleAsset().setRunTime(Long.valueOf(60000));
        // Example: id a1 maps profile hd to a1_hd.mpg.
        asset.getProfiles().put("hd", id + "_hd.mpg");
        return asset;
    }

    /** A facade call that may throw. */
    protected interface Call {
        void run() throws Exception;
    }

    protected static void expectNotFound(Call call) throws Exception {
        try {
            call.run();
            // fail throws AssertionError, which the catch below does not match, so a call that
            // returns normally fails the test; any other exception propagates.
            fail("no InstanceNotFoundException");
        } catch (InstanceNotFoundException expected) {
        }
    }
}
