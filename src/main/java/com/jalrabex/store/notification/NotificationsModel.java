package com.jalrabex.store.notification;

import android.app.Application;

/**
 * What a NotificationsDataSource loads: flag 0 pages from the server, a flag above 0 searches the
 * stored rows for the text.
 */
public class NotificationsModel {
    private final Application mApplication;
    private final String search;
    private final int flag;

    public NotificationsModel(Application mApplication, String search, int flag) {
        this.mApplication = mApplication;
        this.search = search;
        this.flag = flag;
    }

    public Application getmApplication() {
        return mApplication;
    }

    public String getSearch() {
        return search;
    }

    public int getFlag() {
        return flag;
    }
}
