/*
 * Checks NotificationActivity under Robolectric against the TestBackend server. The tests cover
 * paging a signed-in customer's notifications and caching them in Room, routing row clicks,
 * searching the cache with the server stopped, the empty page for a customer with no
 * notifications, and the failed state when the server is down. Each test signs in, if it signs in
 * at all, before open() builds the activity, then polls with waitFor because loading runs in the
 * background. The tall h1000dp screen lets enough rows be laid out that view holders exist for
 * positions 0 to 4.
 */
package com.jalrabex.store;

import static com.jalrabex.store.TestBackend.awaitOffMain;
import static com.jalrabex.store.TestBackend.offMain;
import static com.jalrabex.store.TestBackend.signIn;
import static com.jalrabex.store.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.notification.NotificationsData;
import com.jalrabex.store.notification.NotificationsModel;
import com.jalrabex.store.support.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NotificationActivityTest {
    HttpServer server;
    NotificationActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    RecyclerView open() {
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        return activity.findViewById(R.id.rvNotification);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesTheCustomersNotificationsAndCachesThem() throws Exception {
        signIn("1", "Asha Verma", "ck-asha", "tk-asha");
        RecyclerView list = open();
        // Customer 1 has 55 rows, 51 of them added by TestBackend; at 50 per server page, loading
        // them takes one full page and one page of 5.
        waitFor(() -> list.getAdapter().getItemCount() == 55);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("New arrivals", text(row, R.id.tvNotificationItemTitle));
        assertEquals("Festive sale: new gold chains are in", text(row, R.id.tvNotificationItemBody));
        assertEquals("17 Dec, 06:05 PM", text(row, R.id.tvNotificationItemTime));
        // The icon view is expected to show the title text as well.
        assertEquals("New arrivals", text(row, R.id.tvNotificationItemIcon));
        // The list asks once more past the last page; that empty page ends in loaded too.
        waitFor(() -> CommonUtils.LOADED.equals(activity.viewModel.networkState.getValue()));
        ProductsDatabase db = ProductsDatabase.getDatabase(activity);
        // The cache is polled because its rows are written on background tasks and may lag behind
        // the list.
        awaitOffMain("55", () -> String.valueOf(db.notificationsDao().getData().size()));

        activity.findViewById(R.id.ivNotificationBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowClickRoutesByDataType() throws Exception {
        signIn("1", "Asha Verma", "ck-asha", "tk-asha");
        RecyclerView list = open();
        // Rows 0 to 4 must be bound before any of them is clicked.
        waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        // Each entry holds the expected screen, an extra's name and that extra's value for rows 0
        // to 3; a null name skips the extra check.
        String[][] routes = {{ProductListActivity.class.getName(), "title", "New Arrival"},
                {SavingPlanPaymentHistoryActivity.class.getName(), "id", "501"},
                {MySavingPlansActivity.class.getName(), null, null},
                {HomeActivity.class.getName(), null, null}};
        for (int position = 0; position < routes.length; position++) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(routes[position][0], started.getComponent().getClassName());
            if (routes[position][1] != null) {
                assertEquals(routes[position][2], started.getStringExtra(routes[position][1]));
            }
        }
        // Row 4 is expected to start nothing.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchReloadsFromTheCacheWithoutTheServer() throws Exception {
        signIn("1", "Asha Verma", "ck-asha", "tk-asha");
        RecyclerView list = open();
        waitFor(() -> list.getAdapter().getItemCount() == 55);
        ProductsDatabase db = ProductsDatabase.getDatabase(activity);
        awaitOffMain("55", () -> String.valueOf(db.notificationsDao().getData().size()));
        // From here on, only the Room cache can answer.
        server.stop(0);
        // The test expects the upper-case term SALE to match exactly one cached row, the New
        // arrivals one, so matching must ignore case.
        activity.viewModel.setNew(new NotificationsModel(RuntimeEnvironment.getApplication(), "SALE", 1));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("New arrivals", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvNotificationItemTitle));

        NotificationsData added = new NotificationsData();
        added.cn_id = "77";
        added.cn_body = "Wedding sale";
        // Room rejects writes on the main thread, so the row is inserted on another thread.
        offMain(() -> {
            db.notificationsDao().insert(added);
            return null;
        });
        // Invalidating reloads the same search from the cache, which now also finds the inserted
        // Wedding sale row.
        activity.viewModel.invalidate();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        List<String> states = new ArrayList<>();
        // observeForever delivers the current state at once, so the list is cleared to keep only
        // the states caused by the next search.
        activity.viewModel.networkState.observeForever(states::add);
        states.clear();
        activity.viewModel.setNew(new NotificationsModel(RuntimeEnvironment.getApplication(), "no such word", 1));
        // A search with no match still ends in LOADED_SEARCH, and then with no rows.
        waitFor(() -> states.contains(CommonUtils.LOADED_SEARCH));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void noNotificationsShowsTheEmptyPage() throws Exception {
        signIn("2", "Ravi Kumar", "ck-ravi", "tk-ravi");
        open();
        // Customer 2 has no notifications, so the list view is expected to leave the layout.
        waitFor(() -> activity.findViewById(R.id.rvNotification) == null);
        // The empty-page text is the second child of the back button's parent.
        TextView page = (TextView) ((ViewGroup) activity.findViewById(R.id.ivNotificationBack).getParent()).getChildAt(1);
        assertEquals("You have not received any notification", page.getText().toString());
    }

    @Test
    public void failedRequestSetsFailed() throws Exception {
        // No session is stored here and the server is down, so the first request fails.
        server.stop(0);
        open();
        waitFor(() -> CommonUtils.FAILED.equals(activity.viewModel.networkState.getValue()));
    }
}
