/*
 * Serialises a collection of Channel objects into an XML string rooted at Channels, with one
 * Channel element per item holding its fields as text children and its audio language map as Audio
 * attributes. All the work happens once, in the constructor, and the result is stored. getEncoding
 * only returns that stored string, so later changes to the channels are not reflected. Any
 * exception while building or serialising the document leaves the stored encoding null.
 */
package com.cynoro.bali.channel.xml;

import com.cynoro.bali.channel.schedule.Channel;

import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChannelsEncoder
{

    /**
     * Serialised XML without declaration, or null if encoding failed; fixed at construction.
     */
    private String encoding;

    public ChannelsEncoder(Collection channels) {
        encoding = getChannelsEncoding(channels);
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * Channel elements follow the collection's iteration order. A null collection throws at
     * iterator() and is caught, giving null. An empty collection yields a Channels root with no
     * children.
     */
    private String getChannelsEncoding(Collection channels) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();

            // Create the document
            Document xmldoc = impl.createDocument(null, "Channels", null);
            Element root = xmldoc.getDocumentElement();

            Element channelElement, name, description, rating, group, paddingasset;
            Element channelID, ip, port, transport, audiopids, audio;
            Element profile, splicing, ttl, logobase64, logoURL, pidsMapping;
            
            // Each item must be a Channel, otherwise the cast throws and the whole result becomes
            // null.
            Iterator iter, iterator = channels.iterator();
            while (iterator.hasNext()) {
                Channel c = (Channel) iterator.next();
                HashMap audiolangs = null;

                channelElement = xmldoc.createElement("Channel");
                root.appendChild(channelElement);

                channelID = xmldoc.createElement("Channel_ID");
                channelID.appendChild(xmldoc.createTextNode(c.getChannelID()));

                name = xmldoc.createElement("Name");
                name.appendChild(xmldoc.createTextNode(c.getName()));

                description = xmldoc.createElement("Description");
                description.appendChild(xmldoc.createTextNode(c.getDescription()));

                rating = xmldoc.createElement("Rating");
                rating.appendChild(xmldoc.createTextNode(c.getRating()));

                group = xmldoc.createElement("Group");
                group.appendChild(xmldoc.createTextNode(c.getGroup()));

                paddingasset = xmldoc.createElement("PaddingAsset");
                paddingasset.appendChild(xmldoc.createTextNode(c.getPaddingAsset()));

                ip = xmldoc.createElement("IP");
                ip.appendChild(xmldoc.createTextNode(c.getIp()));

                port = xmldoc.createElement("Port");
                // The port is converted with String.valueOf, so a port of 8080 becomes the text
                // "8080".
                port.appendChild(xmldoc.createTextNode(String.valueOf(c.getPort())));

                transport = xmldoc.createElement("Transport");
                transport.appendChild(xmldoc.createTextNode(c.getTransport()));

                audiopids = xmldoc.createElement("AudioPids");
                // Keys and values are cast to String, and a null map throws at keySet, making the
                // result null. For example, an entry "eng" to "101" becomes an Audio element with
                // Lang="eng" and Pid="101". HashMap order is unspecified, so the order of Audio
                // elements can differ between runs.
                audiolangs = c.getAudioLanguagePids();
                String lang, pid;
                Collection langs = audiolangs.keySet();
                iter = langs.iterator();
                while (iter.hasNext()) {
                    lang = (String)iter.next();
                    pid = (String)audiolangs.get(lang);
                    audio = xmldoc.createElement("Audio");
                    audio.setAttribute("Lang", lang);
                    audio.setAttribute("Pid", pid);
                    audiopids.appendChild(audio);
                }

                profile = xmldoc.createElement("Profile");
                profile.appendChild(xmldoc.createTextNode(c.getProfile()));

                splicing = xmldoc.createElement("Splicing");
                splicing.appendChild(xmldoc.createTextNode(c.getSplicing().toString()));

                // Mapping carries its data only as attributes and has no text content: State comes
                // from the pids value's toString, and Video and Audio come from the video and
                // audio pid strings.
                pidsMapping = xmldoc.createElement("Mapping");                
                pidsMapping.setAttribute("State", c.getPids().toString());
                pidsMapping.setAttribute("Video", c.getVideoPid());
                pidsMapping.setAttribute("Audio", c.getAudioPid());

                ttl = xmldoc.createElement("TTL");
                ttl.appendChild(xmldoc.createTextNode(c.getTTL()));

                logobase64 = xmldoc.createElement("LogoBase64");
                logobase64.appendChild(xmldoc.createTextNode(c.getLogoBase64()));

                logoURL = xmldoc.createElement("LogoUrl");
                logoURL.appendChild(xmldoc.createTextNode(c.getLogoUrl()));

                // The children are attached here in one fixed order. This order, not the order in
                // which they were created above, sets their order in the output.
                channelElement.appendChild(channelID);
                channelElement.appendChild(name);
                channelElement.appendChild(description);
                channelElement.appendChild(rating);
                channelElement.appendChild(group);
                channelElement.appendChild(paddingasset);
                channelElement.appendChild(ip);
                channelElement.appendChild(port);
                channelElement.appendChild(transport);
                channelElement.appendChild(audiopids);
                channelElement.appendChild(profile);
                channelElement.appendChild(splicing);
                channelElement.appendChild(pidsMapping);
                channelElement.appendChild(ttl);
                channelElement.appendChild(logobase64);
                channelElement.appendChild(logoURL);
            }
            
            DOMSource domSource = new DOMSource(xmldoc);
            TransformerFactory tfactory = TransformerFactory.newInstance();
            Transformer transformer = tfactory.newTransformer();
            StringWriter writer = new StringWriter();
            StreamResult streamResult = new StreamResult(writer);
            // The output has no XML declaration and, since no indent property is set, uses the
            // transformer's default formatting.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(domSource, streamResult);
            return writer.toString();
        }
        catch (Exception e) {
        }
        // Reached only when an exception was caught above.
        return null;
    }

}
