// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

/**
 * The iteration hierarchy of the visit sequence.
 */
public class IterationIndexMap extends IterationList {
}
