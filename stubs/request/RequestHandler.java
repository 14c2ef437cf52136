/*
 * Stand-in for the request handler of the Swan mini-app runtime (vendor SDK, not served by any registry): only
 * the callback type that the runtime passes with a request to its host (api.Config.handleRequest), whose members the host calls none of.
 */
package request;

public final class RequestHandler {
    private RequestHandler() {
    }

    public interface RequestCallback {
    }
}
