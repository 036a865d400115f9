// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime;

/**
 * A loader of data for a transform; none is set in this project.
 */
public interface IDataLoader {
}
