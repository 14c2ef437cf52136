package adapterimpl;

import adapter.OrientationHandler;

/**
 * The host's the orientation adapter the runtime asks the host for (adapter.OrientationHandler); the runtime calls none of its members here.
 */
public class AudioPlayerImpl implements OrientationHandler {
}
