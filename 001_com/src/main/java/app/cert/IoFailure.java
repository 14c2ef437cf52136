/*
 * An IOException that stores its cause in a public field and reports it through getCause; only the
 * message goes to the superclass.
 */
package app.cert;

import java.io.IOException;

public class IoFailure extends IOException implements CauseCarrier {

    public Throwable cause;

    public IoFailure(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
