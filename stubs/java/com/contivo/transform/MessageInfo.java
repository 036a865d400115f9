// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.transform;

import java.util.Arrays;
import java.util.List;

/**
 * The description of a runtime message and its tags.
 */
public class MessageInfo {

    private final List<Tag> tags;

    public MessageInfo(Tag... tags) {
        this.tags = Arrays.asList(tags);
    }

    public boolean includesTag(Tag tag) {
        return tags.contains(tag);
    }
}
