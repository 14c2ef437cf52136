package hostevent;

import adapter.HostEventHandler;

/**
 * The host's event handler (adapter.HostEventHandler), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultHostEventHandler implements HostEventHandler {
}
