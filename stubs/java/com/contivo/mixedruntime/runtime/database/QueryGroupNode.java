// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.runtime.database;

/**
 * A group node of a database query.
 */
public class QueryGroupNode {

    /**
     * A field referenced by an attribute; the transform lists none.
     */
    public static class AttrField {
    }
}
