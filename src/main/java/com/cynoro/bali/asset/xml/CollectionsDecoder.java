package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.AssetCollection;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.Collection;

/**
 * Reads {@code <Collections><Collection Collection_ID=".." Value=".."/></Collections>} into AssetCollection items.
 * Any other reply gives an empty collection.
 */
public class CollectionsDecoder {

    private Collection items;

    public CollectionsDecoder(InputStream inputStream) {
        items = XMLUtilities.decodeIdValues(inputStream, "Collection", "Collection_ID", AssetCollection::new);
    }

    public Collection getCollections() {
        return items;
    }
}
