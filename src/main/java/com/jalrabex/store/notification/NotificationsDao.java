/*
 * Declares the Room operations on the notifications table: insert or replace by id, clear
 * everything, read everything, and filter rows with LIKE on the body text.
 */
package com.jalrabex.store.notification;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NotificationsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NotificationsData data);

    @Query("Delete from notifications_data")
    void deleteAll();

    @Query("Select * from notifications_data")
    List<NotificationsData> getData();

    /**
     * The pattern is bound as given, so callers supply the wildcards, as the data source's
     * "%term%" does.
     */
    @Query("Select * from notifications_data where cn_body like :search" )
    List<NotificationsData> getSearch(String search);


}
