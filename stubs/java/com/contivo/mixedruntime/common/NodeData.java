// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

/**
 * A node of a target document: its name and namespace.
 */
public class NodeData {

    private final String name;
    private final String nameSpace;

    public NodeData(String name, String nameSpace) {
        this.name = name;
        this.nameSpace = nameSpace;
    }

    public String getName() {
        return name;
    }

    public String getNameSpace() {
        return nameSpace;
    }
}
