/*
 * Builds the same asset DOM as AssetsEncoder and serializes it with an XML declaration marked
 * standalone and naming the Latin encoding. The text is stored once at construction for
 * getEncoding.
 */
package com.cynoro.bali.asset.xml;

import com.cynoro.bali.util.encoding.Latin;

import java.io.StringWriter;
import java.util.Collection;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class AssetsFileEncoder {

	private String encoding;
	
	public AssetsFileEncoder(Collection assets)
	{
		this.encoding = getAssetsEncoding(assets);
	}
	
	public String getEncoding()
	{
		return encoding;
	}
	
	/**
	 * Unlike AssetsEncoder, exceptions are dropped without printing, so a failure shows only as a
	 * null result.
	 */
	private String getAssetsEncoding(Collection assets)
	{
			try {
				AssetsEncoder ae = new AssetsEncoder();
				Document xmldoc = ae.buildXMLDoc(assets);
				// The serializer takes standalone from the document, not from the output property.
				xmldoc.setXmlStandalone(true);
				DOMSource domSource = new DOMSource(xmldoc);
			    TransformerFactory tfactory = TransformerFactory.newInstance();
			    Transformer transformer;
				
				transformer = tfactory.newTransformer();
				StringWriter writer = new StringWriter();
				StreamResult streamResult = new StreamResult( writer );
				
				transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
				// The declaration is kept here, since OMIT_XML_DECLARATION is not set, and it
				// names Latin.ENCODING as the encoding.
				transformer.setOutputProperty(OutputKeys.ENCODING, Latin.ENCODING);
			    transformer.transform(domSource, streamResult);
				
			    return writer.toString();
				
			} catch (Exception e) {
			}
				return null;
	}
}
