/*
 * Serializes one AssetImage to XML in the constructor and stores the text for getEncoding, which
 * is the only way to read it.
 */
package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.AssetImage;
import com.cynoro.bali.util.tools.XMLUtilities;

import org.w3c.dom.Document;

/**
 * Writes an image as {@code <AssetImage Asset_ID="..">base64</AssetImage>}. getEncoding returns
 * null if encoding failed.
 */
public class AssetImageEncoder {

    private String encoding;

    public AssetImageEncoder(AssetImage assetImage) {
        try {
            Document xmldoc = XMLUtilities.createDocument("AssetImage");
            xmldoc.getDocumentElement().setAttribute("Asset_ID", assetImage.getAssetID());
            // The base64 text goes in as a text node, so the transformer escapes it when writing.
            xmldoc.getDocumentElement().appendChild(xmldoc.createTextNode(assetImage.getImageBase64()));
            // encoding is assigned only after the whole document is built, so a failure at any
            // earlier step, including a null asset, leaves it null.
            encoding = XMLUtilities.toXML(xmldoc);
        } catch (Exception e) {
        }
    }

    public String getEncoding() {
        return encoding;
    }
}
