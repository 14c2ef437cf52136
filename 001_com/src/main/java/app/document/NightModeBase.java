/*
 * Base class that stores the night-mode flag in the default PrefsStore under PREFS_NIGHT_MODE and
 * announces changes on the EventBus. Subclasses must implement applyNightMode; the other hooks do
 * nothing by default.
 */
package app.document;

import android.content.res.Resources;

import binding.DataBinder;
import event.EventBus;
import event.EventMessage;
import prefs.PrefsStore;

public abstract class NightModeBase {
	public static final String NIGHT_MODE_PREF_KEY = "PREFS_NIGHT_MODE";

    public void setNightMode(boolean isNightMode) {
		// The flag is saved before posting, so a listener for event 102 that calls isNightMode
		// already reads the new value.
		saveNightMode(isNightMode);
		EventBus.getInstance().post(new EventMessage(102).build());
    }

	public boolean isNightMode() {
		// Returns false until a value is saved.
		return PrefsStore.getDefault().getBoolean(NIGHT_MODE_PREF_KEY, false);
	}

    public Resources getResources() {
        return null;
    }

    public void onBindData(Object data, DataBinder dataBinder) {

    }

    public void onNightModeChanged(boolean isNightMode) {

    }

	public abstract void applyNightMode(boolean mode);

    public void saveNightMode(boolean isNightMode) {
        PrefsStore.getDefault().putBoolean(NIGHT_MODE_PREF_KEY, isNightMode);
    }

    public void onUnbindData(Object data) {

    }
}
