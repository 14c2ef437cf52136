package adapterimpl;

import adapter.OrientationHandler;

/**
 * The host's orientation adapter the runtime asks the host for (adapter.OrientationHandler); the runtime calls none of its members.
 */
public class DefaultOrientationHandler implements OrientationHandler {
}
