/*
 * Robolectric tests for Admin_page and its menu. openAdminPage follows the user's route from home
 * through the member card's profile picture. openFromMenu taps a menu row by its label and returns
 * the started intent. adminOpens chains sign-in and both helpers, and as a static package-level
 * helper it can be used by other tests. The tests check the four menu targets and that a non-admin
 * is sent away.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdminPageTest {

    /**
     * The SILVER preference is set before each test, so each one starts from the same device
     * state.
     */
    @Before
    public void silver() {
        pref("SILVER", "SILVER");
    }

    /** The signed-in admin opens the admin page from the picture on the member card. */
    static Admin_page openAdminPage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.member_card).performClick();
        Member_Card card = Robolectric.buildActivity(Member_Card.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        card.findViewById(R.id.profile_image).performClick();
        Intent opened = shadowOf(card).getNextStartedActivity();
        // Asserting the target here makes a wrong route fail at the profile tap, not later when
        // Admin_page is built.
        assertEquals(Admin_page.class.getName(), opened.getComponent().getClassName());
        Admin_page page = Robolectric.buildActivity(Admin_page.class, opened).setup().get();
        idle();
        return page;
    }

    /** Taps the admin menu entry and gives the screen it starts. */
    static Intent openFromMenu(Admin_page page, String label) {
        RecyclerView menu = page.findViewById(R.id.recycler_product);
        // Rows are matched by the exact text of their btn label. Each counted position must have a
        // bound holder, since findViewHolderForAdapterPosition returns null otherwise.
        for (int i = 0; i < shown(menu); i++) {
            RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(i);
            if (((TextView) row.itemView.findViewById(R.id.btn)).getText().toString().equals(label)) {
                row.itemView.performClick();
                return shadowOf(page).getNextStartedActivity();
            }
        }
        // A label with no matching row fails the calling test, and the message names that label.
        throw new AssertionError("no menu entry " + label);
    }

    /** Signs the admin in and opens the screen behind the admin menu entry. */
    static Intent adminOpens(String label) {
        signIn("admin.one@mail.example");
        return openFromMenu(openAdminPage(), label);
    }

    /**
     * The menu must show exactly four entries, each checked by the class of the activity it
     * starts.
     */
    @Test
    public void adminMenuOpensEachAdminScreen() {
        signIn("admin.two@mail.example");
        Admin_page page = openAdminPage();
        RecyclerView menu = page.findViewById(R.id.recycler_product);
        assertEquals(4, shown(menu));
        assertEquals(Search_Users.class.getName(), openFromMenu(page, "Users").getComponent().getClassName());
        assertEquals(New_Item_List.class.getName(), openFromMenu(page, "New Edu Item").getComponent().getClassName());
        assertEquals(New_Item_List_Shopping.class.getName(), openFromMenu(page, "New Shopping Item").getComponent().getClassName());
        assertEquals(V_Cash_List.class.getName(), openFromMenu(page, "Payment Req").getComponent().getClassName());
    }

    /**
     * A non-admin who builds Admin_page directly sees it finishing right after setup.
     */
    @Test
    public void nonAdminIsSentAway() {
        signIn("silver.user@mail.example");
        assertTrue(Robolectric.buildActivity(Admin_page.class).setup().get().isFinishing());
    }
}
