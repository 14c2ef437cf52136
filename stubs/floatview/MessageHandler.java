/*
 * Stand-in for the handler of a float-view message of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package floatview;

public interface MessageHandler {
}
