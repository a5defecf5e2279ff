/*
 * Drives HomeActivity's navigation drawer under Robolectric against the local HTTP server that
 * TestBackend.start launches before each test and tearDown stops. open() builds the activity and
 * waits for its category adapter, and clickChild clicks a row and returns the screen that click
 * started. Each test checks one path: the signed-out header and category order, signed-in
 * subcategory routing, routing by the has_lock setting, the close button toggling the drawer, and
 * failed server answers that leave the list without an adapter. The activity field is set only
 * once a test builds the activity.
 */
package com.jalrabex.store;

import static com.jalrabex.store.TestBackend.signIn;
import static com.jalrabex.store.TestBackend.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {
    /**
     * failedAnswersLeaveTheListEmpty replaces this with servers of its own, so tearDown stops
     * whichever server was assigned last.
     */
    HttpServer server;
    HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The adapter is only set after the server's answer arrives in the background, so the main
     * looper is pumped until it appears; waitFor fails the test if it never does.
     */
    ExpandableListView open() throws InterruptedException {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.elvCategoriesMain);
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    /** Clicks the child at the flat position with group 0 expanded, and returns the screen it starts. */
    Intent clickChild(ExpandableListView list, int flatPosition) {
        // A null view and id 0 are passed; the tests expect flat 1 to give subcategory 11 and flat
        // 2 to give subcategory 12.
        list.performItemClick(null, flatPosition, 0);
        // Robolectric removes the intent it returns, so each call sees only screens started since
        // the previous call, and null if none was.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signedOutShowsLoginLinkAndCategoriesInServerOrder() throws Exception {
        ExpandableListView list = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAccountLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvAccountName).getVisibility());
        // With no session stored, the test still expects all three groups from the server's
        // category list.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // Expanding group 1 is expected to collapse group 0, so at most one group is open at a
        // time.
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        View child = list.getExpandableListAdapter().getChildView(1, 1, true, null, list);
        assertEquals("Pendants", ((TextView) child.findViewById(android.R.id.text1)).getText().toString());

        activity.findViewById(R.id.tvAccountLogin).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login link passes the default message, unlike a locked child click, which passes an
        // empty one.
        assertEquals(activity.getString(R.string.login_default_message), login.getStringExtra("message"));
    }

    @Test
    public void signedInSubcategoryOpensProductsOrTags() throws Exception {
        // These values match a customer in the data file, so the server accepts requests as that
        // customer's.
        signIn("1", "Asha Verma", "ck-asha", "tk-asha");
        ExpandableListView list = open();
        assertEquals("Asha Verma", ((TextView) activity.findViewById(R.id.tvAccountName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvAccountLogin).getVisibility());
        list.expandGroup(0);
        Intent products = clickChild(list, 1);
        assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("1", products.getStringExtra("cat_id"));
        assertEquals("11", products.getStringExtra("subcat_id"));
        assertEquals("Gold Rings", products.getStringExtra("title"));
        assertEquals("", products.getStringExtra("pro_wt_to"));
        // Group 0 is still expanded, so flat 2 is its second child, which the test expects to open
        // tags rather than products.
        Intent tags = clickChild(list, 2);
        assertEquals(TagsActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals("12", tags.getStringExtra("subcat_id"));
    }

    @Test
    public void signedOutClickFollowsHasLock() throws Exception {
        ExpandableListView list = open();
        list.expandGroup(0);
        // Each pair is a has_lock value and the screen a signed-out child click should start; with
        // 2, nothing is started.
        for (String[] lockAndScreen : new String[][]{{"1", LoginActivity.class.getName()},
                {"0", ProductListActivity.class.getName()}, {"2", null}}) {
            // commit writes synchronously, so the click below already sees the new value.
            RuntimeEnvironment.getApplication().getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit()
                    .putString("has_lock", lockAndScreen[0]).commit();
            Intent started = clickChild(list, 1);
            assertEquals(lockAndScreen[1], started == null ? null : started.getComponent().getClassName());
            if (started != null && lockAndScreen[0].equals("1")) {
                assertEquals("", started.getStringExtra("message"));
            }
        }
    }

    @Test
    public void closeButtonOpensAndShutsTheDrawer() throws Exception {
        open();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        View close = activity.findViewById(R.id.mbNavigationClose);
        // The drawer starts closed, so the first click opens it and the second closes it.
        close.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        close.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped as drawing would. */
    private static void settle(DrawerLayout drawer) {
        // Ten steps of 100 ms advance the clock one second in all, so the slide can finish before
        // the asserts run.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
    }

    @Test
    public void failedAnswersLeaveTheListEmpty() throws Exception {
        // With no server listening, the first request fails, and the app shows the retry text
        // compared below, including its leading space.
        server.stop(0);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> " Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // Each pair is a body the server returns and the toast expected for it: JSON with status
        // false shows no toast, while a non-JSON body shows the error text.
        for (String[] bodyAndToast : new String[][]{{"{\"status\":\"false\",\"login\":\"false\"}", null},
                {"<html>down</html>", "Sorry, something went wrong."}}) {
            // Earlier toasts are cleared so that the null case proves no toast was shown for this
            // body.
            ShadowToast.reset();
            AtomicInteger served = new AtomicInteger();
            // This binds the host and port given by BackendStub.PORT, where the app sends its
            // requests; the previous server was stopped, so the port is free.
            server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
            server.createContext("/", exchange -> {
                byte[] body = bodyAndToast[0].getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
                // The count is raised only after close, so a positive count means the whole body
                // was sent.
                served.incrementAndGet();
            });
            server.start();
            activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> served.get() > 0);
            // The sleep gives the app's background request time to read the answer and post its
            // result, and idle then runs that result on the main thread; without it, the asserts
            // may run before the answer is handled.
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
            assertEquals(bodyAndToast[1], ShadowToast.getTextOfLatestToast());
            assertNull(((ExpandableListView) activity.findViewById(R.id.elvCategoriesMain)).getExpandableListAdapter());
            // The server is stopped before the next round binds the same port again.
            server.stop(0);
        }
    }
}
