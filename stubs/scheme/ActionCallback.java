/*
 * Stand-in for the Swan mini-app runtime's answer channel of a scheme call (vendor SDK, not served by any registry).
 */
package scheme;

public interface ActionCallback {
    void handleResult(String result);
}
