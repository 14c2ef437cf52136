/*
 * Stand-in for the listener of a host scene of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * It hears the scene's result code (0: done), such as the end of the host's sign-in.
 */
package scene;

public interface SceneListener {
    void onResult(int resultCode);
}
