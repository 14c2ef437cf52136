package routingimpl;

import routing.RouteMatcherSpec;

/**
 * The host's route matcher (routing.RouteMatcherSpec), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultRouteMatcher implements RouteMatcherSpec {
}
