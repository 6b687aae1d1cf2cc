/*
 * Parses an image reply once, in the constructor, and keeps the asset id and base64 text for
 * getAssetImage.
 */
package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.AssetImage;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;

import org.w3c.dom.Element;

/**
 * Reads {@code <AssetImage Asset_ID="..">base64</AssetImage>}. Any other reply, such as
 * "image_not_found", leaves the image null.
 */
public class AssetImageDecoder {

    private AssetImage assetImage;

    public AssetImageDecoder(InputStream inputStream) {
        try {
            Element root = XMLUtilities.parse(inputStream);
            // Only a root named AssetImage yields a result; any parse failure is swallowed below,
            // so callers must check getAssetImage for null.
            if ("AssetImage".equals(root.getTagName())) {
                assetImage = new AssetImage(root.getAttribute("Asset_ID"), root.getTextContent());
            }
        } catch (Exception e) {
        }
    }

    public AssetImage getAssetImage() {
        return assetImage;
    }
}
