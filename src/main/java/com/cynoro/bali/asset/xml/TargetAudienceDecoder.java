package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.TargetAudience;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.Collection;

/**
 * Reads {@code <Targets><TargetAudience Target_ID=".." Value=".."/></Targets>} into TargetAudience items.
 * Any other reply gives an empty collection.
 */
public class TargetAudienceDecoder {

    private Collection items;

    public TargetAudienceDecoder(InputStream inputStream) {
        items = XMLUtilities.decodeIdValues(inputStream, "TargetAudience", "Target_ID", TargetAudience::new);
    }

    public Collection getTargetAudiences() {
        return items;
    }
}
