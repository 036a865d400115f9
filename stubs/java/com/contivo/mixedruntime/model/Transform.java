// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.transform.MapTrace;

import java.util.Map;

/**
 * A transform: its target blocks, which the visit sequence writes.
 */
public interface Transform {

    Block[] getOutputBlocks();

    Map<String, String[][]> getRestrictions();

    DiskBackedMap<CacheKey, MapTrace> getTraceMap();
}
