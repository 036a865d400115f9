// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.util;

/**
 * An unchecked exception for a failure that the caller does not expect.
 */
public class UnexpectedException extends RuntimeException {

    public UnexpectedException(Throwable cause) {
        super(cause);
    }

    /**
     * @param message
     *          the message, a format for the arguments
     * @param args
     *          the arguments of the message
     */
    public UnexpectedException(String message, Object... args) {
        super(String.format(message, args));
    }
}
