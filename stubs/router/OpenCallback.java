/*
 * Stand-in for the callback of a page or scheme opened for a mini-app of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package router;

public interface OpenCallback {
}
