package com.cynoro.bali.asset.xml;

import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.Collection;

/**
 * Reads {@code <Languages><Language>en</Language></Languages>} into language codes. Any other
 * reply gives an empty collection.
 */
public class MetadataLanguagesDecoder {

    private Collection languages;

    public MetadataLanguagesDecoder(InputStream inputStream) {
        languages = XMLUtilities.decodeTexts(inputStream, "Language");
    }

    public Collection getLanguages() {
        return languages;
    }
}
