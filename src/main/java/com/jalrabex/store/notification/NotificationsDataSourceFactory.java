/*
 * Creates a new NotificationsDataSource from the current model each time the paged list asks for
 * one. It publishes each source on a static LiveData so the view model can follow its status and
 * invalidate it.
 */
package com.jalrabex.store.notification;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class NotificationsDataSourceFactory extends DataSource.Factory {

    private static MutableLiveData<NotificationsDataSource> mutableLiveData;
    NotificationsModel model;

    public NotificationsDataSourceFactory(NotificationsModel model) {
        this.model = model;
        // Each new factory replaces the static holder, so observers must fetch it after
        // construction.
        mutableLiveData = new MutableLiveData<>();
    }

    public static MutableLiveData<NotificationsDataSource> getMutableLiveData() {
        return mutableLiveData;
    }

    @Override
    public DataSource create() {
        NotificationsDataSource dataSource = new NotificationsDataSource(model);

        (mutableLiveData).postValue(dataSource);

        return dataSource;
    }

    public void setNew(NotificationsModel model) {
        this.model = model;

    }

}
