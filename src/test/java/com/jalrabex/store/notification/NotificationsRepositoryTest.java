/*
 * Tests the Room cache under Robolectric with no server running. The tests cover the schema and
 * version and reopening an existing file, NotificationsRepository's insert, replace by id, search,
 * delete and clear, and a search-mode NotificationsDataSource ending its paging. resetSingletons
 * runs before each test so that ProductsDatabase.getDatabase builds a new instance for this test's
 * application. Every Room access goes through offMain or awaitOffMain because the test thread is
 * the main thread.
 */
package com.jalrabex.store.notification;

import static com.jalrabex.store.TestBackend.awaitOffMain;
import static com.jalrabex.store.TestBackend.offMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import com.jalrabex.store.ProductsDatabase;
import com.jalrabex.store.TestBackend;
import com.jalrabex.store.support.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsRepositoryTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.resetSingletons();
    }

    static NotificationsData row(String id, String body) {
        NotificationsData data = new NotificationsData();
        data.cn_id = id;
        data.cn_body = body;
        return data;
    }

    /**
     * Rows are rendered as id=body; in the order returned, so an empty list gives an empty string
     * and comparisons check the order too.
     */
    static String bodies(List<NotificationsData> rows) {
        StringBuilder text = new StringBuilder();
        rows.forEach(row -> text.append(row.cn_id).append('=').append(row.cn_body).append(';'));
        return text.toString();
    }

    @Test
    public void opensAtVersion13WithItsTablesAndOpensAnExistingFileAgain() throws Exception {
        ProductsDatabase db = ProductsDatabase.getDatabase(app);
        List<String> tables = offMain(() -> {
            List<String> names = new ArrayList<>();
            // The ! escape makes the underscore literal, so only tables whose names end in _data
            // are listed and Room's and SQLite's own tables are left out; ORDER BY fixes the order
            // for the comparison.
            try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE ? ESCAPE '!' ORDER BY name",
                    new Object[]{"%!_data"})) {
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
            }
            // The row is written in the same task so that it exists before the database is closed.
            db.notificationsDao().insert(row("1", "kept"));
            return names;
        });
        assertEquals(Arrays.asList("notifications_data", "places_data", "products_data", "search_data"), tables);
        assertEquals(13, (int) offMain(() -> db.getOpenHelper().getWritableDatabase().getVersion()));
        db.close();

        // Clearing the singleton makes getDatabase open the closed file again, and the row written
        // earlier must still be there.
        TestBackend.resetSingletons();
        ProductsDatabase again = ProductsDatabase.getDatabase(app);
        assertEquals("1=kept;", offMain(() -> bodies(again.notificationsDao().getData())));
    }

    @Test
    public void repositoryInsertsReplacesSearchesAndDeletes() throws Exception {
        NotificationsRepository repository = offMain(() -> new NotificationsRepository(app));
        // Inserts run in the background, hence awaitOffMain; the second insert with id 1 replaces
        // the first, and the expected order puts the replaced row after id 2.
        repository.insert(row("1", "Gold sale"));
        repository.insert(row("2", "Silver news"));
        repository.insert(row("1", "Gold offer"));
        awaitOffMain("2=Silver news;1=Gold offer;", () -> bodies(repository.getData()));
        // The caller supplies the % wildcards, and the search returns at once without polling.
        assertEquals("2=Silver news;", offMain(() -> bodies(repository.getSearch("%silver%"))));

        repository.deleteAll();
        awaitOffMain("", () -> bodies(repository.getData()));

        repository.insert(row("3", "Diamond week"));
        awaitOffMain("3=Diamond week;", () -> bodies(repository.getData()));
        offMain(() -> {
            // Clearing the tables directly empties what getData reads, with no wait needed.
            ProductsDatabase.getDatabase(app).clearAllTables();
            return null;
        });
        assertEquals("", offMain(() -> bodies(repository.getData())));
    }

    @Test
    public void searchEndsItsPagingAfterTheCachedMatches() throws Exception {
        // This builds a data source for the search term gold off the main thread.
        NotificationsDataSource source = offMain(() -> new NotificationsDataSource(new NotificationsModel(app, "gold", 1)));
        List<String> pages = new ArrayList<>();
        // The load asks for 50 rows from position 1, and the callback records each page it is
        // given.
        source.loadRange(new PositionalDataSource.LoadRangeParams(1, 50), new PositionalDataSource.LoadRangeCallback<NotificationsData>() {
            @Override
            public void onResult(@NonNull List<NotificationsData> data) {
                pages.add(bodies(data));
            }
        });
        // This runs the main-thread work that the load posted, such as its network state update.
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects one empty page and the search state, since no cached row matches, so
        // the paging stops there.
        assertEquals(Arrays.asList(""), pages);
        assertEquals(CommonUtils.LOADED_SEARCH, source.getNetworkState().getValue());
    }
}
