// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

/**
 * A machine that parses a value by regular expressions.
 */
public class ParsingMachine {

    /**
     * Finds the machine of a path; read from a transform's regex resource, which this project does not ship.
     */
    public interface MachineFinder {
    }
}
