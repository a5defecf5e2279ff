package com.jalrabex.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings the store sends the app, kept in SharedPreferences.
 */
public class AppSetting {
    public static final String PREF_NAME = "app_setting";
    public static final String KEY_HAS_LOCK = "has_lock";

    private final SharedPreferences pref;

    public AppSetting(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "1": signed-out customers must sign in before browsing a subcategory; "0" (the default):
     * they may browse.
     */
    public String getHasLock() {
        return pref.getString(KEY_HAS_LOCK, "0");
    }
}
