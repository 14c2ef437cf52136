/*
 * Stand-in for the host's log-sink adapter of the Swan mini-app runtime, which the host implements (handed out by app.facade.SwanAppServices).
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package adapter;

public interface LogSink {
}
