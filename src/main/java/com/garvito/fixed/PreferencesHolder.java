/*
 * Opens the app's private shared preferences file under one fixed name and keeps it for the
 * holder's lifetime.
 */
package com.garvito.fixed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHolder {

    private static final String PREFS_KEY = "CF_SHARE";


    private SharedPreferences preferences;

    public PreferencesHolder(Context context) {
        preferences = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
    }



}
