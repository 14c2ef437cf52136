/*
 * Unchecked exception for OAID failures, built from a message or wrapping a cause.
 */
package com.baidu.commonlib.oaid;

public final class OAIDException extends RuntimeException {

    public OAIDException(String msg) {
        super(msg);
    }

    public OAIDException(Throwable t) {
        super(t);
    }
}
