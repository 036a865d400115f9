import akka.actor.ActorRef;
import akka.actor.UntypedActor;

import com.contivo.mixedruntime.IDataLoader;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.InputParser;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.IterationList;
import com.contivo.mixedruntime.common.NodeData;
import com.contivo.mixedruntime.common.ParsingMachine;
import com.contivo.mixedruntime.common.RecursiveRegexParser;
import com.contivo.mixedruntime.common.XmlParser;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.ForgetfulCache;
import com.contivo.mixedruntime.model.IOType;
import com.contivo.mixedruntime.model.Input;
import com.contivo.mixedruntime.model.InputBlock;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.OutputValue;
import com.contivo.mixedruntime.model.ParserUtil;
import com.contivo.mixedruntime.model.Restrictions;
import com.contivo.transform.MapTrace;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Generated Input class implementation
 * In_Transform_ShowInventory_to_ShowInventory0
 */
public class In_Transform_ShowInventory_to_ShowInventory0 implements Input {
    /**
     * An output whose value callback ignores every node and value it receives.
     */
    protected final static Output NOOP_VISITOR = new OutputValue() {
      public void value(NodeData node, Object data) {
    }
    };
    public static final IOType TYPE = IOType.XML;
    /**
     * Used for the constructor's stream and for every stream set later through setSource.
     */
    public static final String ENCODING = "UTF-8";
    private XmlParser parser;
    /**
     * Shared by all instances. It maps each block's XPath to its index in blocks and is filled
     * once, by the first constructor call.
     */
    private static Map<String, Integer> blockMap = new HashMap<String, Integer>();
    private DiskBackedMap<CacheKey, Object> dataMap;
    private Context transformContext;
    private boolean isFinished = true;
    /**
     * This field is static, so each constructor call overwrites it for every instance and for the
     * block callbacks that read it.
     */
    private static boolean iterationValidationOff = false;
    private static Map<String, String[][]> restrictions = new HashMap<String, String[][]>();
    /**
     * Fixed at two slots. addBlock indexes it directly, so a block number of 2 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static InputBlock[] blocks = new InputBlock[2];

    static {
      try {
      // The restrictions class is looked up by name when this class loads. If it is missing or
      // cannot be instantiated, the error becomes ExceptionInInitializerError and this class
      // cannot be used. Static initializers run in text order, so blocks is already allocated when
      // createSourceBlocks runs.
      restrictions = ((Restrictions) (In_Transform_ShowInventory_to_ShowInventory0.class.getClassLoader()
          .loadClass("S_Restriction_In_Transform_ShowInventory_to_ShowInventory0").newInstance())).getRestrictions();
        createSourceBlocks();
      }
      catch (Exception e) {
        throw new ExceptionInInitializerError(e);
      }
    }

    /**
     * The constructor.
     * 
     * @param in
     *          The input stream to parse
     * @param timeout
     *          A timeout for the parser.
     * @param iterationValidationOff
     *          true if iteration validation should be turned off
     */
    public In_Transform_ShowInventory_to_ShowInventory0(InputStream in, long timeout, boolean iterationValidationOff)
        throws Exception {
      this.iterationValidationOff = iterationValidationOff;
      XmlPullParser xpp = new MXParser();
      // Turns on namespace processing, so element names arrive with their namespace URI separated
      // from the prefix.
      xpp.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
      XmlPullParser preParser = xpp;
      ParsingMachine.MachineFinder finders = null;
        // The serialized regex finders are optional. Without the resource, finders stays null and
        // the plain pull parser is used.
        InputStream inputStream = In_Transform_ShowInventory_to_ShowInventory0.class.getResourceAsStream("In_Transform_ShowInventory_to_ShowInventory0_regex.ser");
        if (inputStream != null) {
          ObjectInputStream ois = new ObjectInputStream(inputStream);
          finders = (ParsingMachine.MachineFinder) ois.readObject();
          ois.close();
        }
      if (finders != null) {
        // The pattern is block 0's XPath.
        preParser = new RecursiveRegexParser(xpp, finders, "ShowInventory|ShowInventory");
      }
      dataMap = new ForgetfulCache("SOURCE", true);
        parser = new XmlParser(preParser, blockMap, blocks, dataMap, null, true, "<>", timeout);
        // A null stream still reaches setInput, but isFinished then stays true.
        parser.setInput(in, ENCODING);

      // A supplied stream means there is input left to parse.
      if (in != null) isFinished = false;

      // This runs after the parser is built. By then both slots of blocks are set, because the
      // static initializer created them.
      if (blockMap.isEmpty()) {
        synchronized (blockMap) {
          for (int i = 0; i < blocks.length; i++) {
            blockMap.put(blocks[i].getXpath(), i);
          }
        }
      }
    }

    /**
     * If the input is finished or not
     * 
     * @return boolean
     */
    public boolean isFinished() {
      return isFinished;
    }

    /**
     * Reset the input.
     * 
     * @param parseID
     */
    public void reset(int parseID) {
      // Requires setContext to have run first, since transformContext is used below. The new cache
      // must go to both the context and the parser so they keep sharing one map.
      dataMap = new ForgetfulCache("SOURCE", true);

      transformContext.setInputDataMap(dataMap, parseID);
      transformContext.resetIdentityBuffer(parseID);
        parser.resetMaps(dataMap, null, null);
    }

    /**
     * Check to see if the input has data.
     * 
     * @return
     */
    public boolean hasSource() {
      return parser.hasInput();
    }

    /**
     * Set the source of the input.
     * 
     * @param source
     *          the InputStream to set as a source.
     */
    public void setSource(Object source) {
      // The source must be an InputStream, or the cast throws ClassCastException.
      isFinished = false;
      parser.setInput((InputStream) source, ENCODING);
    }

    /**
     * Sets the context for the input. Also adds the data map for a source to the context.
     * 
     * @param context
     *          the Context
     */
    public void setContext(Context context) {
        // Must be called before reset or parse, which both use transformContext. This registers
        // the current data map; reset later swaps it under a parse ID.
        this.transformContext = context;
        transformContext.addInputDataMap(dataMap);
        transformContext.initializeIdentityBuffer();
        parser.setContext(transformContext);
    }

    @SuppressWarnings("unused")
    public void setLoader(IDataLoader loader) {
      // This input uses no loader, so the call does nothing.
      return;
    }

    /**
     * Get the blocks for the Input
     */
    public Block[] getOutputBlocks() {
      return blocks;
    }

    /**
     * Get the block map for the Input
     */
    public Map<String, Integer> getBlockMap() {
      return blockMap;
    }

    /**
     * Get the source data map for the Input
     */
    public DiskBackedMap<CacheKey, Object> getDataMap() {
      return dataMap;
    }

    /**
     * Get the data traceMap for the Input
     */
    public DiskBackedMap<CacheKey, MapTrace> getTraceMap() {
      // Callers always get null here.
      return null;
    }

    /**
     * Get the extra data map for the Input
     */
    public DiskBackedMap<CacheKey, Object> getExtraDataMap() {
      return null;
    }

    public static void createSourceBlocks() {
      addBlock(new InputBlock() {
        // XPath segments are separated by "|". This string is also this block's key in blockMap.
        String xPath = "ShowInventory|ShowInventory";

        private final String name = "ShowInventory";

        private final int depth = 2;

        /**
         * Get the input XPath of this Block.
         * 
         * @return the XPath
         */
        public String getXpath() {
          return this.xPath;
        }

        /**
         * Get the number of this Block.
         * 
         * @return int the number
         */
        public int getNumber() {
          // Must match the index passed to addBlock for this block.
          return 0;
        }

        /**
         * Get the depth of this Block.
         * 
         * @return int the Depth
         */
        public int getDepth() {
          return this.depth;
        }

        /**
         * Get the name of the Block, the tag or attribute name for the Block.
         * 
         * @return String - the name
         */
        public String getName() {
          return this.name;
        }

          /**
           * Gets the Namespace of this element.
           * 
           * @return Namespace of the Element.
           */
          public String getNameSpace() {
            return "http://www.telecom.example/oagis/9";
          }

        /**
         * Construct the data map for this block
         */
        public void populate(IterationHierarchy iterHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context, Object parser,
            DiskBackedMap<CacheKey, MapTrace> traceMap) {
          CacheKey key = iterHierarchy.getKey(this, true);
            key.setNameSpace(getNameSpace());
            // Stores the current element name as this block's value, which start reads back.
            dataMap.put(key, ((InputParser) parser).getCurrNodeName());
          // Send the data map to the context to stash the section.
          context.processBlock(this, key);
        }

        /**
         * Start the Block's group in the output
         */
        @Override
        public void start(IterationHierarchy iterHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context,
              DiskBackedMap<CacheKey, MapTrace> traceMap, Output visitor) {
            // A null result stops the transform with a RuntimeException instead of emitting an
            // empty group.
            Object name = ParserUtil.getData(this, 1, true, iterHierarchy, dataMap, context, traceMap);
            if (name != null) {
              visitor.start(new GroupData("ShowInventory", "http://www.telecom.example/oagis/9", false, null));
            } else {
                throw new RuntimeException("Input Data does not match the Interface definition");
            }

        }

        public int lastChild() {
          // The number of the releaseID block, the last block under this one.
          return 1;
        }

        /**
         * Finish the Block
         */
        public void finish(IterationHierarchy iterHierarchy, DiskBackedMap<CacheKey, Object> dataMap,
            DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Object parser) {
          // The range 0 to 1 matches getNumber and lastChild.
          ParserUtil.fillNoData(blocks, 0, 1, iterHierarchy, dataMap, traceMap, context, parser);
        }

      }, 0);

      createSourceBlocks0();
    }

    public static void createSourceBlocks0() {
      addBlock(new InputBlock() {
        String xPath = "ShowInventory|ShowInventory|@releaseID";

        private final String name = "releaseID";

        private final int depth = 3;

        FieldFormat format = new FieldFormat(201, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false),
            new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", null, 0, null, false, null,
            -1, 6, 0, true, null, false);

        public FieldFormat getFieldFormat() {
          return this.format;
        }

        /**
         * Get the input XPath of this Block.
         * 
         * @return the XPath
         */
        public String getXpath() {
          return this.xPath;
        }

        /**
         * Get the number of this Block.
         * 
         * @return int the number
         */
        public int getNumber() {
          // Must match the index passed to addBlock for this block.
          return 1;
        }

        /**
         * Get the depth of this Block.
         * 
         * @return int the Depth
         */
        public int getDepth() {
          return this.depth;
        }

        /**
         * Get the Parent Block.
         * 
         * @return the Block
         */
        public Block getParent() {
            // Resolved at call time, so block 0 must already be stored. createSourceBlocks adds it
            // before this block.
            return blocks[0];
        }

        public boolean isMandatory() {
          // The releaseID attribute is required.
          return true;
        }

        /**
         * Get the name of the Block, the tag or attribute name for the Block.
         * 
         * @return String - the name
         */
        public String getName() {
          return this.name;
        }

        /**
         * Get the logical record, the fully qualified name of the block.
         * 
         * @return String - the logical record
         */
        public String getLogicalRecord() {
          return "ShowInventory|ShowInventory|@releaseID";
        }

        /**
         * Construct the data map for this block
         * 
         * @param iterHierarchy
         *          the IterationHierarchy
         * @param dataMap
         *          the DataMap
         * @param context
         *          the Mapping Context
         * @param parser
         *          the Input parser
         * @param traceMap
         *          the map tracing data
         */
        public void populate(IterationHierarchy iterHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context,
            Object parser, DiskBackedMap<CacheKey, MapTrace> traceMap) {
          CacheKey key = iterHierarchy.getKey(this, true);
          // Only the first element will load the data, the rest will just reference it.
          if (!dataMap.containsKey(key)) {
              ParserUtil.populateAttribute(this, key, 1, false, "<>", iterationValidationOff,
                true, iterHierarchy, dataMap, context, parser, traceMap);
          }
        }

        /**
         * Process the Block
         */

          @Override
              public void process(IterationHierarchy iterHierarchy, DiskBackedMap<CacheKey, Object> dataMap, Context context,
                        DiskBackedMap<CacheKey, MapTrace> traceMap, Output visitor) {
              // The value may be null and is passed to the visitor unchanged.
              Object value = ParserUtil.getData(this, 1, iterationValidationOff, iterHierarchy, dataMap, context, traceMap);
              visitor.value(new FieldData("@releaseID", "", 1, 201, false, FieldData.FieldType.attribute, null), value);
            
          }

      }, 1);

    }

    /**
     * addBlock
     *
     * @param block
     *          the InputBlock
     */
    protected static void addBlock(InputBlock block, int number) {
        // There is no duplicate check, so a repeated number replaces the earlier block.
        blocks[number] = block;
    }

    public void parse() {
      // Each call creates a new actor, named from the class name plus a random UUID so names do
      // not collide. The call returns at once, and isFinished turns true only when parsing ends.
      transformContext.addActor(InputActor.class, this.getClass().getName() + UUID.randomUUID().toString()).tell(
          new InputMessage(), ActorRef.noSender());
      return;
    }

    public class InputMessage {

      public void parse() {
        try {
          // Runs on the actor's thread, not the caller's.
          parser.parse();
        }
        catch (ParserUtil.InputTerminated t) {
          // Ignore
        }
        catch (Exception ex) {
          // Any other failure ends the whole transform through the context.
          transformContext.terminate(ex);
        }
        // Set on every path, including termination, and before the inbox message, so a reader
        // woken by that message sees it.
        isFinished = true;
        // The empty message wakes the output side, which waits on this same inbox in waitForInbox.
        transformContext.getInbox().getRef().tell("", ActorRef.noSender());
      }
    }

    public static class InputActor extends UntypedActor {

      public void onReceive(Object message) throws Exception {
        if (message instanceof InputMessage) {
          InputMessage parseMessage = (InputMessage) message;
            // Stopping takes effect only after this message is handled, so parse still runs to the
            // end. Each actor handles exactly one message.
            getContext().stop(getSelf());
          parseMessage.parse();
        }
      }
    }
    
    private static IterationList copy(IterationHierarchy hierarchy) {
        IterationList result = new IterationList();
        // The cast throws ClassCastException unless the hierarchy is an IterationList.
        result.copy((IterationList) hierarchy);
        return result;
    }

    /**
     * Get the list of the real indices stored for the block's iterations. If the block is declared to be looping but
     * has no loop key in the data map, it returns null.
     */
    private static List<Integer> getRealIndices(Block block, IterationList hierarchy, DiskBackedMap<CacheKey, Object> dataMap) {
        // A looping block with no loop key yields null, not an empty list.
        if (block.isLooping() && !dataMap.containsKey(hierarchy.getLoopKey(block, true))) {
            return null;
        }
        List<Integer> indices = new ArrayList<Integer>();
        // Appends a trailing index of 0 and advances it while keys exist. That index is removed
        // before return, so the hierarchy is left as given. For example, Integer values 4 and 9
        // under indices 0 and 1, with none at 2, give [4, 9].
        hierarchy.addIndex(0);
        CacheKey key = hierarchy.getKey(block, true);
        while (dataMap.containsKey(key)) {
            Object realIndex = dataMap.get(key);
            if (realIndex instanceof Integer) {
                indices.add((Integer) realIndex);
            }
            else {
                // A non-Integer value ends the walk early, keeping the indices found so far.
                break;
            }
            hierarchy.addIndex(hierarchy.removeLastIndex() + 1);
            key = hierarchy.getKey(block, true);
        }
        hierarchy.removeLastIndex();
        return indices;
    }
}
