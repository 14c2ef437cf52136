/*
 * Stand-in for the guide-config adapter of the Swan mini-app runtime, with the runtime's own default (Default).
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package adapter;

public interface GuideConfig {
    /** The runtime's default, which app.facade.SwanAppServices hands out. */
    class Default implements GuideConfig {
    }
}
