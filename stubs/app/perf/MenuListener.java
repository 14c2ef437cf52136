/*
 * Stand-in for the listener of the menu button of the Swan mini-app runtime's action bar.
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package app.perf;

public interface MenuListener {
}
