package app.scan;

/**
 * The host's user session, which the mini-app runtime asks app.facade.SwanAppServices for
 * (provideUserSession); the runtime calls none of its members here.
 */
public interface UserSession {
}
