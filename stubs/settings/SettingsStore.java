/*
 * Stand-in for the settings store of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package settings;

public interface SettingsStore {
}
