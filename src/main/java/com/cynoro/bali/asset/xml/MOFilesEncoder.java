/*
 * Writes a collection of MO file names as XML in the constructor, one MOFile element per name in
 * iteration order, and keeps the text for getEncoding.
 */
package com.cynoro.bali.asset.xml;

import com.cynoro.bali.util.tools.XMLUtilities;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes MO file names as {@code <MOFiles><MOFile>name</MOFile></MOFiles>}. getEncoding returns
 * null if encoding failed.
 */
public class MOFilesEncoder {

    private String encoding;

    public MOFilesEncoder(Collection mofiles) {
        try {
            Document xmldoc = XMLUtilities.createDocument("MOFiles");
            // A null collection throws here and is caught below, so encoding stays null.
            Iterator iterator = mofiles.iterator();
            while (iterator.hasNext()) {
                Element mofile = xmldoc.createElement("MOFile");
                // Each element is cast to String; any other type throws ClassCastException, caught
                // below, leaving encoding null.
                mofile.appendChild(xmldoc.createTextNode((String) iterator.next()));
                xmldoc.getDocumentElement().appendChild(mofile);
            }
            // Assigned only after every name was appended, so a failure never leaves a partial
            // encoding.
            encoding = XMLUtilities.toXML(xmldoc);
        } catch (Exception e) {
        }
    }

    public String getEncoding() {
        return encoding;
    }
}
