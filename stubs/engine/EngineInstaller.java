/*
 * Stand-in for the Swan mini-app runtime's interface of the host's browser-kernel installer (vendor
 * SDK, not served by any registry).
 */
package engine;

public interface EngineInstaller {
    void install(String path, InstallCallback callback);

    interface InstallCallback {
        /** status 1 installed (then path is the engine's folder), any other value failed. */
        void onFinished(int status, String path);
    }
}
