/*
 * Stand-in for the listener of a data session of the Swan mini-app runtime.
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package session;

public interface SessionListener {
}
