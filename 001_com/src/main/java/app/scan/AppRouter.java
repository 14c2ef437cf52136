package app.scan;

/**
 * The host's router of mini-app launches, which the runtime asks app.facade.SwanAppServices for
 * (provideAppBadge); the runtime calls none of its members here.
 */
public interface AppRouter {
}
