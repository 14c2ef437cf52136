/*
 * Stand-in for the listener of a host scene of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package scene;

public interface SceneListener {
}
