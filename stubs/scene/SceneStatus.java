/*
 * Stand-in for the status of a host scene of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package scene;

public class SceneStatus {
}
