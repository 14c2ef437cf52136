/*
 * Declares a single no-argument callback, onFinished, for signalling completion.
 */
package report.callback;

public interface FinishListener {
    void onFinished();
}
