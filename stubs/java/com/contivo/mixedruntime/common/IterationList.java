// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.Block;

import java.util.ArrayList;
import java.util.List;

/**
 * An iteration hierarchy kept as a list of loop indices.
 */
public class IterationList implements IterationHierarchy {

    final List<Integer> indices = new ArrayList<Integer>();

    public void copy(IterationList other) {
        indices.clear();
        indices.addAll(other.indices);
    }

    public CacheKey getKey(Block block, boolean source) {
        return new CacheKey(block.getXpath(), source, indices);
    }

    /**
     * The key under which a looping block's loop is recorded.
     */
    public CacheKey getLoopKey(Block block, boolean source) {
        return new CacheKey(block.getXpath() + "|loop", source, indices);
    }

    public void addIndex(int index) {
        indices.add(index);
    }

    public int removeLastIndex() {
        return indices.remove(indices.size() - 1);
    }
}
