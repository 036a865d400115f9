// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime;

import com.contivo.transform.MessageInfo;

/**
 * An exception that carries a runtime message.
 */
public class RuntimeMessageException extends RuntimeException {

    private final MessageInfo info;

    public RuntimeMessageException(String message, MessageInfo info) {
        super(message);
        this.info = info;
    }

    public MessageInfo getInfo() {
        return info;
    }
}
