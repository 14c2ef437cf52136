/*
 * Stand-in for the route matcher that the Swan mini-app runtime asks the host for (through app.facade.SwanAppServices).
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package routing;

public interface RouteMatcherSpec {
}
