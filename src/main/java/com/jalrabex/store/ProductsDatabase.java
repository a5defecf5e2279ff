/*
 * Gives the app one Room database, the file products_database, opened on the application context
 * and exposing four DAOs. getDatabase uses double-checked locking. The volatile INSTANCE lets
 * later calls skip the lock, and the second null check inside the lock stops two first callers
 * from each building a database.
 */
package com.jalrabex.store;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalrabex.store.Places.PlacesDao;
import com.jalrabex.store.Products.ProductsDao;
import com.jalrabex.store.Search.SearchDao;
import com.jalrabex.store.notification.NotificationsDao;

/**
 * The app's Room database; Room finds its generated ProductsDatabase_Impl by name.
 */
public abstract class ProductsDatabase extends RoomDatabase {
    private static volatile ProductsDatabase INSTANCE;

    public abstract PlacesDao placesDao();

    public abstract ProductsDao productsDao();

    public abstract SearchDao searchDao();

    public abstract NotificationsDao notificationsDao();

    public static ProductsDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (ProductsDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), ProductsDatabase.class, "products_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
