/*
 * A cert-path-validator exception whose cause lives in a public field returned by getCause. The
 * four-argument constructor also passes the cause, path and index to the superclass, so its
 * getCertPath and getIndex report them.
 */
package app.cert;

import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;

public class CertPathValidatorFailure extends CertPathValidatorException implements CauseCarrier {

    public Throwable cause;

    public CertPathValidatorFailure(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    public CertPathValidatorFailure(String message, Throwable cause, CertPath p, int i) {
        super(message, cause, p, i);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
