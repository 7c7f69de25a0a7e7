/*
 * Stores the chosen language index in the app's preferences and applies the matching locale to the
 * JVM default and to the resources of both contexts.
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the app shows: 0 the system's, 1 English. The choice is kept in the settings.
 */
public class LanguageUtil {

    public static boolean isLanguageSettingEnabled() {
        return true;
    }

    public static int getLanguageIndex(Context context) {
        return AdRemovalChecker.prefs(context).getInt("language_index", 0);
    }

    /** Stores the choice and applies its locale to the app's resources. */
    public static void setLanguage(Context context, int index) {
        AdRemovalChecker.prefs(context).edit().putInt("language_index", index).apply();
        // Only index 1 means English; 0 and any other value fall back to the system's locale.
        Locale locale = index == 1 ? Locale.ENGLISH : Resources.getSystem().getConfiguration().locale;
        Locale.setDefault(locale);
        applyLocale(context.getResources(), locale);
        // The application context's resources are updated as well, so strings looked up through
        // either context use the new locale.
        applyLocale(context.getApplicationContext().getResources(), locale);
    }

    private static void applyLocale(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
