// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;

import java.util.Map;

/**
 * A source of a transform: parses a document into its data map.
 */
public interface Input {

    void setContext(Context context);

    Map<String, Integer> getBlockMap();

    Block[] getOutputBlocks();

    DiskBackedMap<CacheKey, Object> getDataMap();

    boolean hasSource();

    /**
     * Start parsing the source.
     */
    void parse();
}
