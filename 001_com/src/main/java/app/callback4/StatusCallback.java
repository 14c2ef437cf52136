/*
 * Receives the outcome of a page load: result, empty data, progress, a code or an error.
 */
package app.callback4;

/**
 * 页面加载状态的回调
 */
public interface StatusCallback {
    void onResult(boolean reflash, String response);
    void onEmpty(boolean reflash, String response);
    void onProgress(boolean reflash, int progress);
    void onCode(int code);
    void onError(String error);
}
