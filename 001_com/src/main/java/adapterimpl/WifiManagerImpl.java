package adapterimpl;

import adapter.ConnectivityInfo;

/**
 * The host's connectivity adapter (adapter.ConnectivityInfo), one for the process; the runtime
 * calls none of its members here.
 */
public class WifiManagerImpl implements ConnectivityInfo {
    private static final WifiManagerImpl INSTANCE = new WifiManagerImpl();

    public static WifiManagerImpl getInstance() {
        return INSTANCE;
    }
}
