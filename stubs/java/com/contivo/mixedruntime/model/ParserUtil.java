// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.InputParser;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.transform.MapTrace;

/**
 * Helpers of the generated input and target blocks.
 */
public class ParserUtil {

    /** The marker of a source block that the document does not hold. */
    private static final Object NO_DATA = new Object();

    /**
     * Thrown to stop a parse whose transform has ended.
     */
    public static class InputTerminated extends RuntimeException {
    }

    /**
     * The value of a source block at the hierarchy.
     */
    public static Object getData(Block block, int minOccurs, boolean iterationValidationOff, IterationHierarchy iterationHierarchy,
            DiskBackedMap<CacheKey, Object> dataMap, Context context, DiskBackedMap<CacheKey, MapTrace> traceMap) {
        return dataMap.get(iterationHierarchy.getKey(block, true));
    }

    /**
     * Store the value of the parser's current attribute under the key, and hand the block on to the context.
     */
    public static void populateAttribute(Block block, CacheKey key, int minOccurs, boolean trim, String delimiter,
            boolean iterationValidationOff, boolean validate, IterationHierarchy iterationHierarchy,
            DiskBackedMap<CacheKey, Object> dataMap, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traceMap) {
        dataMap.put(key, ((InputParser) parser).getCurrValue());
        context.processBlock(block, key);
    }

    /**
     * Mark each child block of the parent, from the first to the parent's last child, that the document left out.
     */
    public static void fillNoData(InputBlock[] blocks, int parent, int first, IterationHierarchy iterationHierarchy,
            DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Object parser) {
        for (int i = first; i <= blocks[parent].lastChild(); i++) {
            CacheKey key = iterationHierarchy.getKey(blocks[i], true);
            if (!dataMap.containsKey(key)) {
                dataMap.put(key, NO_DATA);
                context.processBlock(blocks[i], key);
            }
        }
    }

    public static boolean isNoData(Object value) {
        return value == NO_DATA;
    }

    /**
     * The value of a target field that is mapped from no source: its format's default value.
     */
    public static Object getValue(FieldFormat format, Context context, String xpath, Object source, boolean output,
            boolean forceOutput, boolean validate, Object messageKey) {
        return format.getDefaultValue();
    }

    public static CacheKey.MessageKey convertToMessageKey(CacheKey key, String logicalRecord, boolean source) {
        return new CacheKey.MessageKey(logicalRecord, key);
    }
}
