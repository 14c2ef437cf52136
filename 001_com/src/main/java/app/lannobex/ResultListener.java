/*
 * Declares a callback that receives either a string result or a cancellation.
 */
package app.lannobex;

public interface ResultListener {
    void onResult(String result);

    void onCancel();
}
