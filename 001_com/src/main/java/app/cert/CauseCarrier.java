/*
 * Lets the exception types here report a cause they store themselves.
 */
package app.cert;

public interface CauseCarrier {
    public Throwable getCause();
}
