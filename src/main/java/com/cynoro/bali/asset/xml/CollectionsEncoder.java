package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.AssetCollection;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.util.Collection;

/**
 * Writes AssetCollection items as {@code <Collections><Collection Collection_ID=".." Value=".."/></Collections>}. getEncoding returns null if
 * encoding failed.
 */
public class CollectionsEncoder {

    private String encoding;

    public CollectionsEncoder(Collection items) {
        encoding = XMLUtilities.encodeIdValues("Collections", "Collection", "Collection_ID", items,
                item -> ((AssetCollection) item).getCollectionID(), item -> ((AssetCollection) item).getCollectionValue());
    }

    public String getEncoding() {
        return encoding;
    }
}
