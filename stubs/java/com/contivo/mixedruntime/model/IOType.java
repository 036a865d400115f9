// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

/**
 * The kinds of document a transform reads and writes.
 */
public enum IOType {
    XML
}
