/*
 * Robolectric tests of V_Cash_List, the admin's list of payment requests. Each test seeds requests
 * through MemberActivationTest.sendRequest, each with an age in milliseconds. It then opens the
 * activity with the intent from AdminPageTest.adminOpens("Payment Req") and reads the rows by
 * adapter position. The rows must come newest first whatever the sending order, show their age in
 * words and be coloured by status. The list must also follow new data while open and stop
 * following it once the activity is destroyed.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VCashListTest {
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Before
    public void silver() {
        pref("SILVER", "SILVER");
    }

    private static V_Cash_List openList() {
        V_Cash_List requests = Robolectric.buildActivity(V_Cash_List.class, AdminPageTest.adminOpens("Payment Req")).setup().get();
        // Rows are only made in a later pass of the main thread, so the list is idled before any
        // row is read.
        idle();
        return requests;
    }

    private static View row(V_Cash_List requests, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no holder, so asking
        // past the last row ends in a NullPointerException here.
        return ((RecyclerView) requests.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int colour(View row) {
        return ((ColorDrawable) row.findViewById(R.id.rec_layout).getBackground()).getColor();
    }

    @Test
    public void adminSeesTheRequestsAndOpensOne() {
        MemberActivationTest.sendRequest("amal@mail.example", "paypal", "accepted", 3 * DAY + HOUR);
        MemberActivationTest.sendRequest("badr@mail.example", "Vodafone_5566", "rejected", 2 * HOUR + 10 * MINUTE);
        String key = MemberActivationTest.sendRequest("dina@mail.example", "Vodafone_778899", "pending", 0);
        V_Cash_List requests = openList();
        assertEquals(View.GONE, requests.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, requests.findViewById(R.id.recycler).getVisibility());
        View newest = row(requests, 0);
        assertEquals("dina@mail.example", text(newest, R.id.mail));
        assertEquals("Vodafone_778899", text(newest, R.id.rec_number));
        assertEquals("pending", text(newest, R.id.status));
        assertEquals("201234567890", text(newest, R.id.phone));
        assertEquals("Just Now", text(newest, R.id.time));
        // An age of 2 * HOUR + 10 * MINUTE reads as "2 hrs ago", so the spare ten minutes are
        // dropped.
        assertEquals("2 hrs ago", text(row(requests, 1), R.id.time));
        // A rejected request is tinted Light_Red, and an accepted one LightGreen, as checked next.
        assertEquals(context().getColor(R.color.Light_Red), colour(row(requests, 1)));
        assertEquals("3 days ago", text(row(requests, 2), R.id.time));
        assertEquals(context().getColor(R.color.LightGreen), colour(row(requests, 2)));

        // Sent while the screen is open, this request shows up without reopening it. At age 0 and
        // sent after dina's, it takes row 0 and pushes dina's request to row 1, the row clicked
        // below.
        MemberActivationTest.sendRequest("omar@mail.example", "paypal", "pending", 0);
        idle();
        assertEquals(4, shown(requests.findViewById(R.id.recycler)));
        row(requests, 1).performClick();
        Intent opened = shadowOf(requests).getNextStartedActivity();
        assertEquals(Member_Activation.class.getName(), opened.getComponent().getClassName());
        assertEquals(key, opened.getStringExtra("key"));
        assertEquals("dina@mail.example", opened.getStringExtra("mail"));
        assertEquals("pending", opened.getStringExtra("status"));
        assertEquals("Vodafone_778899", opened.getStringExtra("rec_number"));
    }

    @Test
    public void closedListStopsListening() {
        MemberActivationTest.sendRequest("amal@mail.example", "paypal", "pending", HOUR);
        ActivityController<V_Cash_List> requests = Robolectric.buildActivity(V_Cash_List.class, AdminPageTest.adminOpens("Payment Req")).setup();
        idle();
        // After destroy the list must no longer follow the data, or badr's later request would
        // raise the count from 1 to 2.
        requests.pause().stop().destroy();
        MemberActivationTest.sendRequest("badr@mail.example", "paypal", "pending", 0);
        idle();
        assertEquals(1, shown(requests.get().findViewById(R.id.recycler)));
    }

    @Test
    public void ageIsToldInMinutesHoursDaysAndMonths() {
        // The ages round down: 90 s gives "1 min ago", 5 min 30 s "5 mins ago", 1 h 5 min "1 hr
        // ago", 26 h "Yesterday", 31 days "1 month ago", 65 days "2 months ago".
        MemberActivationTest.sendRequest("a@mail.example", "paypal", "pending", 90 * 1000L);
        MemberActivationTest.sendRequest("b@mail.example", "paypal", "pending", 5 * MINUTE + 30 * 1000L);
        MemberActivationTest.sendRequest("c@mail.example", "paypal", "pending", HOUR + 5 * MINUTE);
        MemberActivationTest.sendRequest("d@mail.example", "paypal", "pending", DAY + 2 * HOUR);
        MemberActivationTest.sendRequest("e@mail.example", "paypal", "pending", 31 * DAY);
        MemberActivationTest.sendRequest("f@mail.example", "paypal", "pending", 65 * DAY);
        V_Cash_List requests = openList();
        String[] ages = {"1 min ago", "5 mins ago", "1 hr ago", "Yesterday", "1 month ago", "2 months ago"};
        for (int i = 0; i < ages.length; i++) {
            // Here the sending order is also youngest to oldest, so with newest-first rows, row i
            // matches ages[i].
            assertEquals(ages[i], text(row(requests, i), R.id.time));
        }
    }
}
