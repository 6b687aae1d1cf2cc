package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.Profile;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.util.Collection;

/**
 * Writes Profile items as {@code <Profiles><Profile Profile_ID=".." Value=".."/></Profiles>}. getEncoding returns null if
 * encoding failed.
 */
public class ProfilesEncoder {

    private String encoding;

    public ProfilesEncoder(Collection items) {
        encoding = XMLUtilities.encodeIdValues("Profiles", "Profile", "Profile_ID", items,
                item -> ((Profile) item).getProfileID(), item -> ((Profile) item).getProfileValue());
    }

    public String getEncoding() {
        return encoding;
    }
}
