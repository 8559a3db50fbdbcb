/*
 * Drives the admin's user search screen from start to finish. Members are registered and activated
 * through the MemberActivationTest helpers, and the screen is opened as an admin. The test then
 * checks the rows, the count toast, the search bar, the filter dialog, a row tap and the adapter's
 * own filter in turn. The list's filtering finishes off the main thread, so each change is
 * followed by a wait that polls until the first row's view holder is replaced.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Users_Model;

@RunWith(RobolectricTestRunner.class)
public class SearchUsersTest {

    @Before
    public void silver() {
        mediaSupport();
        pref("SILVER", "SILVER");
    }

    /** Waits for the list's filter, which runs off the main thread and posts new rows back. */
    private static void filtered(RecyclerView list, RecyclerView.ViewHolder before) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart (about 2 s), until position 0 holds a different
        // holder than before. If the rows never change, the loop just runs out, and the last idle
        // still applies whatever was posted.
        for (int wait = 0; wait < 100 && list.findViewHolderForAdapterPosition(0) == before; wait++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    /**
     * Reads the mail text of each row that shown counts, top to bottom, so only rows already laid
     * out are read.
     */
    private static List<String> mails(RecyclerView list) {
        List<String> mails = new ArrayList<>();
        for (int i = 0; i < shown(list); i++) {
            mails.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.user_mail)).getText().toString());
        }
        return mails;
    }

    private static void filterBy(Search_Users users, RecyclerView list, int way) throws InterruptedException {
        // The first row's holder is taken before the tap so that filtered can tell when the new
        // result has replaced it.
        RecyclerView.ViewHolder before = list.findViewHolderForAdapterPosition(0);
        users.findViewById(R.id.filter_btn).performClick();
        // way is the id of one option in the newest dialog the filter button opened, such as
        // vod_layout or all_layout.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(way).performClick();
        filtered(list, before);
    }

    @Test
    public void adminListsSearchesAndFiltersTheUsers() throws InterruptedException {
        MemberActivationTest.registerMember("amal@mail.example", "Amal");
        MemberActivationTest.registerMember("badr@mail.example", "Badr");
        MemberActivationTest.registerMember("dina@mail.example", "Dina");
        MemberActivationTest.registerMember("omar@mail.example", "Omar");
        // Three of the four are activated with different options and omar is left alone, so rows
        // 0, 1 and 3 later show the vod, paypal and SILVER cases.
        MemberActivationTest.activate("amal@mail.example", R.id.vod_layout);
        MemberActivationTest.activate("badr@mail.example", R.id.paypal_layout);
        MemberActivationTest.activate("dina@mail.example", R.id.admin_layout);
        Search_Users users = Robolectric.buildActivity(Search_Users.class, AdminPageTest.adminOpens("Users")).setup().get();
        idle();
        RecyclerView list = users.findViewById(R.id.recycler_search);
        assertEquals(List.of("amal@mail.example", "badr@mail.example", "dina@mail.example", "omar@mail.example"), mails(list));
        // The toast carries the number of listed users, here 4.
        assertEquals("4", ShadowToast.getTextOfLatestToast());
        View amal = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("GOLD", ((TextView) amal.findViewById(R.id.user_status)).getText().toString());
        assertEquals(View.VISIBLE, amal.findViewById(R.id.vod_image).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.paypal1_image).getVisibility());
        assertEquals("SILVER", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.user_status)).getText().toString());

        RecyclerView.ViewHolder all = list.findViewHolderForAdapterPosition(0);
        ((EditText) users.findViewById(R.id.searchBar)).setText("OMAR");
        filtered(list, all);
        assertEquals(List.of("omar@mail.example"), mails(list));
        // Choosing vod right after the search shows amal, not an empty list, so a filter option
        // works on all users rather than on the search result.
        filterBy(users, list, R.id.vod_layout);
        assertEquals(List.of("amal@mail.example"), mails(list));
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        filterBy(users, list, R.id.paypal_layout);
        assertEquals(List.of("badr@mail.example"), mails(list));
        filterBy(users, list, R.id.gold_layout);
        // Dina, activated through admin_layout, is listed under gold, while badr and the
        // unactivated omar are not. Amal is left unchecked, so the toast is compared with the
        // list's actual size.
        assertTrue(mails(list).contains("dina@mail.example"));
        assertFalse(mails(list).contains("badr@mail.example") || mails(list).contains("omar@mail.example"));
        assertEquals(String.valueOf(mails(list).size()), ShadowToast.getTextOfLatestToast());
        filterBy(users, list, R.id.all_layout);
        assertEquals(4, shown(list));
        assertEquals("4", ShadowToast.getTextOfLatestToast());

        // Position 2 is dina in the full list, so tapping it must open Member_Activation with her
        // mail.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent member = shadowOf(users).getNextStartedActivity();
        assertEquals(Member_Activation.class.getName(), member.getComponent().getClassName());
        assertEquals("dina@mail.example", member.getStringExtra("mail"));

        // The list's own filter shows the matches and keeps the rest for an emptied pattern; a
        // further page shows at the end.
        users.user_adapter.getFilter().filter("BA");
        filtered(list, list.findViewHolderForAdapterPosition(0));
        assertEquals(List.of("badr@mail.example"), mails(list));
        users.user_adapter.getFilter().filter("");
        filtered(list, list.findViewHolderForAdapterPosition(0));
        assertEquals(4, shown(list));
        // addAll appends, so the new row becomes the fifth.
        users.user_adapter.addAll(List.of(new Users_Model("n", "zaki@mail.example", "SILVER")));
        idle();
        assertEquals(5, shown(list));
    }

    @Test
    public void nonAdminIsSentAway() {
        signIn("silver.user@mail.example");
        Search_Users users = Robolectric.buildActivity(Search_Users.class).setup().get();
        // signIn stores a member without admin rights, and the screen must close with its list and
        // search bar hidden.
        assertTrue(users.isFinishing());
        assertEquals(View.GONE, users.findViewById(R.id.recycler_search).getVisibility());
        assertEquals(View.GONE, users.findViewById(R.id.searchBar).getVisibility());
    }
}
