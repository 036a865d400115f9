// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.util;

import akka.actor.Inbox;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.transform.MapTrace;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Helpers of the generated target blocks and visit sequence.
 */
public class TransformUtil {

    /** How long one wait on the inbox lasts. */
    private static final Duration INBOX_WAIT = Duration.ofMillis(100);

    /**
     * Give the target namespace its prefix.
     */
    public static void addTargetNamespace(Map<String, String> targetNsMap, Integer count, String nameSpace, String prefix) {
        targetNsMap.put(nameSpace, prefix);
    }

    /**
     * Wait briefly for a message on the inbox.
     * 
     * @return true if a message came, false if the wait timed out
     */
    public static boolean waitForInbox(Inbox inbox, Context context, Block block, boolean output) {
        try {
            inbox.receive(INBOX_WAIT);
            return true;
        }
        catch (TimeoutException e) {
            return false;
        }
    }

    /**
     * Open the block's group in the output, named by the block in its namespace.
     */
    public static void startGroup(Block block, Object type, Object parent, boolean looping, boolean optional, boolean choice,
            boolean nillable, boolean any, IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, MapTrace> traceMap,
            Output output) {
        output.start(new GroupData(block.getName(), block.getNameSpace(), looping, type));
    }

    /**
     * Write the block's value from the data map to the output.
     */
    public static void processField(Block block, boolean output, boolean validate, boolean trim, int minOccurs, int dataType,
            boolean nillable, boolean array, FieldData.FieldType fieldType, boolean sensitive, Object type, boolean any,
            IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap,
            Context context, Output outputData) {
        outputValue(block, output, validate, trim, minOccurs, dataType, nillable, array, fieldType, type, sensitive,
                dataMap.get(iterationHierarchy.getKey(block, false)), null, context, outputData, traceMap);
    }

    /**
     * Write the value as the block's field to the output.
     */
    public static void outputValue(Block block, boolean output, boolean validate, boolean trim, int minOccurs, int dataType,
            boolean nillable, boolean array, FieldData.FieldType fieldType, Object type, boolean sensitive, Object value,
            CacheKey.MessageKey messageKey, Context context, Output outputData, Object traceMap) {
        outputData.value(new FieldData(block.getName(), block.getNameSpace(), minOccurs, dataType, sensitive, fieldType, type), value);
    }
}
