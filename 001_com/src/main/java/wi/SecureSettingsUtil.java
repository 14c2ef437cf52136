package wi;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads values from the system's secure settings.
 */
public class SecureSettingsUtil {

    public static String getString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
