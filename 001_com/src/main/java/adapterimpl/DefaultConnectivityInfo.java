package adapterimpl;

import adapter.ConnectivityInfo;

/**
 * The host's connectivity adapter (adapter.ConnectivityInfo), one for the process; the runtime
 * calls none of its members here.
 */
public class DefaultConnectivityInfo implements ConnectivityInfo {
    private static final DefaultConnectivityInfo INSTANCE = new DefaultConnectivityInfo();

    public static DefaultConnectivityInfo getInstance() {
        return INSTANCE;
    }
}
