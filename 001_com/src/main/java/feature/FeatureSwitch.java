/*
 * Provides a feature switch whose isEnabled always returns true.
 */
package feature;

public class FeatureSwitch {

    public static boolean isEnabled() {
        return true;
    }
}
