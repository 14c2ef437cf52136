/*
 * An error type that carries an integer code; each constructor passes its code, message and cause
 * straight to CodedException.
 */
package app.error;

public class DateDisplayException extends CodedException {
    public DateDisplayException(int code) {
        super(code);
    }

    public DateDisplayException(int code, String msg) {
        super(code, msg);
    }

    public DateDisplayException(int code, String msg, Throwable e) {
        super(code, msg, e);
    }

    public DateDisplayException(int code, Throwable e) {
        super(code, e);
    }
}
