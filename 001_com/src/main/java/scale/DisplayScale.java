package scale;

import app.AppContext;

/**
 * The scale the mini-app host's dialogs draw their text, buttons and icons at: the user's font
 * scale from the system settings (1 at the default text size).
 */
public final class DisplayScale {
    private DisplayScale() {
    }

    public static float getScale() {
        return AppContext.getAppContext().getResources().getConfiguration().fontScale;
    }
}
