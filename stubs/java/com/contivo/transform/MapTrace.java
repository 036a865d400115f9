// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.transform;

/**
 * A trace of how a value was mapped; this project keeps no trace.
 */
public class MapTrace {
}
