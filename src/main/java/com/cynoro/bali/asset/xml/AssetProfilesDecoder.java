/*
 * Parses an asset's profile list in the constructor into an AssetProfiles holding the asset id and
 * a map from Profile_ID to MO. Parsing happens once and getAssetProfiles only returns the stored
 * result.
 */
package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.AssetProfiles;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Reads {@code <AssetProfiles Asset_ID=".."><Profile Profile_ID=".." MO=".."/></AssetProfiles>}
 * into a map of profile id to MO. Any other reply leaves the result null.
 */
public class AssetProfilesDecoder {

    private AssetProfiles assetProfiles;

    public AssetProfilesDecoder(InputStream inputStream) {
        try {
            Element root = XMLUtilities.parse(inputStream);
            if ("AssetProfiles".equals(root.getTagName())) {
                // A repeated Profile_ID keeps the MO of its last Profile element, since
                // HashMap.put replaces the earlier value.
                HashMap profilesMap = new HashMap();
                for (Element profile : XMLUtilities.getChildren(root, "Profile")) {
                    // DOM getAttribute returns "" for a missing attribute, so a Profile without MO
                    // maps to "" rather than null.
                    profilesMap.put(profile.getAttribute("Profile_ID"), profile.getAttribute("MO"));
                }
                // A root with no Profile children still gives an AssetProfiles, with an empty map.
                assetProfiles = new AssetProfiles(root.getAttribute("Asset_ID"), profilesMap);
            }
        } catch (Exception e) {
        }
    }

    public AssetProfiles getAssetProfiles() {
        return assetProfiles;
    }
}
