/*
 * Serialises a Schedule into a Scheduling XML string in the shape ScheduleDecoder reads. The
 * output holds one Schedule element with the channel id and the loop and offline flags. It is
 * followed by one Program element per program configuration, with the asset id, program name and
 * three timing values. Encoding runs once in the constructor and its result is stored for
 * getEncoding. Any exception leaves that result null.
 */
package com.cynoro.bali.channel.xml;

import com.cynoro.bali.channel.schedule.ProgramConfiguration;
import com.cynoro.bali.channel.schedule.Schedule;
import com.cynoro.bali.channel.schedule.ScheduleConfiguration;

import java.io.StringWriter;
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

public class ScheduleEncoder {

    /**
     * XML text without declaration, or null when encoding threw.
     */
    private String encoding;

    public ScheduleEncoder(Schedule schedule) {
        encoding = getScheduleEncoding(schedule);
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * A null schedule, a null configuration, or a null value from any getter whose toString is
     * called below throws NullPointerException, and the method then returns null.
     */
    private String getScheduleEncoding(Schedule schedule) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();

            // Create the document
            Document xmldoc = impl.createDocument(null, "Scheduling", null);
            Element root = xmldoc.getDocumentElement();

            Element scheduleElement, channelIDElement, loopElement,  offlineElement, programElement, fileElement, startTimeElement, offsetElement, playTimeElement, samoaprogramElement;

            ScheduleConfiguration scheduleConfiguration = schedule.getScheduleConfiguration();
            scheduleElement = xmldoc.createElement("Schedule");
            root.appendChild(scheduleElement);
            channelIDElement = xmldoc.createElement("Channel_ID");
            channelIDElement.appendChild(xmldoc.createTextNode(scheduleConfiguration.getChannelID()));
            loopElement = xmldoc.createElement("Loop");
            loopElement.appendChild(xmldoc.createTextNode(scheduleConfiguration.getLoop().toString()));
            offlineElement = xmldoc.createElement("Offline");
            offlineElement.appendChild(xmldoc.createTextNode(scheduleConfiguration.getOffline().toString()));
            scheduleElement.appendChild(channelIDElement);
            scheduleElement.appendChild(loopElement);
            scheduleElement.appendChild(offlineElement);
            Iterator iterator = schedule.getProgramsConfigurations().iterator();
            while (iterator.hasNext()) {
                ProgramConfiguration programConfiguration = (ProgramConfiguration) iterator.next();
                programElement = xmldoc.createElement("Program");
                // Program elements are siblings of Schedule under the root, not nested in it. This
                // matches where ScheduleDecoder's processScheduling looks for them.
                root.appendChild(programElement);
                fileElement = xmldoc.createElement("Asset_ID");
                fileElement.appendChild(xmldoc.createTextNode(programConfiguration.getAssetID()));
                samoaprogramElement = xmldoc.createElement("SamoaProgram");
                samoaprogramElement.appendChild(xmldoc.createTextNode(programConfiguration.getSamoaProgram()));
                startTimeElement = xmldoc.createElement("Start");
                // Start, offset and play time are written through toString, so each getter must
                // return a non-null object. The decoder reads these values back with stringToLong.
                startTimeElement.appendChild(xmldoc.createTextNode(programConfiguration.getStartTime().toString()));
                offsetElement = xmldoc.createElement("Offset");
                offsetElement.appendChild(xmldoc.createTextNode(programConfiguration.getOffset().toString()));
                playTimeElement = xmldoc.createElement("PlayTime");
                playTimeElement.appendChild(xmldoc.createTextNode(programConfiguration.getPlayTime().toString()));
                // No AudioPids element is written, so decoding this output never calls
                // setAudioLanguagePids on its programs.
                programElement.appendChild(fileElement);
                programElement.appendChild(samoaprogramElement);
                programElement.appendChild(startTimeElement);
                programElement.appendChild(offsetElement);
                programElement.appendChild(playTimeElement);
            }

            DOMSource domSource = new DOMSource(xmldoc);
            TransformerFactory tfactory = TransformerFactory.newInstance();
            Transformer transformer = tfactory.newTransformer();
            StringWriter writer = new StringWriter();
            StreamResult streamResult = new StreamResult(writer);
            // The XML declaration is omitted, matching the channels encoder's output.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(domSource, streamResult);
            return writer.toString();
        }
        catch (Exception e) {
        }
        return null;
    }
}
