// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime;

/**
 * The constants of the runtime's messages; the transform names none of them.
 */
public interface MessageConstants {
}
