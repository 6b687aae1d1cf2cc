package com.cynoro.bali.channel.xml;

import com.cynoro.bali.channel.schedule.Group;
import com.cynoro.bali.util.tools.XMLUtilities;

import java.io.InputStream;
import java.util.Collection;

/**
 * Reads {@code <Groups><Group Group_ID=".."/></Groups>} into Group items. Any other reply gives
 * an empty collection.
 */
public class GroupsDecoder {

    private Collection groups;

    public GroupsDecoder(InputStream inputStream) {
        groups = XMLUtilities.decodeIdValues(inputStream, "Group", "Group_ID", (id, value) -> new Group(id));
    }

    public Collection getGroups() {
        return groups;
    }
}
