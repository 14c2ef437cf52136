/*
 * Stand-in for the answer channel of a scheme call that the Swan mini-app runtime hands to the host's scheme handler.
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package app.handler;

public interface ResultHandler {
}
