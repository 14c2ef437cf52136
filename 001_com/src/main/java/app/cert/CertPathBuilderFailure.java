/*
 * A cert-path-builder exception whose cause lives in a public field returned by getCause. The
 * two-argument constructor gives the superclass only the message, while the four-argument one also
 * passes it the cause.
 */
package app.cert;

import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderException;

public class CertPathBuilderFailure extends CertPathBuilderException implements CauseCarrier {

    public Throwable cause;

    public CertPathBuilderFailure(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    public CertPathBuilderFailure(String message, Throwable cause, CertPath p, int i) {
        super(message, cause);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
