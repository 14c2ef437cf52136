package app.document;

import config.SwitchListener;

/**
 * Registers a {@link SwitchListener} under a name.
 */
public interface SwitchRegistry {

    /**
     * Registers callback under the name passed as enableProperties.
     */
    void register(String enableProperties, SwitchListener callback);
}
