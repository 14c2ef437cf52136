package app.document;

import settings.SettingsStore;

/** Provider of config objects. */
public interface ConfigProvider {
    /**
     * Single accessor for the SettingsStore that callers read configuration from.
     */
    SettingsStore getSettings();
}
