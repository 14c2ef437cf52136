package adapterimpl;

import app.scan.AppRouter;

/**
 * The host's app router the runtime asks the host for (app.scan.AppRouter); the runtime calls none of its members.
 */
public class DefaultAppRouter implements AppRouter {
}
