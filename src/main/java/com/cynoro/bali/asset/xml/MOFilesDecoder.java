package com.cynoro.bali.asset.xml;

import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.Collection;

/**
 * Reads {@code <MOFiles><MOFile>name</MOFile></MOFiles>} into MO file names. Any other reply
 * gives an empty collection.
 */
public class MOFilesDecoder {

    private Collection mofiles;

    public MOFilesDecoder(InputStream inputStream) {
        mofiles = XMLUtilities.decodeTexts(inputStream, "MOFile");
    }

    public Collection getMOFiles() {
        return mofiles;
    }
}
