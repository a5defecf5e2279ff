package com.jalrabex.store;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.jalrabex.store.notification.NotificationsData;

/**
 * Binds paged NotificationsData rows; each row is created and bound by NotificationViewHolder.
 */
public class NotificationAdapter extends PagedListAdapter<NotificationsData, NotificationViewHolder> {

    /**
     * NOTE: Extending PagedListAdapter rather than ListAdapter allows us to use
     * {@link androidx.paging.AsyncPagedListDiffer} under the hood to diff item changes on
     * a background thread as new PagedList objects are submitted.
     */
    protected NotificationAdapter(@NonNull DiffUtil.ItemCallback<NotificationsData> diffCallback) {
        super(diffCallback);
    }

    /**
     * Lets callers supply a full differ config instead of just the item callback.
     */
    protected NotificationAdapter(@NonNull AsyncDifferConfig<NotificationsData> config) {
        super(config);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed through, but create always inflates the same item layout.
        return NotificationViewHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationsData model = getItem(position);
        holder.bind(model);
    }
}
