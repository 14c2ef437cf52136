package adapterimpl;

import app.document.ConfigProvider;
import settings.SettingsStore;

/**
 * Hands the runtime the host's settings store, one for the app.
 */
public class DefaultConfigProvider implements ConfigProvider {
    private static final SettingsStore SETTINGS = new SettingsStore() {
    };

    @Override
    public SettingsStore getSettings() {
        return SETTINGS;
    }
}
