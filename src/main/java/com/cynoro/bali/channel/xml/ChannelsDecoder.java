/*
 * Builds Channel objects from a Channels reply: decodeEach passes each Channel child of the root
 * to processChannel, which reads child texts and Mapping attributes into the Channel constructor,
 * then fills the audio language pid map. Because decodeEach clears its result on any exception,
 * one unreadable channel empties the whole collection.
 */
package com.cynoro.bali.channel.xml;

import com.cynoro.bali.channel.schedule.Channel;
import com.cynoro.bali.util.tools.StringUtilities;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Reads the Channels layout that ChannelsEncoder writes. Audio pids are read as String to String,
 * and Splicing and Mapping/@State through StringUtilities.stringToBoolean. Any reply that cannot
 * be read gives an empty collection.
 */
public class ChannelsDecoder {

    private Collection channels;

    public ChannelsDecoder(InputStream inputStream) {
        channels = XMLUtilities.decodeEach(inputStream, "Channel", this::processChannel);
    }

    public Collection getChannels() {
        return channels;
    }

    private Channel processChannel(Element element) {
        // Mapping is required; without it get(0) throws and the whole reply decodes to an empty
        // collection.
        Element mapping = XMLUtilities.getChildren(element, "Mapping").get(0);
        // Texts such as Description pass as null when their child is absent, but Port is unboxed
        // with intValue, so it needs a value stringToInteger turns into an Integer.
        Channel channel = new Channel(XMLUtilities.getChildText(element, "Channel_ID"),
                XMLUtilities.getChildText(element, "Name"),
                XMLUtilities.getChildText(element, "Description"),
                XMLUtilities.getChildText(element, "Rating"),
                XMLUtilities.getChildText(element, "Group"),
                XMLUtilities.getChildText(element, "PaddingAsset"),
                XMLUtilities.getChildText(element, "IP"),
                StringUtilities.stringToInteger(XMLUtilities.getChildText(element, "Port")).intValue(),
                XMLUtilities.getChildText(element, "Transport"),
                XMLUtilities.getChildText(element, "Profile"),
                StringUtilities.stringToBoolean(XMLUtilities.getChildText(element, "Splicing")),
                StringUtilities.stringToBoolean(mapping.getAttribute("State")),
                mapping.getAttribute("Video"),
                mapping.getAttribute("Audio"),
                XMLUtilities.getChildText(element, "TTL"),
                XMLUtilities.getChildText(element, "LogoBase64"),
                XMLUtilities.getChildText(element, "LogoUrl"));
        // AudioPids is required by get(0) even when it holds no Audio children; a repeated Lang
        // keeps the last Pid.
        HashMap audioLanguagePids = new HashMap();
        for (Element audio : XMLUtilities.getChildren(XMLUtilities.getChildren(element, "AudioPids").get(0), "Audio")) {
            audioLanguagePids.put(audio.getAttribute("Lang"), audio.getAttribute("Pid"));
        }
        // Set after construction, since the constructor takes no audio pid map.
        channel.setAudioLanguagePids(audioLanguagePids);
        return channel;
    }
}
