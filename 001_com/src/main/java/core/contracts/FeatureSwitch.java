/*
 * Declares a single yes-or-no check for whether a feature is enabled.
 */
package core.contracts;

public interface FeatureSwitch {
    boolean isEnabled();
}
