/*
 * Stand-in for the Swan mini-app runtime's gate of its newer config (vendor SDK, not served by any registry):
 * no experiment of the runtime runs here, so the gate is closed.
 */
package feature;

public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isActive() {
        return false;
    }

    public static boolean isEnabled() {
        return false;
    }
}
