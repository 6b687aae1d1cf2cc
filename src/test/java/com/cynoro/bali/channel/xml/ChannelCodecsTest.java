/*
 * Checks that the channel XML codecs agree with each other and with the channel object. A channel
 * read from EncodingParsingTest's XML must equal its Channel object, and a list written by
 * ChannelsEncoder must decode back to the same list in the same order. Input that is not a channel
 * list, or a channel with only a name, decodes to an empty collection. GroupsDecoder is checked
 * the same way for group ids.
 */
package com.cynoro.bali.channel.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynoro.bali.channel.schedule.Channel;
import com.cynoro.bali.util.test.EncodingParsingTest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** The channel codecs: what the server sends, encode and decode back, and the empty results. */
public class ChannelCodecsTest {

    /**
     * Wraps the text as UTF-8 bytes in a stream, the form of input every decoder here takes.
     */
    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void channelsDecodeWhatTheEncoderWrites() {
        Channel example = new EncodingParsingTest().EXAMPLE_CHANNEL;
        Collection decoded = new ChannelsDecoder(stream("<Channels>" + EncodingParsingTest.EXAMPLE_CHANNEL_XML
                + "</Channels>")).getChannels();
        assertEquals(List.of(example), decoded);
        // The HashSet lookup passes only if Channel's hashCode agrees with equals for a decoded
        // copy, not just for the same instance.
        assertTrue(new HashSet(decoded).contains(example));

        Channel other = new Channel("7", "Live", "Live feed", "18", "news", "live_mcast_1", "239.1.1.2", 2222,
                Channel.RTP, "h264", Boolean.TRUE, Boolean.TRUE, "101", "102", "4", "AQID", "");
        HashMap pids = new HashMap();
        pids.put("en", "201");
        pids.put("fr", "202");
        pids.put("de", "203");
        // Three audio language pids go into the map, so the round trip below also checks that a
        // map of several entries survives encoding and decoding.
        other.setAudioLanguagePids(pids);
        assertEquals(List.of(example, other), new ChannelsDecoder(stream(new ChannelsEncoder(List.of(example, other))
                .getEncoding())).getChannels());

        assertTrue(new ChannelsDecoder(stream("not_found")).getChannels().isEmpty());
        // A Channel element holding only a Name yields no channel at all rather than a partly
        // filled one.
        assertTrue(new ChannelsDecoder(stream("<Channels><Channel><Name>x</Name></Channel></Channels>"))
                .getChannels().isEmpty());
    }

    @Test
    public void groupsDecodeTheirIds() {
        assertEquals("[lambda, news]", new GroupsDecoder(stream(
                "<Groups><Group Group_ID=\"lambda\"/><Group Group_ID=\"news\"/></Groups>")).getGroups().toString());
        assertTrue(new GroupsDecoder(stream("error")).getGroups().isEmpty());
    }
}
