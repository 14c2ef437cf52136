/*
 * Exposes a cancellation query and a separate prepare step.
 */
package app.document;

public interface LifecycleCheck {

    boolean isCancelled();

    void prepare();
}
