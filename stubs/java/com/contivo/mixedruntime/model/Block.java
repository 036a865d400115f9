// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.transform.MapTrace;

import java.util.List;

/**
 * A block of a source or target document: a group, an element or an attribute at one path.
 */
public interface Block {

    String getName();

    String getXpath();

    String getNameSpace();

    /**
     * Start the block's group in the output.
     */
    void start(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context,
            DiskBackedMap<CacheKey, MapTrace> traceMap, Output output);

    /**
     * End the block's group in the output.
     */
    void end(Output output);

    /**
     * Write the block's value from the data map to the output.
     */
    void process(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context,
            DiskBackedMap<CacheKey, MapTrace> traceMap, Output output);

    /**
     * Map the block's value into the data map.
     */
    void populate(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context, Object input,
            DiskBackedMap<CacheKey, MapTrace> traceMap, Output output);

    Block getParent();

    boolean isMandatory();

    boolean isSensitive();

    boolean isLooping();

    String getLogicalRecord();

    FieldFormat getFieldFormat();

    /**
     * The blocks this block's value is mapped from.
     */
    List<DependencyAnalyzer.Dependency> getDependencies();

    List<String> getAttrFieldPaths();
}
