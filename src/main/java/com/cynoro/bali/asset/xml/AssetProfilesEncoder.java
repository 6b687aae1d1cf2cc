/*
 * Builds the AssetProfiles XML in the constructor: the root carries the asset id and each map
 * entry becomes one Profile child. The result is kept for getEncoding.
 */
package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.AssetProfiles;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes {@code <AssetProfiles Asset_ID=".."><Profile Profile_ID=".." MO=".."/></AssetProfiles>},
 * one Profile per map entry. getEncoding returns null if encoding failed.
 */
public class AssetProfilesEncoder {

    private String encoding;

    public AssetProfilesEncoder(AssetProfiles assetProfiles) {
        try {
            Document xmldoc = XMLUtilities.createDocument("AssetProfiles");
            Element root = xmldoc.getDocumentElement();
            root.setAttribute("Asset_ID", assetProfiles.getAssetID());
            // Profile elements follow the map's own iteration order, so output order depends on
            // which map type the AssetProfiles holds.
            Iterator iterator = assetProfiles.getProfilesMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Element profile = xmldoc.createElement("Profile");
                // Keys and values are cast to String; any other type throws ClassCastException,
                // which is caught below and leaves encoding null.
                profile.setAttribute("Profile_ID", (String) entry.getKey());
                profile.setAttribute("MO", (String) entry.getValue());
                root.appendChild(profile);
            }
            // Reached only when every entry was written, so a partial document is never stored.
            encoding = XMLUtilities.toXML(xmldoc);
        } catch (Exception e) {
        }
    }

    public String getEncoding() {
        return encoding;
    }
}
