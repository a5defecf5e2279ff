/*
 * Wraps the notifications DAO taken from the shared ProductsDatabase. Reads run synchronously on
 * the caller's thread and keep their latest result in dataList. insert and deleteAll each hand the
 * DAO call to a new AsyncTask and return at once.
 */
package com.jalrabex.store.notification;

import android.app.Application;
import android.os.AsyncTask;

import com.jalrabex.store.ProductsDatabase;

import java.util.List;

public class NotificationsRepository {
    NotificationsDao dao;
    List<NotificationsData> dataList;


    public NotificationsRepository(Application application) {
        ProductsDatabase db = ProductsDatabase.getDatabase(application);
        dao = db.notificationsDao();
        // Reads the full table on the thread that constructs the repository.
        dataList = dao.getData();
    }

    List<NotificationsData> getData() {
        dataList = dao.getData();
        return dataList;
    }

    public List<NotificationsData> getSearch(String name) {
        dataList = dao.getSearch(name);
        return dataList;
    }

    public void insert(NotificationsData modelData) {
        // Each call starts its own task and the row is written later, so a read made right after
        // may not see it yet.
        new insertAsyncTask(dao).execute(modelData);
    }

    public void deleteAll() {
        new deleteAsyncTask(dao).execute();

    }

    /**
     * Static, so the task holds only the DAO and no reference to the repository.
     */
    private static class deleteAsyncTask extends AsyncTask<Void, Void, Void> {

        private final NotificationsDao mAsyncTaskDao;

        deleteAsyncTask(NotificationsDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            mAsyncTaskDao.deleteAll();

            return null;
        }
    }


    private static class insertAsyncTask extends AsyncTask<NotificationsData, Void, Void> {

        private final NotificationsDao mAsyncTaskDao;

        insertAsyncTask(NotificationsDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final NotificationsData... params) {
            System.out.println("Inserting...");
            // Only the first argument is written; insert passes exactly one row.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
