/*
 * Builds the paged notifications list for the UI from a NotificationsDataSourceFactory and exposes
 * the current data source's status and item count. networkState and itemCount use switchMap on the
 * factory's static LiveData, so each data source created after an invalidation becomes the one
 * observed. Changing the model passes it to the factory and invalidates the current source, which
 * makes the pager create a new source with the new settings.
 */
package com.jalrabex.store.notification;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.Objects;

public class NotificationsViewModel extends ViewModel {

    LiveData<NotificationsDataSource> liveDataSource;
    public LiveData articleLiveData;
    NotificationsModel model;
    private NotificationsDataSourceFactory itemDataSourceFactory;
    public LiveData<String> networkState;
    public LiveData<Integer> itemCount;

    public NotificationsViewModel(NotificationsModel model) {
        this.model = model;
        init();
    }

    public LiveData<String> getNetworkState() {
        return this.networkState;
    }

    public LiveData<Integer> getItemCount() {
        return this.itemCount;
    }

    public LiveData<PagedList<NotificationsData>> getArticleLiveData() {
        return articleLiveData;
    }

    private void init() {
        itemDataSourceFactory = new NotificationsDataSourceFactory(model);
        liveDataSource = NotificationsDataSourceFactory.getMutableLiveData();
        // Must run after the factory is constructed, because the constructor replaces the static
        // LiveData observed here.
        networkState = Transformations.switchMap(NotificationsDataSourceFactory.getMutableLiveData(), NotificationsDataSource::getNetworkState);
        itemCount = Transformations.switchMap(NotificationsDataSourceFactory.getMutableLiveData(), NotificationsDataSource::getItemCount);

        // Placeholders are off, and the page and first-load sizes both come from the data source's
        // constants.
        PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(false).
                setPageSize(NotificationsDataSource.PAGE_SIZE).setInitialLoadSizeHint(NotificationsDataSource.LOAD_COUNT).build();
        articleLiveData = new LivePagedListBuilder<>(itemDataSourceFactory, config).build();


    }

    public void invalidate() {
        // Relies on the factory having already posted a data source; invalidating it makes the
        // pager call create again.
        NotificationsDataSourceFactory.getMutableLiveData().getValue().invalidate();

    }

    public void setNew(NotificationsModel model) {
        this.model = model;

        itemDataSourceFactory.setNew(model);
        Objects.requireNonNull(NotificationsDataSourceFactory.getMutableLiveData().getValue()).invalidate();
        System.out.println("In View Model");
    }

}
