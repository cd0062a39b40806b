/*
 * Switches the app's resource locale to the given language code and remembers that code in the
 * APP_SETTINGS preferences under "My_Lang".
 */
package com.evrolio.mobile1.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LanguageHelper {

    public static final void setAppLocale(String lang, Context context) {
        // From API 17 the locale is set through Configuration.setLocale and Locale.setDefault is
        // not called; older versions also change the JVM default locale and set the
        // configuration's locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Locale locale = new Locale(lang);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.locale = locale;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }

        SharedPreferences settings = context.getSharedPreferences(Constants.APP_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("My_Lang",lang);
        // apply saves in the background, so the stored code may reach disk after this method
        // returns.
        editor.apply();

    }


}
