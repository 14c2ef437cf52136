package adapterimpl;

import app.scan.UserSession;

/**
 * The host's user session (app.scan.UserSession), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultUserSession implements UserSession {
}
