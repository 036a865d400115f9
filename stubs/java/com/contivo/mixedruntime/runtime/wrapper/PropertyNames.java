// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.runtime.wrapper;

/**
 * The names of a transform's properties; the transform names them as strings.
 */
public interface PropertyNames {
}
