package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.TargetAudience;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.util.Collection;

/**
 * Writes TargetAudience items as {@code <Targets><TargetAudience Target_ID=".." Value=".."/></Targets>}. getEncoding returns null if
 * encoding failed.
 */
public class TargetAudienceEncoder {

    private String encoding;

    public TargetAudienceEncoder(Collection items) {
        encoding = XMLUtilities.encodeIdValues("Targets", "TargetAudience", "Target_ID", items,
                item -> ((TargetAudience) item).getTargetaudienceID(), item -> ((TargetAudience) item).getTargetAudienceValue());
    }

    public String getEncoding() {
        return encoding;
    }
}
