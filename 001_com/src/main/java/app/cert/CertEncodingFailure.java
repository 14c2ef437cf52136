/*
 * A certificate-encoding exception that keeps its cause in a public field and returns it from
 * getCause; only the message reaches the superclass.
 */
package app.cert;

import java.security.cert.CertificateEncodingException;

public class CertEncodingFailure extends CertificateEncodingException implements CauseCarrier {

    public Throwable cause;

    public CertEncodingFailure(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
