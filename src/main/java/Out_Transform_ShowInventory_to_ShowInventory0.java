/*
 * Drives the output side of the transform: run writes the output by starting the root block,
 * passing block 1 to processBlock, then walking nested single-pass loops over blocks 2 to 5 and
 * closing each with its end call. processBlock and continueLooping both poll the context and the
 * actor inbox until the input side has supplied the needed data, and throw once more than 120
 * waits in a row come back empty. The visitor carries state between steps: its has-data flag,
 * index and force-output flag are set before each block call and read afterwards to decide whether
 * a section produced output.
 */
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

    /**
     * Filled from the transform at the start of each run call, so it holds whatever the most
     * recent run supplied.
     */
    private static Map<String, String[][]> restrictions = null;

    /**
     * Namespace registry built once in the static block and handed to every visitor in run, so all
     * output uses the same prefixes.
     */
    private static Hashtable<String, String> targetNsMap = new Hashtable<String, String>();
    private static Integer targetNSCount = 0;

    /**
     * Registers the target namespaces and their prefixes.
     */
    static {
        // Registers the two target namespaces with their prefixes; each block and field later
        // names its namespace by URI, and the visitor gets this map through setTargetNsMap.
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
        // Checking termination first means a failure already recorded on the input side aborts
        // output before any block is touched.
        if (context.isTerminated()) {
            throw context.getTerminator();
        }
        // The forced path skips waiting and processes the block immediately; force output is
        // switched off again so later visitor calls are not forced.
        if (forceProcess) {
            visitor.setForceOutput(true);
            block.process(iterationHierarchy, sourceMap, context, traceMap, visitor);
            visitor.setForceOutput(false);
        }
        else {
            // Counts consecutive empty waits, not total waits; it feeds the timeout and the
            // periodic input check below.
            int count = 0;
            // The key is built once and reused for the timeout message and for registerUsage after
            // the loop.
            CacheKey key = iterationHierarchy.getKey(block, false);
            // Keeps waiting until the context reports it has processed the block; termination is
            // rechecked on every pass so an input failure ends the wait.
            while (!context.forceProcess(block, iterationHierarchy, visitor)) {
                if (context.isTerminated()) {
                    throw context.getTerminator();
                }
                // A false result from waitForInbox counts toward the limit: the 121st empty wait
                // in a row throws, and the 30th, 60th, 90th and 120th ask the context to check the
                // input is still running.
                if (!TransformUtil.waitForInbox(inbox, context, block, true)) {
                    if (++count > 120) {
                        throw new Exception("Transform Timed Out, " + key + " was never processed.");
                    }
                    else if (count % 30 == 0) {
                        context.checkInputStillRunning(block);
                    }
                }
                else {
                    // Any message received resets the count, so only an unbroken run of empty
                    // waits times out.
                    count = 0;
                }

            }
            // Usage is registered only after the wait loop ends, that is once the context has
            // processed the block.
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
     * @param sourceMap
     *          the DataMap for the incoming data
     * @param inbox
     *          the Inbox to wait on
     * @param skipLoops
     *          True if looping should be skipped altogether Returns True if there is more data for the section
     */
    public static boolean continueLooping(Context context, Block block, IterationHierarchy iterationHierarchy,
            DiskBackedMap<CacheKey, Object> sourceMap, Inbox inbox, boolean skipLoops) throws Exception {
        if (context.isTerminated()) {
            throw context.getTerminator();
        }
        // With skipLoops the context is never asked, so no further iteration is started.
        if (skipLoops) {
            return false;
        }
        int count = 0;
        // nextLoop answers INCOMPLETE while the loop status is still undecided; the loop below
        // waits until it is decided.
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
                    // Same timeout scheme as processBlock, with a diagnostic line on stderr at
                    // each 30th empty wait.
                    System.err.println("Loop Timeout " + iterationHierarchy.getKey(block, false));
                    context.checkInputStillRunning(block);
                }
            }
            else {
                count = 0;
            }
            resultNext = context.nextLoop(iterationHierarchy, block);
        }
        // Only HASNEXT means another iteration; any other decided status ends the loop with false.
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
        // Caps every section loop below; with 1, a section runs once, or twice when the first pass
        // produced no data.
        final int iterationMax = 1;
        Block[] blocks = transform.getOutputBlocks();
        restrictions = transform.getRestrictions();
        visitor.setFillMinOccurs(true);
        visitor.setTargetNsMap(targetNsMap);

        // One hierarchy object is shared by every block call in this run; run itself never adds or
        // removes indices.
        IterationIndexMap hierarchy = new IterationIndexMap();
        // Zero here makes hasData_root depend only on the visitor flag after block 1.
        int forceReset = 0;
        boolean oldValue = false;
        visitor.setHasData(oldValue);
        boolean forceParent = false;

        // The root block must start before any child block writes output.
        blocks[0].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);

        // forceParent is false, so block 1 is processed through the context rather than forced.
        processBlock(context, blocks[1], hierarchy, sourceMap, transform.getTraceMap(), inbox, forceParent, visitor);

        // Example: if block 1 leaves the visitor flag false, hasData_root is 0 and hasOld_root is
        // 0, since oldValue is also false.
        int hasData_root = forceReset == 0 && !visitor.isHasData() ? 0 : 1;
        int hasOld_root = !oldValue && !visitor.isHasData() ? 0 : 1;

        // Iteration Loop
        int hasData_applicationArea = 0;
        int index_applicationArea = 0;
        boolean force_applicationArea;
        int reset_applicationArea;
        // Trace: pass 0 runs unforced; if it left no data, reset is 0 and force false, so the
        // index stays 0, which is below 1, and pass 1 runs with force true; that moves the index
        // to 1 and ends the loop. A pass with data moves the index to 1 at once, so the loop exits
        // after one pass.
        for (int i_applicationArea = 0; i_applicationArea == 0 || index_applicationArea < iterationMax; i_applicationArea++, index_applicationArea = reset_applicationArea == 0
                && !force_applicationArea ? index_applicationArea : index_applicationArea + 1) {
            boolean hasUsage_applicationArea = false;
            visitor.setHasData(hasUsage_applicationArea);
            visitor.setIndex(index_applicationArea);
            // The first pass is forced only when the parent is; any repeat pass is always forced.
            force_applicationArea = forceParent || i_applicationArea > 0;

            blocks[2].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);
            // CreationDateTime element
            FieldData creationDateTime = new FieldData("CreationDateTime", "http://www.openapplications.org/oagis/9", 1, 200, false,
                    FieldData.FieldType.element, true, null, false, "CreationDateTime");
            // A default value is allowed only on the unforced pass.
            creationDateTime.setDefaultValue(!force_applicationArea);
            visitor.setForceOutput(force_applicationArea);
            // The CreationDateTime value is looked up by its logical path with the pass's force
            // flag, then written through the visitor.
            Object data = ParserUtil.getValue(new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false,
                    null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", null,
                    0, null, false, null, -1, 6, 0, true, null, false), context,
                    "ShowInventory|ShowInventory|ApplicationArea|CreationDateTime", null, true, force_applicationArea, true, null);
            visitor.value(creationDateTime, data);
            visitor.setForceOutput(false);
            // The force flag is reapplied so closing block 2 honours the same force setting as its
            // field.
            visitor.setForceOutput(force_applicationArea);
            blocks[2].end(visitor);
            visitor.setForceOutput(false);
            // Sticky: once any pass produced data this stays 1.
            hasData_applicationArea = !visitor.isHasData() && hasData_applicationArea == 0 ? 0 : 1;
            // hasUsage is false, so reset follows only the visitor flag; 0 here drives the forced
            // repeat described at the loop header.
            reset_applicationArea = !visitor.isHasData() && !hasUsage_applicationArea ? 0 : 1;

        }

        // Each pass reset the visitor flag to false, so the parent's state is rebuilt from the
        // section result and the root's earlier state.
        visitor.setHasData(hasData_applicationArea != 0 || hasOld_root != 0);
        int hasData_afterApplicationArea = hasData_root == 0 && !visitor.isHasData() ? 0 : 1;
        int hasOld_afterApplicationArea = hasOld_root == 0 && !visitor.isHasData() ? 0 : 1;

        // Iteration Loop
        int hasData_dataArea = 0;
        int index_dataArea = 0;
        boolean force_dataArea;
        int reset_dataArea;
        for (int i_dataArea = 0; i_dataArea == 0 || index_dataArea < iterationMax; i_dataArea++, index_dataArea = reset_dataArea == 0
                && !force_dataArea ? index_dataArea : index_dataArea + 1) {
            boolean hasUsage_dataArea = false;
            visitor.setHasData(hasUsage_dataArea);
            visitor.setIndex(index_dataArea);
            force_dataArea = forceParent || i_dataArea > 0;

            blocks[3].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);
            // Snapshot after block 3 starts, combined later with its children's results to decide
            // whether the data area had data.
            int hasData_dataAreaStart = hasData_dataArea == 0 && !visitor.isHasData() ? 0 : 1;
            int hasOld_dataAreaStart = !hasUsage_dataArea && !visitor.isHasData() ? 0 : 1;

            // Iteration Loop
            int hasData_show = 0;
            int index_show = 0;
            boolean force_show;
            int reset_show;
            for (int i_show = 0; i_show == 0 || index_show < iterationMax; i_show++, index_show = reset_show == 0
                    && !force_show ? index_show : index_show + 1) {
                boolean hasUsage_show = false;
                visitor.setHasData(hasUsage_show);
                visitor.setIndex(index_show);
                // Child sections inherit the data area's force flag, so a forced data area forces
                // both children.
                force_show = force_dataArea || i_show > 0;

                blocks[4].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);
                visitor.setForceOutput(force_show);
                blocks[4].end(visitor);
                visitor.setForceOutput(false);
                hasData_show = !visitor.isHasData() && hasData_show == 0 ? 0 : 1;
                reset_show = !visitor.isHasData() && !hasUsage_show ? 0 : 1;

            }

            visitor.setHasData(hasData_show != 0 || hasOld_dataAreaStart != 0);
            int hasData_dataAreaMid = hasData_dataAreaStart == 0 && !visitor.isHasData() ? 0 : 1;
            int hasOld_dataAreaMid = hasOld_dataAreaStart == 0 && !visitor.isHasData() ? 0 : 1;

            // Iteration Loop
            int hasData_inventory = 0;
            int index_inventory = 0;
            boolean force_inventory;
            int reset_inventory;
            for (int i_inventory = 0; i_inventory == 0 || index_inventory < iterationMax; i_inventory++, index_inventory = reset_inventory == 0
                    && !force_inventory ? index_inventory : index_inventory + 1) {
                boolean hasUsage_inventory = false;
                visitor.setHasData(hasUsage_inventory);
                visitor.setIndex(index_inventory);
                force_inventory = force_dataArea || i_inventory > 0;

                // Block 5 is started in looping mode and the visitor index is reset afterwards so
                // the following calls use the normal index.
                visitor.setLooping();
                blocks[5].start(hierarchy, sourceMap, context, transform.getTraceMap(), visitor);
                visitor.resetIndex();
                visitor.setForceOutput(force_inventory);
                blocks[5].end(visitor);
                visitor.setForceOutput(false);
                hasData_inventory = !visitor.isHasData() && hasData_inventory == 0 ? 0 : 1;
                reset_inventory = !visitor.isHasData() && !hasUsage_inventory ? 0 : 1;

            }

            // Restores the data area's flag from the inventory result and the state before it,
            // ready for closing block 3.
            visitor.setHasData(hasData_inventory != 0 || hasOld_dataAreaMid != 0);
            visitor.setForceOutput(force_dataArea);
            blocks[3].end(visitor);
            visitor.setForceOutput(false);
            hasData_dataArea = !visitor.isHasData() && hasData_dataAreaMid == 0 ? 0 : 1;
            // Unlike the child loops, a repeat is suppressed only when both the visitor and the
            // mid-section snapshot show no data.
            reset_dataArea = !visitor.isHasData() && hasOld_dataAreaMid == 0 ? 0 : 1;

        }

        visitor.setHasData(hasData_dataArea != 0 || hasOld_afterApplicationArea != 0);
        // The root end is always forced, so the root is closed even when nothing inside it
        // produced data.
        visitor.setForceOutput(true);
        blocks[0].end(visitor);
        // close is the last visitor call, made only after the root block has ended.
        visitor.close();
    }

}
