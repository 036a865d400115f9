// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.NodeData;

/**
 * An output that keeps the last value written to it.
 */
public class ValueOutput extends OutputValue {

    public Object value;

    public void value(NodeData node, Object value) {
        this.value = value;
    }
}
