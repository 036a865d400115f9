// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Inbox;
import akka.actor.Props;

import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.transform.MapTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The context of one run of a transform: the source and target data maps, which target blocks depend on which source
 * blocks, and the inbox through which the parsing thread tells the writing thread that a block was processed.
 */
public class Context {

    /** The values of the global temporary fields. */
    public Object[] gtfs;

    /** The formats of the global temporary fields. */
    public FieldFormat[] gtfFormats;

    private final ActorSystem system;
    private final Inbox inbox;
    private final List<DiskBackedMap<CacheKey, Object>> inputDataMaps = new ArrayList<DiskBackedMap<CacheKey, Object>>();
    private final Map<Block, List<Block>> dependents = new HashMap<Block, List<Block>>();
    private final Set<Block> processed = Collections.newSetFromMap(new ConcurrentHashMap<Block, Boolean>());
    private final List<Object[]> messages = new ArrayList<Object[]>();
    private DiskBackedMap<CacheKey, Object> targetMap;
    private volatile Exception terminator;
    private volatile boolean inputFinished;
    private boolean mapError;

    /**
     * A data value that an XML any-attribute holds.
     */
    public static class XSAnyAttributeData {

        public Object value;
    }

    /**
     * @param system
     *          the actor system that parses the inputs
     */
    public Context(ActorSystem system) {
        this.system = system;
        this.inbox = Inbox.create(system);
    }

    public Inbox getInbox() {
        return inbox;
    }

    /**
     * Create an actor of the class under the name.
     */
    public ActorRef addActor(Class<?> actorClass, String name) {
        return system.actorOf(Props.create(actorClass), name);
    }

    public void addInputDataMap(DiskBackedMap<CacheKey, Object> dataMap) {
        inputDataMaps.add(dataMap);
    }

    public void setInputDataMap(DiskBackedMap<CacheKey, Object> dataMap, int index) {
        inputDataMaps.set(index, dataMap);
    }

    public DiskBackedMap<CacheKey, Object> getInputDataMap(int index) {
        return inputDataMaps.get(index);
    }

    /**
     * No input keeps a trace map.
     */
    public DiskBackedMap<CacheKey, MapTrace> getInputTraceMap(int index) {
        return null;
    }

    /**
     * The identity buffer serves identity fields, which this project's transform has none of.
     */
    public void initializeIdentityBuffer() {
    }

    public void resetIdentityBuffer(int index) {
    }

    /**
     * Record, for each target block, the source blocks it depends on, and keep the target data map.
     */
    public void generateDependencies(Block[] blocks, boolean parallel, DiskBackedMap<CacheKey, Object> targetMap,
            DiskBackedMap<CacheKey, MapTrace> traceMap, DiskBackedMap<CacheKey, Object>[] inputMaps) {
        this.targetMap = targetMap;
        for (Block block : blocks) {
            for (DependencyAnalyzer.Dependency dependency : block.getDependencies()) {
                dependents.computeIfAbsent(dependency.getBlock(), b -> new ArrayList<Block>()).add(block);
            }
        }
    }

    /**
     * A block was processed under the key: populate the target blocks that depend on it, and tell the inbox.
     */
    public void processBlock(Block block, CacheKey key) {
        for (Block target : dependents.getOrDefault(block, Collections.<Block>emptyList())) {
            IterationList hierarchy = new IterationList();
            hierarchy.indices.addAll(key.indices);
            target.populate(hierarchy, targetMap, this, null, null, null);
        }
        processed.add(block);
        inbox.getRef().tell(key, ActorRef.noSender());
    }

    /**
     * Write the target block at the hierarchy, if the target map holds it yet.
     * 
     * @return true if the block was written
     */
    public boolean forceProcess(Block block, IterationHierarchy iterationHierarchy, Output output) {
        if (!targetMap.containsKey(iterationHierarchy.getKey(block, false))) {
            return false;
        }
        block.process(iterationHierarchy, targetMap, this, null, output);
        return true;
    }

    /**
     * Whether the target map holds another iteration of the block, or may do once the input has run further.
     */
    public LoopingControl.Status nextLoop(IterationHierarchy iterationHierarchy, Block block) {
        if (targetMap.containsKey(iterationHierarchy.getKey(block, false))) {
            return LoopingControl.Status.HASNEXT;
        }
        return inputFinished ? LoopingControl.Status.COMPLETE : LoopingControl.Status.INCOMPLETE;
    }

    /**
     * Called by the parser when it has read the whole input.
     */
    public void finishInput() {
        inputFinished = true;
    }

    /**
     * @throws Exception
     *           if the input has finished and the block was never processed
     */
    public void checkInputStillRunning(Block block) throws Exception {
        if (inputFinished && !processed.contains(block)) {
            throw new Exception("The input has finished, but " + block.getXpath() + " was never processed.");
        }
    }

    /**
     * A target value was used; values are kept in memory until the run ends.
     */
    public void registerUsage(Block block, CacheKey key, Block user, DiskBackedMap<CacheKey, Object> dataMap) {
    }

    /**
     * End the run with the exception, and wake whoever waits on the inbox.
     */
    public void terminate(Exception exception) {
        terminator = exception;
        inbox.getRef().tell(exception, ActorRef.noSender());
    }

    public boolean isTerminated() {
        return terminator != null;
    }

    public Exception getTerminator() {
        return terminator;
    }

    public void setMapError(boolean mapError) {
        this.mapError = mapError;
    }

    public boolean getMapError() {
        return mapError;
    }

    /**
     * Keep a message of the run.
     */
    public void addMessage(int code, String source, String[] fields, Object[] args, Object value, Map<String, Object> exception,
            CacheKey.MessageKey messageKey) {
        messages.add(new Object[] { code, source, fields, args, value, exception, messageKey });
    }
}
