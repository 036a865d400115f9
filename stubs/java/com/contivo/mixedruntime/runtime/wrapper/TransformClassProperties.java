// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.runtime.wrapper;

/**
 * The properties of a transform class; the transform names none of them.
 */
public interface TransformClassProperties {
}
