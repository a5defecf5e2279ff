/*
 * Serves notifications to a positional paged list from one of two sources, chosen by the model's
 * flag. A positive flag searches the local table by body text; otherwise pages come from the
 * get_notifications endpoint, and each row received is also queued for writing to the local table.
 * Progress is posted as status strings on networkState, and the first server page's size on
 * itemCount, both observed through the factory.
 */
package com.jalrabex.store.notification;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PositionalDataSource;

import com.jalrabex.store.ApiCallBack;
import com.jalrabex.store.GsonRequest;
import com.jalrabex.store.MyConfig;
import com.jalrabex.store.models.DataModelNotification;
import com.jalrabex.store.support.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationsDataSource extends PositionalDataSource<NotificationsData> {
    /**
     * Page size and initial load hint, which the view model's PagedList config also reads.
     */
    public static int PAGE_SIZE = 50;
    public static int LOAD_COUNT = 50;

    Application mApplication;
    private final String search;
    private final int searchFlag;
    /**
     * Endpoint used for the first page and for later pages; later pages add a limit parameter.
     */
    String url = MyConfig.URL + "get_notifications";
    /**
     * Built from the application; its constructor already reads the whole table.
     */
    NotificationsRepository repository;

    /**
     * Updated with postValue, so callbacks on any thread can report state.
     */
    private final MutableLiveData<String> networkState;
    private final MutableLiveData<Integer> itemCount;

    public NotificationsDataSource(NotificationsModel notificationsModel) {

        this.mApplication = notificationsModel.getmApplication();
        // A positive flag selects local search, and search is read only in that mode.
        this.search = notificationsModel.getSearch();
        this.searchFlag = notificationsModel.getFlag();
        repository = new NotificationsRepository(mApplication);
        networkState = new MutableLiveData<>();
        itemCount = new MutableLiveData<>();

    }

    MutableLiveData<String> getNetworkState() {
        return networkState;
    }

    MutableLiveData<Integer> getItemCount() {
        return itemCount;
    }


    @Override
    public void loadInitial(@NonNull final LoadInitialParams params, @NonNull final LoadInitialCallback<NotificationsData> callback) {
        // Start position derived from the requested position and LOAD_COUNT; onResult below
        // receives it as the list's first position.
        final int startLimit = computeInitialLoadPosition(params, LOAD_COUNT);
        computeInitialLoadSize(params, startLimit, LOAD_COUNT);

        if (searchFlag > 0) {
            this.networkState.postValue(CommonUtils.LOADING_SEARCH);
            // Wrapped in % so that LIKE matches the term anywhere in the body, e.g. "sale" becomes
            // "%sale%".
            String searched = "%" + search + "%";
            // Runs synchronously on the thread doing the initial load.
            List<NotificationsData> modelDataList = repository.getSearch(searched);
            if (modelDataList.size() > 0) {
                // Passing the match count as the total tells the list that no more items follow.
                callback.onResult(modelDataList, startLimit, modelDataList.size());
                this.networkState.postValue(CommonUtils.LOADED_SEARCH);
            } else {
                // An empty search result is reported with position 0 and total 0.
                callback.onResult(modelDataList, 0, 0);
                this.networkState.postValue(CommonUtils.LOADED_SEARCH);
            }


        } else {
            this.networkState.postValue(CommonUtils.LOADING);

            ApiCallBack<DataModelNotification> apiCallBack = new ApiCallBack<DataModelNotification>() {
                @Override
                public void onSuccess(DataModelNotification dataModel) {
                    // Reports the size of the first page only, not a running total.
                    itemCount.postValue(dataModel.data.size());
                    // Each row is queued for a background insert, where replacing on cn_id keeps
                    // one row per id.
                    for (NotificationsData modelData : dataModel.data) {
                        repository.insert(modelData);

                    }

                    int size = dataModel.data.size();
                    callback.onResult(dataModel.data, startLimit, size);
                    if (searchFlag > 0) {
                        networkState.postValue(CommonUtils.LOADED_SEARCH);
                    } else {
                        networkState.postValue(CommonUtils.LOADED);
                    }
                }

                @Override
                public void onError(String errorMsg) {

                    // Only the status changes; onResult is not called for this load.
                    networkState.postValue(CommonUtils.FAILED);

                }
            };
            // No parameters are sent for the first page, and the response arrives through
            // apiCallBack.
            new GsonRequest<>(mApplication, url, null, DataModelNotification.class, apiCallBack);

        }
    }

    @Override
    public void loadRange(@NonNull final LoadRangeParams params, @NonNull final LoadRangeCallback<NotificationsData> callback) {

        // Number of items already loaded, e.g. 50 after one full first page.
        final int startLimit = params.startPosition;
        // endLimit is logged but not sent, so the server decides how many rows come back.
        int endLimit = params.loadSize;
        Log.e("startLimit,endLimit", startLimit + ", " + endLimit);
        if (searchFlag > 0) {
            this.networkState.postValue(CommonUtils.LOADING_SEARCH);
            // The initial load returned every cached match, so there is no further page.
            callback.onResult(new ArrayList<>());
            this.networkState.postValue(CommonUtils.LOADED_SEARCH);
        } else {
            this.networkState.postValue(CommonUtils.LOADING_MORE);
            Map<String, String> requestParams = new HashMap<>();
            // The server receives the start offset under the name limit, e.g. "50" for the second
            // page.
            requestParams.put("limit", String.valueOf(startLimit));

            ApiCallBack<DataModelNotification> apiCallBack = new ApiCallBack<DataModelNotification>() {
                @Override
                public void onSuccess(DataModelNotification dataModel) {

                    for (NotificationsData modelData : dataModel.data) {
                        repository.insert(modelData);
                    }
                    callback.onResult(dataModel.data);
                    if (searchFlag > 0) {
                        networkState.postValue(CommonUtils.LOADED_SEARCH);
                    } else {
                        networkState.postValue(CommonUtils.LOADED);
                    }
                }

                @Override
                public void onError(String errorMsg) {

                    // Same status as a failed first page; this range gets no result.
                    networkState.postValue(CommonUtils.FAILED);
                }
            };
            new GsonRequest<>(mApplication, url, requestParams, DataModelNotification.class, apiCallBack);

        }
    }
}
