/*
 * Read-only view of the customer session kept in the "session" SharedPreferences file; nothing
 * here writes it. isLoggedIn defaults to false and every string getter defaults to "", so a
 * signed-out state never yields null. GsonRequest builds one of these per request and sends the
 * key, token and cs_id, so a value stored here reaches the next request with no further step.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in customer, as stored in the app's SharedPreferences; signed out, each value reads
 * as "".
 */
public class SessionManager {
    public static final String PREF_NAME = "session";
    public static final String IS_LOGIN = "is_login";
    public static final String KEY_NAME = "name";
    public static final String KEY_API_CUST_KEY = "api_cust_key";
    public static final String KEY_API_TOKEN = "api_token";
    public static final String KEY_CS_ID = "cs_id";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public String getName() {
        return pref.getString(KEY_NAME, "");
    }

    public String getApiCustKey() {
        return pref.getString(KEY_API_CUST_KEY, "");
    }

    public String getApiToken() {
        return pref.getString(KEY_API_TOKEN, "");
    }

    public String getCsId() {
        return pref.getString(KEY_CS_ID, "");
    }
}
