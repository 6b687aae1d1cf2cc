package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.Genre;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.Collection;

/**
 * Reads {@code <Genres><Genre Genre_ID=".." Value=".."/></Genres>} into Genre items.
 * Any other reply gives an empty collection.
 */
public class GenresDecoder {

    private Collection items;

    public GenresDecoder(InputStream inputStream) {
        items = XMLUtilities.decodeIdValues(inputStream, "Genre", "Genre_ID", Genre::new);
    }

    public Collection getGenres() {
        return items;
    }
}
