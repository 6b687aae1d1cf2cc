package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.Profile;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.Collection;

/**
 * Reads {@code <Profiles><Profile Profile_ID=".." Value=".."/></Profiles>} into Profile items.
 * Any other reply gives an empty collection.
 */
public class ProfilesDecoder {

    private Collection items;

    public ProfilesDecoder(InputStream inputStream) {
        items = XMLUtilities.decodeIdValues(inputStream, "Profile", "Profile_ID", Profile::new);
    }

    public Collection getProfiles() {
        return items;
    }
}
