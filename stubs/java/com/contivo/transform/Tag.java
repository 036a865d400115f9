// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.transform;

/**
 * The severity tags of a message.
 */
public enum Tag {
    FATAL, ERROR
}
