package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.Genre;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.util.Collection;

/**
 * Writes Genre items as {@code <Genres><Genre Genre_ID=".." Value=".."/></Genres>}. getEncoding returns null if
 * encoding failed.
 */
public class GenresEncoder {

    private String encoding;

    public GenresEncoder(Collection items) {
        encoding = XMLUtilities.encodeIdValues("Genres", "Genre", "Genre_ID", items,
                item -> ((Genre) item).getGenreID(), item -> ((Genre) item).getGenreValue());
    }

    public String getEncoding() {
        return encoding;
    }
}
