/*
 * Static helpers for screens: checkInternet looks up the active network and only shows a toast
 * when there is none, leaving the caller free to go on, while openLoginPage starts LoginActivity
 * with a "message" extra that the screen displays.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class AppConfig {
    /**
     * Says so in a toast when the device has no active network.
     */
    public static void checkInternet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openLoginPage(Context context, String message) {
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("message", message));
    }
}
