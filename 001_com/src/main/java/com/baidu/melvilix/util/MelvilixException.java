/*
 * Checked exception for API errors that can carry a numeric status code alongside the usual
 * message and cause.
 */
package com.baidu.melvilix.util;

/**
 * This class represents Melvilix API error message.
 *
 */
public class MelvilixException extends Exception {
    private static final long serialVersionUID = 197504192538332686L;

    // error code
    private int statusCode = -1;

    // constructor methods
    public MelvilixException() {
        super();
    }

    public MelvilixException(String msg) {
        super(msg);
    }

    /**
     * Both Exception and Throwable overloads exist. A call that passes an Exception binds to the
     * more specific one, with the same effect.
     */
    public MelvilixException(Exception cause) {
        super(cause);
    }

    public MelvilixException(String msg, int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public MelvilixException(String msg, Exception cause) {
        super(msg, cause);
    }

    public MelvilixException(String msg, Exception cause, int statusCode) {
        super(msg, cause);
        this.statusCode = statusCode;
    }

    public MelvilixException(int statusCode) {
        super();
        this.statusCode = statusCode;
    }

    public MelvilixException(String message, Throwable cause) {
        super(message, cause);
    }

    public MelvilixException(Throwable cause) {
        super(cause);
    }

    /**
     * get error code
     * @return int
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * specify error code
     * @param statusCode error code
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
