/*
 * Callback that receives chunks with a running processed count, and reports progress against a
 * total.
 */
package app.callback5;

public interface ProgressCallback<T> {
    void onChunk(long processed, T chunk);
    void onProgress(long processed, long total);
}
