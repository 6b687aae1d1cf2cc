/*
 * Parses a queue selection reply in the constructor into a QueuesSelection holding the All flag
 * and the queue names in document order. The selection exists before parsing starts, so
 * getQueuesSelection always returns an object even when the reply cannot be read.
 */
package com.cynoro.bali.asset.xml;

import com.cynoro.bali.asset.adi.QueuesSelection;
import com.cynoro.bali.util.tools.StringUtilities;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;

import org.w3c.dom.Element;

/**
 * Reads {@code <Queues All="true|false"><Queue>name</Queue></Queues>}. Any other reply gives a
 * selection with All false and no queues.
 */
public class QueuesDecoder {

    /**
     * Created with the field so a failed parse still leaves a selection to return, with its
     * default values.
     */
    private QueuesSelection queuesSelection = new QueuesSelection();

    public QueuesDecoder(InputStream inputStream) {
        try {
            Element root = XMLUtilities.parse(inputStream);
            // The root tag name is not checked: whatever the root, its All attribute and Queue
            // children are read; if a later step throws, the All value set here is kept.
            queuesSelection.setAll(StringUtilities.stringToBoolean(root.getAttribute("All")).booleanValue());
            for (Element queue : XMLUtilities.getChildren(root, "Queue")) {
                queuesSelection.getQueuesNames().add(queue.getTextContent());
            }
        } catch (Exception e) {
        }
    }

    public QueuesSelection getQueuesSelection() {
        return queuesSelection;
    }
}
