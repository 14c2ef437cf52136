/*
 * A Runnable that reruns the listener's installer on the listener's package path for delayed
 * retries.
 */
package webview.zeus;

public class InstallRetryTask implements Runnable {
    public final EngineInstallListener listener;

    public InstallRetryTask(EngineInstallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.installer.install(listener.path);
    }
}
