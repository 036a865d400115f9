// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.Block;

/**
 * The loop indices at which a block is read or written.
 */
public interface IterationHierarchy {

    /**
     * The key of the block at these indices, in the source map or the target map.
     */
    CacheKey getKey(Block block, boolean source);
}
