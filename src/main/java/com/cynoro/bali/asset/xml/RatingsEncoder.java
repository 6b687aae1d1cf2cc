package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.Rating;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.util.Collection;

/**
 * Writes Rating items as {@code <Ratings><Rating Rating_ID=".." Value=".."/></Ratings>}. getEncoding returns null if
 * encoding failed.
 */
public class RatingsEncoder {

    private String encoding;

    public RatingsEncoder(Collection items) {
        encoding = XMLUtilities.encodeIdValues("Ratings", "Rating", "Rating_ID", items,
                item -> ((Rating) item).getRatingID(), item -> ((Rating) item).getRatingValue());
    }

    public String getEncoding() {
        return encoding;
    }
}
