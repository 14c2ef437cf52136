/*
 * Stand-in for the answer channel of a data fetch of the Swan mini-app runtime.
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package fetch;

public interface FetchCallback {
}
