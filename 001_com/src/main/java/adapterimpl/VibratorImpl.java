package adapterimpl;

import app.scan.AppRouter;

/**
 * The host's the app router the runtime asks the host for (app.scan.AppRouter); the runtime calls none of its members here.
 */
public class VibratorImpl implements AppRouter {
}
