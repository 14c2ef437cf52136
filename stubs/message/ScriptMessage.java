/*
 * Stand-in for a script message of the Swan mini-app runtime (vendor SDK, not served by any
 * registry) that is handed to a web container.
 */
package message;

import container.WebContainer;

public interface ScriptMessage {
    void dispatchTo(WebContainer container);
}
