package com.cynoro.bali.util.tools;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DOM helpers shared by the XML encoders and decoders.
 */
public class XMLUtilities {

	/**
	 * Creates an empty document holding only the root element.
	 */
	public static Document createDocument(String rootName) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		return factory.newDocumentBuilder().getDOMImplementation().createDocument(null, rootName, null);
	}

	/**
	 * Writes the document without an XML declaration.
	 */
	public static String toXML(Document xmldoc) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		StringWriter writer = new StringWriter();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.transform(new DOMSource(xmldoc), new StreamResult(writer));
		return writer.toString();
	}

	/**
	 * Parses the stream, closes it and returns the root element. External entities and DTDs are
	 * not resolved.
	 */
	public static Element parse(InputStream inputStream) throws Exception {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setCoalescing(true);
			factory.setIgnoringComments(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Status replies such as "not_found" are not XML; the failure is thrown, not printed.
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(inputStream).getDocumentElement();
		} finally {
			inputStream.close();
		}
	}

	/**
	 * The direct child elements of parent with the given tag name, in document order.
	 */
	public static List<Element> getChildren(Element parent, String name) {
		List<Element> children = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node child = nodes.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && ((Element) child).getTagName().equals(name)) {
				children.add((Element) child);
			}
		}
		return children;
	}

	/**
	 * The text of the first direct child with the given name, or null when there is none.
	 */
	public static String getChildText(Element parent, String name) {
		List<Element> children = getChildren(parent, name);
		return children.isEmpty() ? null : children.get(0).getTextContent();
	}

	/**
	 * One item per child of the root with the given name. A reply that cannot be parsed, or an
	 * item that cannot be built, gives an empty collection.
	 */
	public static Collection decodeEach(InputStream inputStream, String name, Function<Element, Object> item) {
		Collection items = new ArrayList();
		try {
			for (Element child : getChildren(parse(inputStream), name)) {
				items.add(item.apply(child));
			}
		} catch (Exception e) {
			items.clear();
		}
		return items;
	}

	/**
	 * The texts of the root's children with the given name.
	 */
	public static Collection decodeTexts(InputStream inputStream, String name) {
		return decodeEach(inputStream, name, Element::getTextContent);
	}

	/**
	 * Writes the items as empty elements with an id and a Value attribute, for example
	 * {@code <Genres><Genre Genre_ID="g1" Value="Drama"/></Genres>}. Any failure gives null.
	 */
	public static String encodeIdValues(String rootName, String name, String idName, Collection items,
			Function<Object, String> id, Function<Object, String> value) {
		try {
			Document xmldoc = createDocument(rootName);
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				Object item = iterator.next();
				Element element = xmldoc.createElement(name);
				element.setAttribute(idName, id.apply(item));
				element.setAttribute("Value", value.apply(item));
				xmldoc.getDocumentElement().appendChild(element);
			}
			return toXML(xmldoc);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Reads what encodeIdValues writes, building one item per element.
	 */
	public static Collection decodeIdValues(InputStream inputStream, String name, String idName,
			BiFunction<String, String, Object> factory) {
		return decodeEach(inputStream, name,
				element -> factory.apply(element.getAttribute(idName), element.getAttribute("Value")));
	}
}
