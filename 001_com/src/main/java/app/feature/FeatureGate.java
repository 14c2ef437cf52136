/*
 * Stand-in for the Swan mini-app runtime's feature gate of the statistics upload: there is no statistics
 * server here, so the gate stays closed (vendor SDK, not served by any registry).
 */
package app.feature;

public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
