/*
 * Parses a Scheduling XML document from a stream into a Schedule: one ScheduleConfiguration from
 * the Schedule element and one ProgramConfiguration per Program element. Each Program may also
 * carry an AudioPids map from language to pid. The constructor drives the chain createDocument,
 * processDocument, processScheduling and the helpers, and the results land in fields that
 * getSchedule reads afterwards. Tag names at each level are matched without regard to case. Child
 * lookups inside a Schedule or Program use the exact name.
 */
package com.cynoro.bali.channel.xml;

import com.cynoro.bali.channel.schedule.ProgramConfiguration;
import com.cynoro.bali.channel.schedule.Schedule;
import com.cynoro.bali.channel.schedule.ScheduleConfiguration;
import com.cynoro.bali.util.tools.StringUtilities;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ScheduleDecoder {

    /**
     * Holds the last Schedule element seen. It stays null if there is none and is then passed as
     * null into the Schedule.
     */
    private ScheduleConfiguration scheduleConfiguration;
    /**
     * Filled in the document order of the Program elements and handed to the Schedule built at the
     * end.
     */
    private Collection programs;
    private Schedule schedule;

    /**
     * Every failure is swallowed, and getSchedule then returns null. The stream is closed either
     * way.
     */
    public ScheduleDecoder(InputStream inputStream) {
        programs = new ArrayList();

        try (InputStream in = inputStream) {
            processDocument(createDocument(in));
        }
        catch (Exception e) {
        }
    }

    public Schedule getSchedule() {
        return schedule;
    }

    private Document createDocument(InputStream inputStream) throws Exception {
        // Create a DOM builder and parse the document
        Document document = null;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Coalescing merges CDATA sections into the adjacent text, so getElementValue's
            // first-child read sees the whole value rather than a fragment.
            documentBuilderFactory.setCoalescing(true);
            documentBuilderFactory.setIgnoringComments(true);
            documentBuilderFactory.setIgnoringElementContentWhitespace(true);
            // Do not resolve external entities or DTDs
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

            document = documentBuilder.parse(inputStream);
        }
        catch (Exception e) {
            throw e;
        }
        return document;
    }

    private void processDocument(Document document) {
        // The top-level children include the document element. Only if it is named Scheduling, in
        // any case, is anything decoded; otherwise schedule stays null.
        NodeList nodes = document.getChildNodes();
        Element element;

        if (nodes == null) {
            return;
        }
        // Iterate through the child nodes looking for the Scheduling element
        for (int i = 0; i < nodes.getLength(); i++) {
            Node child = nodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                element = (Element) child;
                String tagname = element.getTagName();
                if ("Scheduling".equalsIgnoreCase(tagname)) {
                    processScheduling(element);
                }
            }
        }
    }

    private void processScheduling(Element root) {
        NodeList nodes = root.getChildNodes();
        Element element;
        ProgramConfiguration programConfiguration;

        if (nodes == null) {
            return;
        }
        // Iterate through the child nodes and extract the schedule and its programs
        for (int i = 0; i < nodes.getLength(); i++) {
            Node child = nodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                element = (Element) child;
                String tagname = element.getTagName();
                if ("Schedule".equalsIgnoreCase(tagname)) {
                    // Each named child must exist, or getElementValue throws and the whole decode
                    // ends with schedule null. The same holds for the five Program lookups below.
                    scheduleConfiguration = new ScheduleConfiguration(getElementValue(element,"Channel_ID"),
                                                                      StringUtilities.stringToBoolean(getElementValue(element,"Loop")),
                                                                      StringUtilities.stringToBoolean(getElementValue(element,"Offline")));
                }
                if ("Program".equalsIgnoreCase(tagname)) {                    
                    programConfiguration = new ProgramConfiguration(getElementValue(element,"Asset_ID"),getElementValue(element,"SamoaProgram"),
                                                                    StringUtilities.stringToLong(getElementValue(element,"Start")),
                                                                    StringUtilities.stringToLong(getElementValue(element,"Offset")),
                                                                    StringUtilities.stringToLong(getElementValue(element,"PlayTime")));
                    // A missing AudioPids makes getNodeByName return null and processAudioPids
                    // throw. That is caught here, so the program is still added, just without
                    // setAudioLanguagePids being called.
                    try {
                        Element audiopids = (Element) getNodeByName(element,"AudioPids");
                        HashMap audiolangs = processAudioPids(audiopids);
                        programConfiguration.setAudioLanguagePids(audiolangs);
                    }
                    catch (Exception e) {
                    }
                    programs.add(programConfiguration);
                }
            }
        }
        // Built after the loop, so the configuration is whichever Schedule element came last. The
        // collection holds every Program, wherever it sits relative to the Schedule element.
        schedule = new Schedule(scheduleConfiguration, programs);
    }

    /**
     * Searches all descendants in document order and reads the first match's first child. An empty
     * element gives an empty string, and a missing one throws NullPointerException at item(0).
     */
    private String getElementValue(Element root, String elementName) {
        NodeList nodes = root.getElementsByTagName(elementName);
        Node node = nodes.item(0).getFirstChild();
        if (node == null) {
           return new String();
        } else {
           return node.getNodeValue();
        }
    }

    private Node getNodeByName(Element root, String elementName) {
        NodeList nodes = root.getElementsByTagName(elementName);
        Node node = nodes.item(0);       
        return node;
    }

    /**
     * Each Audio child becomes an entry from its Lang to an Integer pid. A duplicate Lang keeps
     * the pid that comes later.
     */
    private HashMap processAudioPids(Element root) {
        HashMap audiopids = new HashMap();
        NodeList nodes = root.getChildNodes();
        Element element;

        if (nodes == null) {
            return audiopids;
        }
        // Iterate through the child nodes and map each audio language to its pid
        for (int i = 0; i < nodes.getLength(); i++) {
            Node child = nodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                element = (Element) child;
                String tagname = element.getTagName();
                if ("Audio".equalsIgnoreCase(tagname)) {
                    String lang = element.getAttribute("Lang");
                    String pid = element.getAttribute("Pid");
                    try {
                        // A Pid that is not a plain decimal integer, such as "abc", "0x1F" or an
                        // absent attribute, fails to parse and is stored as 0 instead.
                        audiopids.put(lang,Integer.valueOf(pid));
                    }
                    catch (Exception e) {
                        audiopids.put(lang,new Integer(0));
                    }
                }
            }
        }
        return audiopids;
    }

}
