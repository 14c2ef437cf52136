package adapterimpl;

import androidx.appcompat.app.AppCompatDelegate;

import app.document.NightModeBase;

/**
 * Applies the night mode to the app's screens (AppCompat's default night mode).
 */
public class DefaultNightMode extends NightModeBase {
    @Override
    public void applyNightMode(boolean mode) {
        AppCompatDelegate.setDefaultNightMode(mode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
