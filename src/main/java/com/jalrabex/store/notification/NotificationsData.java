/*
 * Room entity for the notifications_data table, with one row per notification keyed by cn_id and
 * every other column as nullable text. It is also the item type of the paged list, which compares
 * items through DIFF_CALLBACK and this class's equals.
 */
package com.jalrabex.store.notification;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "notifications_data")
public class NotificationsData {

    /**
     * The id is taken from the data rather than generated, so a second insert with the same id
     * replaces the earlier row.
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String cn_id;
    public String cn_c_id;
    public String cn_data_type;
    public String cn_data_id;
    public String cn_title;
    public String cn_body;
    public String cn_image;
    public String cn_created;

    /**
     * Lets a paged adapter match rows by cn_id and redraw only the rows whose fields changed.
     */
    public static DiffUtil.ItemCallback<NotificationsData> DIFF_CALLBACK = new DiffUtil.ItemCallback<NotificationsData>() {
        @Override
        public boolean areItemsTheSame(NotificationsData oldUser, NotificationsData newUser) {
            return oldUser.cn_id.equals(newUser.cn_id);
        }

        @Override
        public boolean areContentsTheSame(NotificationsData oldUser, NotificationsData newUser) {
            return oldUser.equals(newUser);
        }
    };

    @Override
    public boolean equals(Object obj) {

        if (obj == this)
            return true;
        NotificationsData modelData = (NotificationsData) obj;

        // cn_id is annotated non-null and compared with equals; the other fields use
        // Objects.equals, so two nulls count as equal.
        return modelData.cn_id.equals(this.cn_id) && Objects.equals(modelData.cn_c_id, this.cn_c_id)
                && Objects.equals(modelData.cn_data_type, this.cn_data_type) && Objects.equals(modelData.cn_data_id, this.cn_data_id)
                && Objects.equals(modelData.cn_title, this.cn_title) && Objects.equals(modelData.cn_body, this.cn_body)
                && Objects.equals(modelData.cn_image, this.cn_image) && Objects.equals(modelData.cn_created, this.cn_created);
    }

}
