package adapterimpl;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;
import app.document.DisplayOptions;

/**
 * The display options of the mini-app file manager's half screen, read from the app's "swan_display"
 * preferences: whether it is on, its mode and its height ratio (NO_VALUE when none is set).
 */
public class DefaultDisplayOptions implements DisplayOptions {
    private static final String PREFS = "swan_display";

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    @Override
    public DisplayMode getMode() {
        String mode = prefs().getString("mode", null);
        return mode == null ? DEFAULT_MODE : DisplayMode.valueOf(mode);
    }

    @Override
    public float getRatio() {
        float ratio = prefs().getFloat("ratio", NO_VALUE);
        return ratio == NO_VALUE ? NO_VALUE : Math.max(MIN_RATIO, Math.min(FULL_RATIO, ratio));
    }
}
