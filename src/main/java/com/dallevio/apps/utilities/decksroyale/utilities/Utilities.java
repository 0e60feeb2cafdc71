package com.dallevio.apps.utilities.decksroyale.utilities;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class Utilities {
    /** Applies the language saved in the preferences, or the device's language when none is. */
    public static void ChangeLanguage(Activity activity) {
        String language = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("language", Locale.getDefault().getLanguage());
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
