/*
 * Robolectric tests of MySavingPlansActivity and its rows, run against an HttpServer that
 * TestBackend starts, with a customer signed in before each test. Each test builds the activity
 * from an intent and waits until rows bound from the server's reply exist. It then checks row
 * text, which views are visible or gone, and what a click starts. Answers arrive asynchronously,
 * so the tests poll with waitFor instead of reading results at once.
 */
package com.jalrabex.store;

import static com.jalrabex.store.TestBackend.signIn;
import static com.jalrabex.store.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySavingPlansActivityTest {
    HttpServer server;
    MySavingPlansActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        signIn("1", "Asha Verma", "ck-asha", "tk-asha");
    }

    @After
    public void tearDown() {
        // Stopping at once after each test leaves the next test free to start its own server.
        server.stop(0);
    }

    View row(Intent intent, int position) throws InterruptedException {
        activity = Robolectric.buildActivity(MySavingPlansActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSavingPlans);
        // The list fills only after the plans request answers, so the helper waits until the row
        // at that position has a view holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void ownPlansShowTheAccountAndOpenItsPaymentHistory() throws Exception {
        // An intent without a flag falls back to 1, the customer's own plans.
        View row = row(new Intent(), 0);
        assertEquals("Swarna Gold Plan", text(row, R.id.tvSavingPlanItemName));
        assertEquals("Note:-Pay monthly, gold locked at each payment", text(row, R.id.tvSavingPlanItemDesc));
        // One line carries both the total paid and the account number.
        assertEquals("Total Amount Paid: ₹22000/-  Savings A/C No: SV-0501", text(row, R.id.tvSavingPlanItemTotalPaid));
        assertEquals("Started on 05 Jan 2026", text(row, R.id.mtvSavingPlanItemStartDate));
        assertEquals("Ends on 05 Dec 2026", text(row, R.id.mtvSavingPlanItemEndDate));
        assertEquals("Monthly Payable Amount ₹2000/- (Asha Gold)", text(row, R.id.tvSavingPlanItemPrice));
        assertEquals("Total Locked 3.2gm", text(row, R.id.tvSavingPlanItemTotalLocked));
        assertEquals(View.VISIBLE, shown(row, R.id.tvSavingPlanItemTotalLocked));
        // Own plans hide the offer controls: select, info and period.
        assertEquals(View.GONE, shown(row, R.id.mbSavingPlanItemSelect));
        assertEquals(View.GONE, shown(row, R.id.ivSavingPlanItemInfo));
        assertEquals(View.GONE, shown(row, R.id.tvSavingPlanItemPeriod));
        // The second row shows that the locked line can also be gone in own-plan mode.
        View unlocked = ((RecyclerView) activity.findViewById(R.id.rvSavingPlans)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, shown(unlocked, R.id.tvSavingPlanItemTotalLocked));

        // Clicking an own-plan row opens its payment history, with 501 in the id extra that
        // SavingPlanPaymentHistoryActivity reads.
        row.performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavingPlanPaymentHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("501", history.getStringExtra("id"));
    }

    @Test
    public void plansOnOfferShowTermsAndDetails() throws Exception {
        // Flag 11 lists the plans on offer, which show period, price, select and info and hide
        // every account line.
        View row = row(new Intent().putExtra("flag", 11), 0);
        assertEquals("11 months", text(row, R.id.tvSavingPlanItemPeriod));
        assertEquals("₹2000/-", text(row, R.id.tvSavingPlanItemPrice));
        assertEquals(View.VISIBLE, shown(row, R.id.mbSavingPlanItemSelect));
        assertEquals(View.VISIBLE, shown(row, R.id.ivSavingPlanItemInfo));
        for (int id : new int[]{R.id.mtvSavingPlanItemStartDate, R.id.mtvSavingPlanItemEndDate, R.id.tvSavingPlanItemTotalPaid,
                R.id.mtvSavingPlanItemViewMore, R.id.tvSavingPlanItemTotalLocked}) {
            assertEquals(View.GONE, shown(row, id));
        }
        // Clicking an offered row as a whole starts nothing.
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        row.findViewById(R.id.ivSavingPlanItemInfo).performClick();
        // The details dialog is shown through the fragment manager, so the test waits for its tag
        // before reading the dialog.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("saving_plan_details_fragment") != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("saving_plan_details_fragment")).getDialog();
        // This is the message SavingPlanDetailsFragment formats from the plan's short description,
        // amount and months.
        assertEquals("Pay monthly, gold locked at each payment\n₹2000/- a month for 11 months",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** Select as each customer; returns the screen started, and its request code in the array. */
    Intent select(String csId, String key, String token, int[] requestCode) throws Exception {
        // Signing in again replaces the session, so the requests that follow carry this customer's
        // credentials.
        signIn(csId, "", key, token);
        View row = row(new Intent().putExtra("flag", 11), 0);
        row.findViewById(R.id.mbSavingPlanItemSelect).performClick();
        // Select shows a progress dialog, and its closing marks that the answer has been handled,
        // so the started screen is read only after that.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Null means no activity was started for a result.
        if (started == null) {
            return null;
        }
        // The request code leaves through the one-element array, because the method already
        // returns the intent.
        requestCode[0] = started.requestCode;
        return started.intent;
    }

    @Test
    public void selectFollowsTheCustomersSwitches() throws Exception {
        int[] requestCode = new int[1];
        // Each of the three customers is expected to lead to a different screen: customer 2 to
        // KycActivity under request code 212, customer 1 to online sign-up for plan 1, and
        // customer 3 to ChatActivity.
        Intent kyc = select("2", "ck-ravi", "tk-ravi", requestCode);
        assertEquals(KycActivity.class.getName(), kyc.getComponent().getClassName());
        assertEquals(212, requestCode[0]);

        Intent signUp = select("1", "ck-asha", "tk-asha", requestCode);
        assertEquals(AddSavingCustomerActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("1", signUp.getStringExtra("sp_id"));

        Intent chat = select("3", "ck-meena", "tk-meena", requestCode);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void failedSelectShowsTheError() throws Exception {
        View row = row(new Intent().putExtra("flag", 11), 0);
        // Stopping the server after the list has loaded makes only the select request fail.
        server.stop(0);
        row.findViewById(R.id.mbSavingPlanItemSelect).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The progress dialog must also close on failure, and the toast must carry error text
        // naming ConnectException.
        assertFalse(progress.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
    }
}
