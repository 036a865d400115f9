/*
 * Maps an XML document onto a target document with the same root element, copying the root's
 * releaseID attribute from the input and emitting the fixed group structure beneath it. A static
 * initializer fills shared metadata, loads restriction tables by class name through reflection,
 * and builds six blocks stored by index in a static array. Each run calls initializeTransform,
 * which binds a context and creates a fresh cache. On first use it captures the input's block
 * table, has the context generate dependencies across these blocks and the input's data map, then
 * parses the input. During population, field block 1 reads the input's block at index 1, formats
 * the value, and either writes it to the output or stores it in the cache.
 */
import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.IDataLoader;
import com.contivo.mixedruntime.MessageConstants;
import com.contivo.mixedruntime.RuntimeMessageException;
import com.contivo.mixedruntime.TransformInfo;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.NodeData;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.BlockBase;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.ForgetfulCache;
import com.contivo.mixedruntime.model.IOType;
import com.contivo.mixedruntime.model.Input;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.OutputValue;
import com.contivo.mixedruntime.model.ParserUtil;
import com.contivo.mixedruntime.model.Restrictions;
import com.contivo.mixedruntime.model.Transform;
import com.contivo.mixedruntime.model.ValueOutput;
import com.contivo.mixedruntime.runtime.database.QueryGroupNode;
import com.contivo.mixedruntime.runtime.wrapper.PropertyNames;
import com.contivo.mixedruntime.runtime.wrapper.TransformClassProperties;
import com.contivo.mixedruntime.util.TransformUtil;
import com.contivo.transform.MapTrace;
import com.contivo.transform.MessageInfo;
import com.contivo.transform.Tag;
import com.contivo.util.UnexpectedException;
import com.contivo.util.lang.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Most state is static and shared by every instance; only the context and the data cache belong to
 * one instance.
 */
public class Transform_ShowInventory_to_ShowInventory implements Transform, MessageConstants, PropertyNames, TransformClassProperties {

	 /**
	  * Discards every value it receives.
	  */
	 protected static final Output NOOP_VISITOR = new OutputValue() {
	        public void value(NodeData nd, Object v) {}
	    };
	
	/**
	 * Both are taken from the first input passed to initializeTransform and kept for all later
	 * instances. Block 1's populate and getDependencies index into them, so they must be set
	 * before either runs.
	 */
	private static Map<String, Integer> inputBlockMap;
	private static Block[] inputBlocks;

	/**
	 * Maps each block's xpath to its index in blocks; filled once, during the first
	 * initializeTransform that receives an input.
	 */
	private static Map<String, Integer> blockMap = new HashMap();

	private Context transformContext;

	/**
	 * Per-run cache, replaced on every initializeTransform; populate stores field values here when
	 * it gets no output.
	 */
	private DiskBackedMap<CacheKey, Object> dataMap;

	private static TransformInfo info = new TransformInfo();
	
	/* ------ Source name begin ------ */

	private static List<QName> sourceQNames = new ArrayList();
	private static List<IOType> sourceTypes = new ArrayList();

	/* ------ Source name end ------ */

	/* ------ Target name begin ------ */

	private static List<QName> targetQNames = new ArrayList();
	private static List<IOType> targetTypes = new ArrayList();
	private static List<Boolean> targetRoots = new ArrayList();
	private static List<Boolean> targetArrays = new ArrayList();

	/* ------ Target name end ------ */

	public static Map<String, String[][]> restrictions = new HashMap();

	/**
	 * Six slots, one per block built in createTransformBlocks; each block's getNumber equals its
	 * slot index.
	 */
	public static Block[] blocks = new Block[6];

	/* ------ Transform info. begin ------ */
	static {
		/* ------ Source name begin ------ */

		sourceQNames.add(new QName("http://www.mci.com/oagis/9", "ShowInventory"));

		sourceTypes.add(IOType.XML);

		/* ------ Source name end ------ */

		/* ------ Target name begin ------ */

		targetQNames.add(new QName("http://www.mci.com/oagis/9", "ShowInventory"));

		targetTypes.add(IOType.XML);

		/* ------ Target name end ------ */
		info.setProperty("analystVersion", "6.1.0");
		info.setProperty("community", "Hub Community");
		info.setProperty("organization", "Hub Company");
		info.setProperty("project", "test");
		info.setProperty("mapVersion", "1");
		info.setProperty("transformName", "Transform_ShowInventory_to_ShowInventory");
		List<String> targetObjectNamesList = new ArrayList();
		{
			targetObjectNamesList.add("ShowInventory");
		}

		info.setProperty("targetObjectNames", targetObjectNamesList);

		info.setProperty("creationTimestamp", "2017-06-07 04:34:42 IST");
		info.setProperty("numSources", 1);
		info.setProperty("numTargets", 1);
		info.setProperty("sourceTypes", sourceTypes);
		info.setProperty("targetTypes", targetTypes);
		info.setProperty("sourceQNames", sourceQNames);
		info.setProperty("targetQNames", targetQNames);

		info.setProperty("targetEncodings", Arrays.asList("UTF-8"));

		// targetRoots and targetArrays hold one entry per target, matching numTargets of 1.
		targetRoots.add(true);
		info.setProperty("targetRoots", targetRoots);
		targetArrays.add(false);
		info.setProperty("targetArrays", targetArrays);

		info.setProperty("parallelizeTargets", true);
		// Restrictions load before the blocks are built; any failure here aborts class
		// initialization, so the class cannot be used at all.
		initRestrictions();
		createTransformBlocks();
	}

	/* ------ Transform info. end ------ */

	public static void initRestrictions() {
		try {
			// The restriction class is found through this class's own loader. A missing class,
			// failed instantiation or failed cast to Restrictions is wrapped in
			// UnexpectedException.
			Class<?> clz = Transform_ShowInventory_to_ShowInventory.class.getClassLoader()
					.loadClass("T_Restriction_Transform_ShowInventory_to_ShowInventory");
			Restrictions restrictor = (Restrictions) clz.newInstance();
			restrictions = restrictor.getRestrictions();
		} catch (Exception e) {
			throw new UnexpectedException(e);
		}
	}

	public void initializeTransform(Context c, Input... inputs) throws Exception {

		// Only the first input is used and extra inputs are ignored; an empty array passes null,
		// which the single-input overload rejects with an exception.
		initializeTransform(c, inputs.length > 0 ? inputs[0] : null);
	}

	public boolean isFinished() {
		return true;
	}

	public void reset(int recordLength) {
	}

	public void setContext(Context c) {
		this.transformContext = c;
	}

	public void initializeTransform(Context context, Input input) throws Exception {
		// A new cache on each call means values from an earlier run are not reused.
		dataMap = new ForgetfulCache("TARGET", true);

		this.transformContext = context;

		if (input != null) {
			input.setContext(context);

			// Later calls keep the block table from the first input even when a different input is
			// passed.
			if (inputBlockMap == null) {
				inputBlockMap = input.getBlockMap();
				inputBlocks = input.getOutputBlocks();
			}

			// Temporary fields are set up before dependency generation, here as empty arrays
			// because the map declares none.
			createTemporaryFields(context);

			// Dependencies span this transform's blocks and write into dataMap, with the input's
			// data map as the only source map.
			context.generateDependencies(blocks, true, dataMap, null, new DiskBackedMap[] { input.getDataMap() });

			// After the first run this holds, for example, ShowInventory|ShowInventory mapped to 0
			// and ShowInventory|ShowInventory|DataArea|Inventory mapped to 5.
			if (blockMap.isEmpty()) {
				synchronized (blockMap) {
					for (int i = 0; i < blocks.length; i++) {
						blockMap.put(blocks[i].getXpath(), i);
					}
				}
			}

			// Parsing runs last, after dependencies and the block map exist.
			if (input.hasSource()) {
				input.parse();
			}
		} else {
			throw new UnexpectedException("The transform expects 1 inputs. However, only 0 input(s) are passed into the transform.", new Object[0]);
		}
	}

	public Map<String, String[][]> getRestrictions() {
		return restrictions;
	}

	/**
	 * This transform is not a parsable source itself, so setSource and parse do nothing.
	 */
	public boolean hasSource() {
		return false;
	}

	public void setSource(Object source) {
	}

	public Block[] getOutputBlocks() {
		return blocks;
	}

	/* ------ AttrField reference value begin ------ */
	public Map<String, QueryGroupNode.AttrField> getAttrFields() {
		// A new empty map is returned on each call, so callers may modify it without affecting
		// later calls.
		return new HashMap<String, QueryGroupNode.AttrField>();
	}

	public DiskBackedMap<CacheKey, Object> getDataMap() {
		return dataMap;
	}

	/* ------ AttrField reference value end ------ */
	public DiskBackedMap<CacheKey, Object> getExtraDataMap() {
		// No extra data map or trace map is kept; callers receive null for both.
		return null;
	}

	public DiskBackedMap<CacheKey, MapTrace> getTraceMap() {
		return null;
	}

	public TransformInfo getTransformInfo() {
		return info;
	}

	/* ------ Source temp field begin ------ */
	public void createTemporaryFields(Context context) {
		context.gtfs = new Object[0];
		context.gtfFormats = new FieldFormat[0];
	}
	/* ------ Source temp field end ------ */

	/* ------ Project level blocks begin ------ */

	public static void createTransformBlocks() {
		// Root group, block 0 at depth 2. Its attribute path list names the releaseID field so the
		// group can find its attribute child.
		addBlock(new BlockBase() {
			String xPath = "ShowInventory|ShowInventory";
			String name = "ShowInventory";

			public void start(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> intermediateDataMap, Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputData) {
				TransformUtil.startGroup(this, null, null, false, false, false, false, false, iterationHierarchy, traceMap, outputData);
			}

			public void end(Output outputData) {
				outputData.end();
			}

			final String[] attrFields = { "ShowInventory|ShowInventory|@releaseID" };

			public List<String> getAttrFieldPaths() {
				return Arrays.asList(attrFields);
			}

			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 0;
			}

			public String getNameSpace() {
				return "http://www.mci.com/oagis/9";
			}

			public int getDepth() {
				return 2;
			}

			public boolean isMandatory() {
				return true;
			}
		}, 0);
		// The remaining blocks are added separately. getParent reads the static array only when
		// called, so block 0 needs to exist only by the time a child is queried.
		createTransformBlocks0();
	}

	public static void createTransformBlocks0() {
		addBlock(new BlockBase() {
			String xPath = "ShowInventory|ShowInventory|@releaseID";
			String name = "@releaseID";

			// Format used in populate to shape the source value into the target field value.
			FieldFormat format = new FieldFormat(201, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", null, 0, null, false, null, -1, 6, 0, true, null, false);

			// Built lazily on the first getDependencies call, then reused.
			List<DependencyAnalyzer.Dependency> dependencies = null;

			public void process(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> intermediateDataMap, Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputData) {
				TransformUtil.processField(this, true, true, true, 1, 201, false, false, FieldData.FieldType.attribute, false, null, false, iterationHierarchy, intermediateDataMap, traceMap, transformContext, outputData);
			}

			public void populate(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> intermediateDataMap, Context transformContext, Object input, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputData) {
				ValueOutput mapping = new ValueOutput();
				// The source value is obtained by running the input's block 1 into a ValueOutput
				// that captures it; sensitivity is also taken from that source block.
				Boolean sensitive = inputBlocks[1].isSensitive();
				inputBlocks[1].process(iterationHierarchy, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), mapping);
				// The same key serves for caching, message reporting and marking the block as
				// processed.
				CacheKey key = iterationHierarchy.getKey(this, false);
				CacheKey.MessageKey messageKey = ParserUtil.convertToMessageKey(key, getLogicalRecord(), false);

				// If mapping.value is the no-data marker, null is passed. If it is an
				// XSAnyAttributeData wrapper, its inner value is passed. Otherwise the raw value
				// passes unchanged.
				Object value = format.prepareTargetFieldData(transformContext, xPath, true, true, true, ((!ParserUtil.isNoData(mapping.value)) ? ((mapping.value instanceof Context.XSAnyAttributeData) ? ((Context.XSAnyAttributeData) (mapping.value)).value : mapping.value) : null), messageKey, false, sensitive);

				// With an output present the value is written directly; otherwise it is cached
				// under key for later steps.
				if (outputData != null) {
					TransformUtil.outputValue(this, true, true, true, 1, 201, false, false, FieldData.FieldType.attribute, null, false, value, messageKey, transformContext, outputData, null);
				} else {
					intermediateDataMap.put(key, value);
				}
				// The block is marked processed for this key on both branches.
				transformContext.processBlock(this, key);

			}

			public List<DependencyAnalyzer.Dependency> getDependencies() {
				if (dependencies != null) {
					return dependencies;
				} else {
					// The source dependency is the input block whose xpath matches this field. If
					// that path is absent from inputBlockMap, unboxing the null index throws
					// NullPointerException.
					dependencies = ListUtil.list(new DependencyAnalyzer.Dependency(inputBlocks[inputBlockMap.get("ShowInventory|ShowInventory|@releaseID")], DependencyAnalyzer.DependencyType.SOURCE, 0));
					return dependencies;
				}
			}

			public FieldFormat getFieldFormat() {
				return format;
			}

			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 1;
			}

			public String getLogicalRecord() {
				return "ShowInventory|ShowInventory|@releaseID";
			}

			public int getDepth() {
				return 3;
			}

			// Attribute of the root group, one level deeper than it.
			public Block getParent() {
				return blocks[0];
			}

			public boolean isMandatory() {
				return true;
			}
		}, 1);
		addBlock(new BlockBase() {
			String xPath = "ShowInventory|ShowInventory|ApplicationArea";
			String name = "ApplicationArea";

			public void start(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> intermediateDataMap, Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputData) {
				// Unlike the root, this group and Show report a different namespace from blocks 0,
				// 3 and 5; the fifth startGroup flag is also true here but false for the root.
				TransformUtil.startGroup(this, null, null, false, true, false, false, false, iterationHierarchy, traceMap, outputData);
			}

			public void end(Output outputData) {
				outputData.end();
			}

			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 2;
			}

			public String getNameSpace() {
				return "http://www.openapplications.org/oagis/9";
			}

			public int getDepth() {
				return 3;
			}

			public Block getParent() {
				return blocks[0];
			}

			public boolean isMandatory() {
				return true;
			}
		}, 2);
		addBlock(new BlockBase() {
			String xPath = "ShowInventory|ShowInventory|DataArea";
			String name = "DataArea";

			public void start(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> intermediateDataMap, Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputData) {
				TransformUtil.startGroup(this, null, null, false, true, false, false, false, iterationHierarchy, traceMap, outputData);
			}

			public void end(Output outputData) {
				outputData.end();
			}

			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 3;
			}

			public String getNameSpace() {
				return "http://www.mci.com/oagis/9";
			}

			public int getDepth() {
				return 3;
			}

			public Block getParent() {
				return blocks[0];
			}

			public boolean isMandatory() {
				return true;
			}
		}, 3);
		addBlock(new BlockBase() {
			String xPath = "ShowInventory|ShowInventory|DataArea|Show";
			String name = "Show";

			public void start(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> intermediateDataMap, Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputData) {
				TransformUtil.startGroup(this, null, null, false, true, false, false, false, iterationHierarchy, traceMap, outputData);
			}

			public void end(Output outputData) {
				outputData.end();
			}

			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 4;
			}

			public String getNameSpace() {
				return "http://www.openapplications.org/oagis/9";
			}

			public int getDepth() {
				return 4;
			}

			// Show and Inventory are children of DataArea, block 3, at depth 4.
			public Block getParent() {
				return blocks[3];
			}

			public boolean isMandatory() {
				return true;
			}
		}, 4);
		addBlock(new BlockBase() {
			String xPath = "ShowInventory|ShowInventory|DataArea|Inventory";
			String name = "Inventory";

			public void start(IterationHierarchy iterationHierarchy, DiskBackedMap<CacheKey, Object> intermediateDataMap, Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputData) {
				TransformUtil.startGroup(this, null, null, false, true, false, false, false, iterationHierarchy, traceMap, outputData);
			}

			public void end(Output outputData) {
				outputData.end();
			}

			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 5;
			}

			public String getNameSpace() {
				return "http://www.mci.com/oagis/9";
			}

			public int getDepth() {
				return 4;
			}

			public Block getParent() {
				return blocks[3];
			}

			public boolean isMandatory() {
				return true;
			}
		}, 5);
	}

	/**
	 * An index outside 0 to 5 throws ArrayIndexOutOfBoundsException; a repeated index overwrites
	 * the earlier block.
	 */
	protected static void addBlock(Block block, int idx) {
		blocks[idx] = block;
	}

	/* ------ Project blocks end ------ */

	public void parse() {
	}

	public void setLoader(IDataLoader loader) {
	}

	/**
	 * Shared across instances; empty until an initializeTransform call with an input has run.
	 */
	public Map<String, Integer> getBlockMap() {
		return blockMap;
	}

	public Object getProperty(String name) {
		return info.getProperty(name);
	}

	public Map<String, Object> getProperties() {
		return info.getProperties();
	}

	/**
	 * Chooses a message code from the exception. A FATAL runtime message is rethrown, an ERROR one
	 * gives code 10 and sets the map error flag, any other runtime message gives code 11, and a
	 * non-runtime exception gives code 10 with the flag set.
	 */
	private static void logMessage(Exception e, Context context, String source, String[] fields, Object value, Object[] args, boolean array, CacheKey.MessageKey messageKey, boolean sensitive) {
		int code;
		if (e instanceof RuntimeMessageException) {
			MessageInfo messageInfo = ((RuntimeMessageException) e).getInfo();
			if (messageInfo.includesTag(Tag.FATAL)) {
				throw ((RuntimeMessageException) e);
			} else if (messageInfo.includesTag(Tag.ERROR)) {
				code = 10;
				context.setMapError(true);
			} else {
				code = 11;
			}
		} else {
			code = 10;
			context.setMapError(true);
		}
		// The exception travels to the log wrapped in a map under the key exception.
		Map<String, Object> exception = new HashMap<String, Object>();
		exception.put("exception", e);

		// Mask sensitive values before they reach the message log
		if (sensitive) {
			// args is overwritten in place, so the caller's array also holds the masked strings
			// afterwards.
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					args[i] = "XXXXXXXX";
				}
			}
			value = "XXXXXXXX";
		}
		// Once the map error flag is set, including by an earlier call, the value is dropped. For
		// example, a warning logged after an earlier error still reports null.
		context.addMessage(code, source, fields, args, (context.getMapError() ? null : value), exception, messageKey);
	}
}
