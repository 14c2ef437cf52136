/*
 * A BadPaddingException that carries an underlying cause, kept in its own field because the
 * constructor passes only the message to the superclass.
 */
package crypto.keys;

import javax.crypto.BadPaddingException;

public class WrappedPaddingException extends BadPaddingException {
    public final Throwable cause;

    @Override
    public Throwable getCause() {
        return this.cause;
    }

    public WrappedPaddingException(String msg, Throwable cause) {
        super(msg);
        this.cause = cause;
    }
}
