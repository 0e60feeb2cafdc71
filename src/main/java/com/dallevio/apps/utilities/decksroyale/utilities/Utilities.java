/*
 * Applies the language saved under the "language" preference, or the device's default language, to
 * the activity's resources. It must run before views are inflated for their text to use the new
 * locale.
 */
package com.dallevio.apps.utilities.decksroyale.utilities;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class Utilities {
    public static void ChangeLanguage(Activity activity) {
        String language = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("language", Locale.getDefault().getLanguage());
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
