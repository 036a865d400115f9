// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

/**
 * A parser of a source document, as its blocks see it.
 */
public interface InputParser {

    /**
     * The name of the element or attribute being parsed.
     */
    String getCurrNodeName();

    /**
     * The value of the attribute being parsed.
     */
    String getCurrValue();
}
