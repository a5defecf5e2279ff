package com.jalrabex.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Addresses of the store API and its savings API, and the date and empty-page helpers the screens
 * share.
 */
public class MyConfig {
    /**
     * The API server; on this machine the backend stand-in in stubs/ listens here.
     */
    public static final String URL = "http://localhost:8765/store/";
    public static final String SAVINGS_URL = "http://localhost:8765/savings/";

    /**
     * "2026-01-05" becomes "05 Jan 2026"; text that is not such a date comes back unchanged.
     */
    public static String getDate(String date) {
        return reformat(date, "yyyy-MM-dd", "dd MMM yyyy");
    }

    /**
     * "2026-12-17 18:05:00" becomes "17 Dec, 06:05 PM"; text that is not such a time comes back
     * unchanged.
     */
    public static String getDateInMonth(String date) {
        return reformat(date, "yyyy-MM-dd HH:mm:ss", "dd MMM, hh:mm a");
    }

    private static String reformat(String date, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Puts a page with the message where the view stood in its parent.
     */
    public static void showEmptyPage(Context context, View view, String message) {
        ViewGroup parent = (ViewGroup) view.getParent();
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setGravity(android.view.Gravity.CENTER);
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        parent.addView(textView, index, view.getLayoutParams());
    }
}
