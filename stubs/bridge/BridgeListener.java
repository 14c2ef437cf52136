/*
 * Stand-in for the listener of a page's lifecycle bridge of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package bridge;

public interface BridgeListener {
}
