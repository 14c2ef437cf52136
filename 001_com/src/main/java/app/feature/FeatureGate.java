package app.feature;

/**
 * Whether the mini-app statistics (app.ubc.UbcStatImpl) switch their upload on at start. It is off: the
 * statistics helper keeps its own default.
 */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
