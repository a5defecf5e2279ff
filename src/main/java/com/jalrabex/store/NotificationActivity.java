/*
 * Displays the user's notifications as a paged list. onCreate binds the views, wires the back
 * button, then init builds a NotificationsViewModel from a NotificationsModel with an empty search
 * string and flag 0. The view model's paged LiveData feeds NotificationAdapter, and an item count
 * below one swaps in an empty-page message.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.notification.NotificationsData;
import com.jalrabex.store.notification.NotificationsModel;
import com.jalrabex.store.notification.NotificationsViewModel;
import com.jalrabex.store.notification.NotificationsViewModelFactory;
import com.jalrabex.store.support.CommonUtils;

public class NotificationActivity extends AppCompatActivity {
    String url = MyConfig.SAVINGS_URL + "get_notifications";
    String search = "";
    int flag = 0;
    Context context;

    RecyclerView rvNotification;
    ImageView ivNotificationBack;
    NotificationsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        context = this;

        // The views must be bound before listener and init, which both use them.
        fromXml();
        listener();
        init();
    }


    void init() {
        NotificationsModel model = new NotificationsModel(getApplication(), search, flag);
        // A factory is needed because the view model is given the model at construction; the
        // provider returns the same instance to this activity across configuration changes.
        viewModel = new ViewModelProvider((FragmentActivity) context, new NotificationsViewModelFactory(model)).get(NotificationsViewModel.class);

        viewModel.networkState.observe(this, state -> {
            if (state.equalsIgnoreCase(CommonUtils.LOADING)) {
            } else if (state.equalsIgnoreCase(CommonUtils.LOADED)) {
            } else if (state.equalsIgnoreCase(CommonUtils.LOADED_MORE)) {
            } else if (state.equalsIgnoreCase(CommonUtils.LOADING_SEARCH)) {
            } else if (state.equalsIgnoreCase(CommonUtils.LOADED_SEARCH)) {
            }
        });

        NotificationAdapter adapter = new NotificationAdapter(NotificationsData.DIFF_CALLBACK);
        rvNotification.setAdapter(adapter);
        // A total of 0 or less shows the empty-page message over the list; larger totals leave the
        // list untouched.
        viewModel.itemCount.observe(NotificationActivity.this, total -> {
            if (total < 1) {
                MyConfig.showEmptyPage(context, rvNotification, "You have not received any notification");
            }
        });
        viewModel.articleLiveData.observe(NotificationActivity.this, new Observer<PagedList<NotificationsData>>() {
            @Override
            public void onChanged(PagedList<NotificationsData> notificationsData) {
                // Each new PagedList is diffed against the current one using DIFF_CALLBACK, so
                // only changed rows are rebound.
                adapter.submitList(notificationsData);
            }
        });


    }

    private void listener() {
        ivNotificationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void fromXml() {
        rvNotification = findViewById(R.id.rvNotification);
        ivNotificationBack = findViewById(R.id.ivNotificationBack);
    }
}
