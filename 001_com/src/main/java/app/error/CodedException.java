package app.error;

/**
 * An exception that carries a numeric error code next to its message and cause.
 */
public class CodedException extends Exception {
    private final int code;

    public CodedException(int code) {
        this.code = code;
    }

    public CodedException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public CodedException(int code, String msg, Throwable e) {
        super(msg, e);
        this.code = code;
    }

    public CodedException(int code, Throwable e) {
        super(e);
        this.code = code;
    }
}
