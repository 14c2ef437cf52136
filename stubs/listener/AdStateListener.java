/*
 * Stand-in for the ad state listener of the Swan mini-app runtime (vendor SDK, not served by any registry)
 * that the runtime passes with a request to its host (api.Config.handleRequest). The host calls none of its members.
 */
package listener;

public interface AdStateListener {
}
