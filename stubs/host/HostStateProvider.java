/*
 * Stand-in for the Swan mini-app runtime's question to its host whether the host app is alive and shown
 * (vendor SDK, not served by any registry): the host implements it, the runtime asks it.
 */
package host;

public interface HostStateProvider {
    boolean isAlive();

    boolean isVisible();
}
