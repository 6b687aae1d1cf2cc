/*
 * Tests how the facades log in and recover from lost sessions. Facades configured through
 * ConfigurationManager log in with DefaultLoginRequestor and must keep answering after the server
 * forgets every session. A local HttpServer that accepts logins but fails every other page shows
 * that each call is sent exactly twice, with one new login between, before a ServerException
 * reaches the caller. A wrong password must give UserNotAuthenticatedException without disturbing
 * a facade built with the right one.
 */
package com.cynoro.bali.util.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cynoro.bali.StandInTestCase;
import com.cynoro.bali.asset.facade.AssetFacade;
import com.cynoro.bali.channel.facade.ChannelFacade;
import com.cynoro.bali.exception.ServerException;
import com.cynoro.bali.exception.UserNotAuthenticatedException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Job 1: connect and log in. */
public class ConnectionTest extends StandInTestCase {

    @Test
    public void configuredFacadesLogInAndLogInAgainWhenTheSessionIsForgotten() throws Exception {
        ConfigurationManager.getInstance().setBahamasURL(url);
        ConfigurationManager.getInstance().setLoginRequestor(new DefaultLoginRequestor("user", "password"));
        AssetFacade assets = AssetFacade.getInstance();
        assets.check(url);
        // The facade reads the server's encoding during check, so this value comes from the server
        // and not from a default.
        assertEquals("iso-8859-1", assets.getEncoding());
        assets.addAsset(asset("a1", "First"));

        // After forgetSessions the session the facade holds is unknown, so the find below passes
        // only if the facade logs in again by itself.
        server.forgetSessions();
        assertEquals("First", assets.findAsset("a1").getTitleAsset().getTitle());
        server.forgetSessions();
        // ChannelFacade takes the same ConfigurationManager settings; zero channels is expected
        // because none were created.
        assertEquals(0, ChannelFacade.getInstance().findChannels().size());
    }

    @Test
    public void aPageThatKeepsFailingOrRedirectingIsAskedOnceMoreAfterANewLogin() throws Exception {
        // Logins succeed; every other page answers 500, or a redirect under moved/.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Counts only the requests that are not logins, so the login between the two attempts does
        // not add to the count.
        AtomicInteger requests = new AtomicInteger();
        failing.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            // The login page answers 200, any path under /moved/ answers 302, and every other path
            // answers 500.
            int status = path.endsWith("login_post.yaws") ? 200 : path.startsWith("/moved/") ? 302 : 500;
            if (status == 200) {
                exchange.getResponseHeaders().add("Set-Cookie", "session=1");
            } else {
                requests.incrementAndGet();
            }
            if (status == 302) {
                // The redirect points back at the login page.
                exchange.getResponseHeaders().add("Location", "/login/login_post.yaws");
            }
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        failing.start();
        try {
            // With the first base every page answers 500; with the second every page lies under
            // /moved/ and is redirected, so both failure kinds are exercised.
            for (String base : List.of("http://127.0.0.1:" + failing.getAddress().getPort() + "/",
                    "http://127.0.0.1:" + failing.getAddress().getPort() + "/moved/")) {
                // createInstance gives each base its own facade with its own configuration,
                // separate from the shared getInstance.
                AssetFacade assets = AssetFacade.createInstance(
                        new BaliConfiguration(base, new DefaultLoginRequestor("user", "password")));
                for (Call call : List.<Call>of(() -> assets.check(base), assets::findAssets,
                        () -> assets.addAsset(asset("a1", "First")))) {
                    requests.set(0);
                    try {
                        call.run();
                        fail("no ServerException");
                    } catch (ServerException expected) {
                    }
                    // Exactly two counted requests means one first attempt and one retry after a
                    // new login; three or more would mean the retry is repeated, and one would
                    // mean it never happens.
                    assertEquals(base, 2, requests.get());
                }
            }
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void aWrongPasswordIsNotAuthenticated() throws Exception {
        AssetFacade assets = AssetFacade.createInstance(configuration("wrong"));
        try {
            assets.findAssets();
            fail("logged in with a wrong password");
        } catch (UserNotAuthenticatedException expected) {
        }
        // The facade built with the right password still works beside it.
        assertEquals(0, assetFacade().findAssets().size());
    }
}
