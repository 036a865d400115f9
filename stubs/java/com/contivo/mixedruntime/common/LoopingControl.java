// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

/**
 * Controls the loops of the visit sequence.
 */
public class LoopingControl {

    /**
     * Whether a loop has another iteration: yes, not yet known, or no.
     */
    public enum Status {
        HASNEXT, INCOMPLETE, COMPLETE
    }
}
