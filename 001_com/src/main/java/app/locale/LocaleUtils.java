/*
 * Static helpers that store a chosen locale and push it into a Context's resources. setLocale, and
 * applyLocaleIndex with a non-negative index, lead to persistLocale, which records the choice
 * under LOCALE_KEY through the AoApplyTask singleton and then calls applyLocale. A negative index
 * instead re-applies the configuration's current locale through refreshLocale. applyLocale skips
 * the update when language and country already match.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.support.AoApplyTask;

public class LocaleUtils {
    public static final String LOCALE_KEY = "KEY_LOCALE";
    public static final String FOLLOW_SYSTEM_VALUE = "VALUE_FOLLOW_SYSTEM";

    /**
     * u can't instantiate me...
     */
    public LocaleUtils(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void  persistLocale(@NonNull Context context, @NonNull Locale locale, boolean followSystem) {
        if (followSystem) {
            AoApplyTask.getInstance().put(LOCALE_KEY, FOLLOW_SYSTEM_VALUE);
        } else {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // The entry is language and country joined by a dollar sign, for example "en$US"; a
            // locale with no country gives "en$".
            AoApplyTask.getInstance().put(LOCALE_KEY, language + "$" + country);
        }
        // The locale is applied even when followSystem is true, in which case only the marker
        // value is stored.
        applyLocale(context, locale);
    }

    /**
     * Two nulls or the same reference give true, and exactly one null gives false; a String and a
     * StringBuilder holding the same characters are equal through the loop.
     */
    public static boolean contentEquals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        int length = a.length();
        if (length != b.length()) {
            return false;
        }
        if ((a instanceof String) && (b instanceof String)) {
            return a.equals(b);
        }
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static void applyLocaleIndex(Context context, int localeIndex) {
        // The reference is read at once while the parameter still holds the context, so get()
        // returns that context.
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        if (localeIndex >= 0) {
            Locale locale = LocaleTable.fromIndex(localeIndex);
            setLocale(contextWeakReference.get(), locale);
        } else {
            refreshLocale(contextWeakReference.get());
        }
    }

    public static void refreshLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The locale is set to itself, so the existing locale is pushed through
        // updateConfiguration again.
        configuration.setLocale(configuration.locale);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, metrics);
    }

    public static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale configurationLocal = configuration.locale;
        // With a current locale of en/US, a target of en/US returns here, while en/GB goes on to
        // update the resources.
        if (contentEquals(configurationLocal.getLanguage(), locale.getLanguage()) &&
                contentEquals(configurationLocal.getCountry(), locale.getCountry())){
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, metrics);
    }

    public static void setLocale(@NonNull Context context, @NonNull Locale locale) {
        persistLocale(context, locale, false);
    }
}
