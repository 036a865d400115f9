import akka.actor.Inbox;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.ConverterImpl;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.IterationIndexMap;
import com.contivo.mixedruntime.common.LoopingControl;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.ParserUtil;
import com.contivo.mixedruntime.model.Transform;
import com.contivo.mixedruntime.util.TransformUtil;
import com.contivo.transform.MapTrace;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;

/**
 * Generated class implementation Out_Transform_ShowInventory_to_ShowInventory0 This is the visit operation for this
 * transform.
 */
public class Out_Transform_ShowInventory_to_ShowInventory0 {

    static long runningTime = 0;
    static long firstTime = 0;

    private static Integer heirIDCounter = 0;
    private static Stack<Integer> parentStack = new Stack<Integer>();

    private static Integer parentBlockToEnd = new Integer(0);
    private static Integer rootHeirBlockNumber = new Integer(-1);

    private static Map<String, String[][]> restrictions = null;

    private static Hashtable<String, String> targetNsMap = new Hashtable<String, String>();
    private static Integer targetNSCount = 0;

    /**
     * Registers the target namespaces and their prefixes.
     */
    static {
        TransformUtil.addTargetNamespace(targetNsMap, targetNSCount, "http://www.openapplications.org/oagis/9", "oa");
        TransformUtil.addTargetNamespace(targetNsMap, targetNSCount, "http://www.telecom.example/oagis/9", "tel");
    }

    /**
     * Processes a single block, or waits until the context has processed it.
     * 
     * @param context
     *          the Context for error handling and synchronization
     * @param block
     *          the Block to process
     * @param iterationHierarchy
     *          the IterationHierarchy for generating CacheKeys
     * @param sourceMap
     *          the DataMap for the incoming data
     * @param traceMap
     *          the DataMap for the map tracing information
     * @param inbox
     *          the Inbox to wait on
     * @param forceProcess
     *          boolean for whether the Block should be processed directly with forced output
     * @param visitor
     *          the Output visitor
     */
    public static void processBlock(Context context, Block block, IterationHierarchy iterationHierarchy,
            DiskBackedMap<CacheKey, Object> sourceMap, DiskBackedMap<CacheKey, MapTrace> traceMap, Inbox inbox,
            boolean forceProcess, Output visitor) throws Exception {
        if (context.isTerminated()) {
            throw context.getTerminator();
        }
        if (forceProcess) {
            visitor.setForceOutput(true);
            block.process(iterationHierarchy, sourceMap, context, traceMap, visitor);
            visitor.setForceOutput(false);
        }
        else {
            int count = 0;
            CacheKey key = iterationHierarchy.getKey(block, false);
            while (!context.forceProcess(block, iterationHierarchy, visitor)) {
                if (context.isTerminated()) {
                    throw context.getTerminator();
                }
                if (!TransformUtil.waitForInbox(inbox, context, block, true)) {
                    if (++count > 120) {
                        throw new Exception("Transform Timed Out, " + key + " was never processed.");
                    }
                    else if (count % 30 == 0) {
                        context.checkInputStillRunning(block);
                    }
                }
                else {
                    count = 0;
                }

            }
            context.registerUsage(block, key, block, sourceMap);
        }
    }

    /**
     * Waits until the loop status of the section is known, briefly waiting on inbox messages meanwhile.
     * 
     * @param context
     *          the Context for error handling and synchronization
     * @param block
     *          the Block for the section being waited on
     * @param iterationHierarchy
     *          the IterationHierarchy for generating CacheKeys
     * @param traceMap
     *          the DataMap for the incoming data
     * @param inbox
     *          the Inbox to wait on
     * @param skipLoops
     *          True if looping should be skipped altogether Returns True if there is more data for the section
     */
    public static boolean continueLooping(Context context, Block block, IterationHierarchy iterationHierarchy,
            DiskBackedMap<CacheKey, Object> traceMap, Inbox inbox, boolean skipLoops) throws Exception {
        if (context.isTerminated()) {
            throw context.getTerminator();
        }
        if (skipLoops) {
            return false;
        }
        int count = 0;
        LoopingControl.Status resultNext = context.nextLoop(iterationHierarchy, block);
        while (resultNext == LoopingControl.Status.INCOMPLETE) {
            if (context.isTerminated()) {
                throw context.getTerminator();
            }
            if (!TransformUtil.waitForInbox(inbox, context, block, true)) {
                if (++count > 120) {
                    CacheKey key = iterationHierarchy.getKey(block, false);
                    throw new Exception("Transform Timed Out, " + key + " was never processed.");
                }
                else if (count % 30 == 0) {
                    System.err.println("Loop Timeout " + iterationHierarchy.getKey(block, false));
                    context.checkInputStillRunning(block);
                }
            }
            else {
                count = 0;
            }
            resultNext = context.nextLoop(iterationHierarchy, block);
        }
        return resultNext == LoopingControl.Status.HASNEXT;
    }

    /**
     * This method executes the visit sequence for this transform.
     * 
     * @param visitor
     *          The Output implementation used for creating the Output
     * @param transform
     *          The Transform that specifies the output
     * @param sourceMap
     *          The Object Map containing the input data
     * @param context
     *          The Context for the Transform.
     */
    public static void run(Output visitor, Transform transform, DiskBackedMap<CacheKey, Object> sourceMap, Context context)
            throws Exception {
        Inbox inbox = context.getInbox();
        new ConverterImpl();
        int blockIndex = 0;
        final int iterationMax = 1;
        Block[] blocks = transform.getOutputBlocks();
        restrictions = transform.getRestrictions();
        visitor.setFillMinOccurs(true);
        visitor.setTargetNsMap(targetNsMap);

        IterationIndexMap hierarchy = new IterationIndexMap();
        new HashMap<>();
        int forceReset = 0;
        boolean oldValue = false;
        visitor.setHasData(oldValue);
        boolean forceParent = false;

        blocks[0].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);

        processBlock(context, blocks[1], hierarchy, sourceMap, transform.getTraceMap(), inbox, forceParent, visitor);

        int hasData_root = forceReset == 0 && !visitor.isHasData() ? 0 : 1;
        int hasOld_root = !oldValue && !visitor.isHasData() ? 0 : 1;

        // Iteration Loop
        int hasData_loop = 0;
        int unused_loop = 0;
        int index_loop = 0;
        boolean force_loop;
        int reset_loop;
        for (int i_loop = 0; i_loop == 0 || index_loop < iterationMax; i_loop++, index_loop = reset_loop == 0 && !force_loop ? index_loop
                : index_loop + 1) {
            boolean hasUsage = false;
            visitor.setHasData(hasUsage);
            visitor.setIndex(index_loop);
            force_loop = forceParent || i_loop > 0;

            blocks[2].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);
            // CreationDateTime element
            FieldData cdtAtt = new FieldData("CreationDateTime", "http://www.openapplications.org/oagis/9", 1, 200, false,
                    FieldData.FieldType.element, true, null, false,
                    "ShowInventory|ShowInventory|ApplicationArea|CreationDateTime".substring("ShowInventory|ShowInventory|ApplicationArea|CreationDateTime".lastIndexOf("|") + 1));
            cdtAtt.setDefaultValue(!force_loop);
            visitor.setForceOutput(force_loop);
            Object data = ParserUtil.getValue(new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false,
                    null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][]) null,
                    0, null, false, null, -1, 6, 0, true, null, false), context,
                    "ShowInventory|ShowInventory|ApplicationArea|CreationDateTime", null, true, force_loop, true, null);
            visitor.value(cdtAtt, data);
            visitor.setForceOutput(false);
            visitor.setForceOutput(force_loop);
            blocks[2].end(visitor);
            visitor.setForceOutput(false);
            hasData_loop = !visitor.isHasData() && hasData_loop == 0 ? 0 : 1;
            reset_loop = !visitor.isHasData() && !hasUsage ? 0 : 1;

        }

        visitor.setHasData(hasData_loop != 0 || hasOld_root != 0);
        int hasData_afterLoop = hasData_root == 0 && !visitor.isHasData() ? 0 : 1;
        int hasOld_afterLoop = hasOld_root == 0 && !visitor.isHasData() ? 0 : 1;

        // Iteration Loop
        int hasData_para = 0;
        int unused_para = 0;
        int index_para = 0;
        boolean force_para;
        int reset_para;
        for (int i_para = 0; i_para == 0 || index_para < iterationMax; i_para++, index_para = reset_para == 0 && !force_para ? index_para
                : index_para + 1) {
            boolean hasUsage_para = false;
            visitor.setHasData(hasUsage_para);
            visitor.setIndex(index_para);
            force_para = forceParent || i_para > 0;

            blocks[3].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);
            int hasData_paraStart = hasData_para == 0 && !visitor.isHasData() ? 0 : 1;
            int hasOld_paraStart = !hasUsage_para && !visitor.isHasData() ? 0 : 1;

            // Iteration Loop
            int hasData_positionGroup = 0;
            int unused_positionGroup = 0;
            int index_positionGroup = 0;
            boolean force_positionGroup;
            int reset_positionGroup;
            for (int i_positionGroup = 0; i_positionGroup == 0 || index_positionGroup < iterationMax; i_positionGroup++, index_positionGroup = reset_positionGroup == 0
                    && !force_positionGroup ? index_positionGroup : index_positionGroup + 1) {
                boolean hasUsage_positionGroup = false;
                visitor.setHasData(hasUsage_positionGroup);
                visitor.setIndex(index_positionGroup);
                force_positionGroup = force_para || i_positionGroup > 0;

                blocks[4].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);
                visitor.setForceOutput(force_positionGroup);
                blocks[4].end(visitor);
                visitor.setForceOutput(false);
                hasData_positionGroup = !visitor.isHasData() && hasData_positionGroup == 0 ? 0 : 1;
                reset_positionGroup = !visitor.isHasData() && !hasUsage_positionGroup ? 0 : 1;

            }

            visitor.setHasData(hasData_positionGroup != 0 || hasOld_paraStart != 0);
            int hasData_paraMid = hasData_paraStart == 0 && !visitor.isHasData() ? 0 : 1;
            int hasOld_paraMid = hasOld_paraStart == 0 && !visitor.isHasData() ? 0 : 1;

            // Iteration Loop
            int hasData_para_loop = 0;
            int unused_para_loop = 0;
            int index_para_loop = 0;
            boolean force_para_loop;
            int reset_para_loop;
            for (int i_para_loop = 0; i_para_loop == 0 || index_para_loop < iterationMax; i_para_loop++, index_para_loop = reset_para_loop == 0
                    && !force_para_loop ? index_para_loop : index_para_loop + 1) {
                boolean hasUsage_para_loop = false;
                visitor.setHasData(hasUsage_para_loop);
                visitor.setIndex(index_para_loop);
                force_para_loop = force_para || i_para_loop > 0;

                visitor.setLooping();
                blocks[5].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);
                visitor.resetIndex();
                visitor.setForceOutput(force_para_loop);
                blocks[5].end(visitor);
                visitor.setForceOutput(false);
                hasData_para_loop = !visitor.isHasData() && hasData_para_loop == 0 ? 0 : 1;
                reset_para_loop = !visitor.isHasData() && !hasUsage_para_loop ? 0 : 1;

            }

            visitor.setHasData(hasData_para_loop != 0 || hasOld_paraMid != 0);
            visitor.setForceOutput(force_para);
            blocks[3].end(visitor);
            visitor.setForceOutput(false);
            hasData_para = !visitor.isHasData() && hasData_paraMid == 0 ? 0 : 1;
            reset_para = !visitor.isHasData() && hasOld_paraMid == 0 ? 0 : 1;

        }

        visitor.setHasData(hasData_para != 0 || hasOld_afterLoop != 0);
        visitor.setForceOutput(true);
        blocks[0].end(visitor);
        visitor.close();
    }

}
