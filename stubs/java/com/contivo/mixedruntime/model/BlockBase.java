// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.transform.MapTrace;

import java.util.Collections;
import java.util.List;

/**
 * A block with defaults for what a generated block leaves out.
 */
public abstract class BlockBase implements Block {

    public String getNameSpace() {
        return null;
    }

    public void start(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context,
            DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
    }

    public void end(Output output) {
    }

    public void process(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context,
            DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
    }

    public void populate(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context,
            Object input, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
    }

    public Block getParent() {
        return null;
    }

    public boolean isMandatory() {
        return false;
    }

    public boolean isSensitive() {
        return false;
    }

    public boolean isLooping() {
        return false;
    }

    public String getLogicalRecord() {
        return getXpath();
    }

    public FieldFormat getFieldFormat() {
        return null;
    }

    public List<DependencyAnalyzer.Dependency> getDependencies() {
        return Collections.emptyList();
    }

    public List<String> getAttrFieldPaths() {
        return Collections.emptyList();
    }
}
