/*
 * Holds the views of one notification row and fills them from a NotificationsData item. create
 * inflates the row layout, the constructor caches its five child views, and bind sets the texts
 * plus a click handler that routes on the item's data type.
 */
package com.jalrabex.store;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.jalrabex.store.notification.NotificationsData;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    TextView tvNotificationItemIcon, tvNotificationItemTitle, tvNotificationItemBody, tvNotificationItemTime;
    Chip chipNotificationItemStatus;

    public NotificationViewHolder(@NonNull View itemView) {
        super(itemView);

        tvNotificationItemIcon = itemView.findViewById(R.id.tvNotificationItemIcon);
        tvNotificationItemTitle = itemView.findViewById(R.id.tvNotificationItemTitle);
        tvNotificationItemBody = itemView.findViewById(R.id.tvNotificationItemBody);
        tvNotificationItemTime = itemView.findViewById(R.id.tvNotificationItemTime);

        chipNotificationItemStatus = itemView.findViewById(R.id.chipNotificationItemStatus);
    }

    public static NotificationViewHolder create(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new NotificationViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.layout_notification_item, parent, false));
    }

    public void bind(NotificationsData model) {
        tvNotificationItemTitle.setText(model.cn_title);
        tvNotificationItemBody.setText(model.cn_body);
        tvNotificationItemTime.setText(MyConfig.getDateInMonth(model.cn_created));

        // The icon view is given the title text as well.
        tvNotificationItemIcon.setText(model.cn_title);

        // The listener is replaced on every bind, so a recycled holder acts on the item it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" opens home, "2" the product list sorted as new arrivals, "3" the
                // payment history for cn_data_id, and "4" the saving plans list; any other type
                // does nothing.
                switch (model.cn_data_type) {
                    case "1":
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), HomeActivity.class));
                        break;
                    case "2":
                        ProductListActivity.open(itemView.getContext(), "sort", "1", "New Arrival");
                        break;
                    case "3":
                        SavingPlanPaymentHistoryActivity.open(itemView.getContext(), model.cn_data_id);
                        break;
                    case "4":
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), MySavingPlansActivity.class));
                        break;
                }
            }
        });
    }
}
