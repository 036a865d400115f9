// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

/**
 * A data map of a source or the target, held in memory.
 */
public class ForgetfulCache<K, V> extends DiskBackedMap<K, V> {

    /**
     * @param name
     *          the name of the map, SOURCE or TARGET
     * @param inMemory
     *          true to keep the map in memory
     */
    public ForgetfulCache(String name, boolean inMemory) {
    }
}
