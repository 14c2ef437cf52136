/*
 * Stand-in for the thread-pool provider of the Swan mini-app runtime.
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package io;

public interface ThreadPoolProvider {
}
