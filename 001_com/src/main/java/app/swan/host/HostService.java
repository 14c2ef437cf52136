package app.swan.host;

/**
 * The host's service object that HostProvider hands to the mini-app runtime: one for the process.
 */
public class HostService {

    public static final class Holder {
        public static final HostService INSTANCE = new HostService();
    }
}
