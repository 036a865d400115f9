// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A data map, held in memory. It is written on the parsing thread and read on the writing thread, and holds nulls.
 */
public class DiskBackedMap<K, V> {

    private final Map<K, V> map = Collections.synchronizedMap(new HashMap<K, V>());

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public V get(K key) {
        return map.get(key);
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }
}
