// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

/**
 * The converter of values between data types; no value of this project's transform needs converting.
 */
public class ConverterImpl {
}
