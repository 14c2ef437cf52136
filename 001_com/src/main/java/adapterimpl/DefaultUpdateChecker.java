package adapterimpl;

import adapter.UpdateChecker;

/**
 * The host's update-check adapter the runtime asks the host for (adapter.UpdateChecker); the runtime calls none of its members.
 */
public class DefaultUpdateChecker implements UpdateChecker {
}
