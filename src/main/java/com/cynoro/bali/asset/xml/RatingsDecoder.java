package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.Rating;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.Collection;

/**
 * Reads {@code <Ratings><Rating Rating_ID=".." Value=".."/></Ratings>} into Rating items.
 * Any other reply gives an empty collection.
 */
public class RatingsDecoder {

    private Collection items;

    public RatingsDecoder(InputStream inputStream) {
        items = XMLUtilities.decodeIdValues(inputStream, "Rating", "Rating_ID", Rating::new);
    }

    public Collection getRatings() {
        return items;
    }
}
