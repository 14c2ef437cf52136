package adapterimpl;

import adapter.UpdateChecker;

/**
 * The host's the update-check adapter the runtime asks the host for (adapter.UpdateChecker); the runtime calls none of its members here.
 */
public class CalendarProviderImpl implements UpdateChecker {
}
