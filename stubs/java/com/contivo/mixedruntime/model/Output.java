// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.NodeData;

import java.util.Map;

/**
 * The visitor that writes a target document.
 */
public interface Output {

    /**
     * Open a group.
     */
    void start(GroupData group);

    /**
     * Write a field's value in the open group.
     */
    void value(NodeData node, Object value);

    /**
     * Close the open group: it is kept when it has data or output is forced.
     */
    void end();

    /**
     * Write the document.
     */
    void close() throws Exception;

    void setForceOutput(boolean forceOutput);

    void setFillMinOccurs(boolean fillMinOccurs);

    /**
     * @param targetNsMap
     *          the prefix of each target namespace
     */
    void setTargetNsMap(Map<String, String> targetNsMap);

    void setHasData(boolean hasData);

    boolean isHasData();

    void setIndex(int index);

    void setLooping();

    void resetIndex();
}
