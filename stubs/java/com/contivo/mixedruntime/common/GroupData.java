// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

/**
 * A group of a target document: an element that holds other nodes.
 */
public class GroupData extends NodeData {

    /**
     * @param name
     *          the element's name
     * @param nameSpace
     *          the element's namespace
     * @param looping
     *          true if the group repeats
     * @param type
     *          the group's type
     */
    public GroupData(String name, String nameSpace, boolean looping, Object type) {
        super(name, nameSpace);
    }
}
