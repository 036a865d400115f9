// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.transform.MapTrace;

/**
 * A block of a source document, filled by the parser.
 */
public abstract class InputBlock extends BlockBase {

    /**
     * Store the parser's current node in the data map.
     */
    public abstract void populate(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context,
            Object parser, DiskBackedMap<CacheKey, MapTrace> traceMap);

    /**
     * Called at the end of the block's element.
     */
    public void finish(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap,
            DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Object parser) {
    }

    /**
     * The number of the block's last child block; -1 when it has none.
     */
    public int lastChild() {
        return -1;
    }
}
