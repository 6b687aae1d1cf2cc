package com.cynoro.bali.channel.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cynoro.bali.StandInTestCase;
import com.cynoro.bali.asset.facade.HTTPFacade;
import com.cynoro.bali.channel.schedule.Channel;
import com.cynoro.bali.channel.schedule.ChannelSearch;
import com.cynoro.bali.channel.schedule.CurrentNextMO;
import com.cynoro.bali.channel.schedule.ProgramConfiguration;
import com.cynoro.bali.channel.schedule.Schedule;
import com.cynoro.bali.channel.schedule.ScheduleConfiguration;
import com.cynoro.bali.exception.ExternalChannelException;
import com.cynoro.bali.util.test.EncodingParsingTest;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Jobs 13 to 16: channels, schedules, channel control and the Samoa program list. */
public class ChannelFacadeTest extends StandInTestCase {

    /**
     * A new example channel for each test, because the tests change it.
     */
    private final Channel lambda = new EncodingParsingTest().EXAMPLE_CHANNEL;
    private final Channel external = new Channel("Live", "Live feed", "18", "news", "live_mcast_1",
            "239.1.1.2", 2222, Channel.RTP, "h264", Boolean.TRUE, Boolean.FALSE, "0", "0", "1", "", "");

    @Test
    public void channelsAreAddedFoundUpdatedAndRemoved() throws Exception {
        ChannelFacade facade = channelFacade();
        // The server assigns ids "1" and "2" in order of addition.
        assertEquals("1", facade.addChannel(lambda).getChannelID());
        assertEquals("2", facade.addChannel(external).getChannelID());

        assertEquals(List.of(lambda, external), facade.findChannels());
        assertEquals(external, facade.findChannel("2"));
        ChannelSearch adults = new ChannelSearch();
        adults.setRating("18");
        // Searching by rating "18" matches only the external channel.
        assertEquals(List.of(external), facade.findChannels(adults));
        assertEquals("[lambda, news]", facade.findGroups().toString());
        // Only the external channel counts as a BMXAntares channel, both here and once on air.
        assertEquals(List.of(external), facade.findBMXAntaresChannels());

        facade.startChannel("1", "239.0.0.1", 1234);
        facade.startChannel("2", "239.0.0.2", 1234);
        assertEquals(List.of(lambda, external), facade.findOnAirChannels());
        assertEquals(List.of(external), facade.findBMXAntaresOnAirChannels());

        lambda.setLogoUrl("other_logo");
        // lambda is updated through the id "1" the server gave it. The new logo is then read back.
        facade.updateChannel(lambda);
        assertEquals("other_logo", facade.findChannel("1").getLogoUrl());
        facade.removeChannel("1");
        assertEquals(List.of(external), facade.findChannels());
    }

    @Test
    public void schedulesAreSavedAndLoaded() throws Exception {
        ChannelFacade facade = channelFacade();
        facade.addChannel(lambda);
        facade.saveSchedule(lambda, schedule("1", true));
        Schedule loaded = facade.loadSchedule("1");
        // The saved schedule comes back with the same configuration and programs, compared through
        // their toString text.
        assertEquals("ChannelID : 1 Loop : true Offline : false", loaded.getScheduleConfiguration().toString());
        assertEquals(schedule("1", true).getProgramsConfigurations().toString(),
                loaded.getProgramsConfigurations().toString());
    }

    @Test
    public void channelControl() throws Exception {
        ChannelFacade facade = channelFacade();
        facade.addChannel(lambda);
        facade.addChannel(external);
        facade.saveSchedule(lambda, schedule("1", false));
        // A channel with a saved schedule is stopped until startChannel.
        assertEquals("stopped", facade.channelState("1"));

        facade.startChannel("1", "239.0.0.1", 1234);
        assertEquals("running", facade.channelState("1"));
        // The panel lists one line per channel with id, name and state. The address and port
        // appear only for the running channel.
        assertEquals("1 Lambda Channel running 239.0.0.1:1234\n2 Live stopped\n", facade.channelsPanel());
        String frame = facade.getFrameUrl("1");
        assertTrue(frame.startsWith(url + "channel/frames/1/"));
        assertNotNull(ImageIO.read(HTTPFacade.createInstance(configuration("password")).doGetInputStream(frame)));

        long before = System.currentTimeMillis();
        // Restarting at program 1 makes second.mpg current. The schedule does not loop, so there
        // is no next program.
        facade.restartChannel("1", 1);
        CurrentNextMO currentNext = facade.findCurrentNextMO("1");
        assertEquals("second.mpg", currentNext.getCurrentMO());
        assertEquals(null, currentNext.getNextMO());
        // The current program lasts 30000 ms, the length given to second.mpg.
        assertEquals(30000, currentNext.getCurrentMOEnd().getTimeInMillis() - currentNext.getCurrentMOStart().getTimeInMillis());
        long timestamp = facade.channelTimeStamp("1");
        // The timestamp must lie 60000 ms before the call, which is the length given to the first
        // program.
        assertTrue(timestamp >= before - 60000 && timestamp <= System.currentTimeMillis() - 60000);

        facade.restartChannel("1", 0);
        // Restarting at 0 makes first.mpg current and second.mpg next.
        assertEquals("first.mpg", facade.findCurrentNextMO("1").getCurrentMO());
        assertEquals("second.mpg", facade.findCurrentNextMO("1").getNextMO());
        facade.stopChannel("1");
        assertEquals("stopped", facade.channelState("1"));
    }

    @Test
    public void samoaProgramsComeFromTheConfiguredAddress() throws Exception {
        // The Samoa address is read from a system property, and the finally block clears it so
        // other tests never see it.
        System.setProperty("samoa.url", url + "cgi-bin/erl/samoa_http/get_program_list");
        try {
            assertEquals(java.nio.file.Files.readAllLines(PROGRAMS), channelFacade().findSamoaPrograms());
        } finally {
            System.clearProperty("samoa.url");
        }
    }

    @Test
    public void channelErrors() throws Exception {
        ChannelFacade facade = channelFacade();
        // external is the only channel, so it takes id "1".
        facade.addChannel(external);
        Channel unknown = new EncodingParsingTest().EXAMPLE_CHANNEL;
        expectNotFound(() -> facade.findChannel("26"));
        expectNotFound(() -> facade.updateChannel(unknown));
        expectNotFound(() -> facade.removeChannel("26"));
        expectNotFound(() -> facade.saveSchedule(unknown, schedule("26", false)));
        // Channel 1 exists but has no saved schedule, so loading reports not found.
        expectNotFound(() -> facade.loadSchedule("1"));
        try {
            // Channel 1 is the external channel, so asking for its timestamp throws
            // ExternalChannelException.
            facade.channelTimeStamp("1");
            fail("an external channel gave a timestamp");
        } catch (ExternalChannelException expected) {
        }
    }

    /** Two programs of 60 and 30 seconds. */
    private static Schedule schedule(String channelID, boolean loop) {
        // The raw List holds the ProgramConfiguration objects in play order.
        List programs = new ArrayList();
        programs.add(new ProgramConfiguration("first.mpg", "cartoons", 0L, 0L, 60000L));
        programs.add(new ProgramConfiguration("second.mpg", "late_show", 0L, 5000L, 30000L));
        // The third flag is the offline setting, printed as "Offline : false" after a load.
        return new Schedule(new ScheduleConfiguration(channelID, loop, false), programs);
    }
}
