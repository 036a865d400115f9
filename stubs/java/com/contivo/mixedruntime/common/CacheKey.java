// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The key of a block's value in a data map: its path, source or target, and its loop indices.
 */
public class CacheKey {

    private final String xpath;
    private final boolean source;
    final List<Integer> indices;
    private String nameSpace;

    public CacheKey(String xpath, boolean source, List<Integer> indices) {
        this.xpath = xpath;
        this.source = source;
        this.indices = new ArrayList<Integer>(indices);
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CacheKey)) {
            return false;
        }
        CacheKey key = (CacheKey) other;
        return xpath.equals(key.xpath) && source == key.source && indices.equals(key.indices);
    }

    @Override
    public int hashCode() {
        return xpath.hashCode() * 31 + indices.hashCode() + (source ? 1 : 0);
    }

    @Override
    public String toString() {
        return xpath + indices;
    }

    /**
     * The key of a field's messages.
     */
    public static class MessageKey {

        private final String text;

        public MessageKey(String logicalRecord, CacheKey key) {
            this.text = logicalRecord + key.indices;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
