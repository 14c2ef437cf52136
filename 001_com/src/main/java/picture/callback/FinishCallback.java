/*
 * Declares a callback with one no-argument method that is invoked on finish.
 */
package picture.callback;

public interface FinishCallback {
    void onFinish();
}
