package com.cynoro.bali.util.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cynoro.bali.StandInTestCase;
import com.cynoro.bali.asset.facade.AssetFacade;
import com.cynoro.bali.channel.facade.ChannelFacade;
import com.cynoro.bali.exception.UserNotAuthenticatedException;

import org.junit.Test;

/** Job 1: connect and log in. */
public class ConnectionTest extends StandInTestCase {

    @Test
    public void configuredFacadesLogInAndLogInAgainWhenTheSessionIsForgotten() throws Exception {
        ConfigurationManager.getInstance().setBahamasURL(url);
        ConfigurationManager.getInstance().setLoginRequestor(new DefaultLoginRequestor("user", "password"));
        AssetFacade assets = AssetFacade.getInstance();
        assets.check(url);
        assertEquals("iso-8859-1", assets.getEncoding());
        assets.addAsset(asset("a1", "First"));

        server.forgetSessions();
        assertEquals("First", assets.findAsset("a1").getTitleAsset().getTitle());
        server.forgetSessions();
        assertEquals(0, ChannelFacade.getInstance().findChannels().size());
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
