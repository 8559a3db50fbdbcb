/*
 * Robolectric tests of the member card as a signed-in member reaches it from the home screen. Each
 * test first registers, activates or leaves out a member through MemberActivationTest's static
 * helpers. It then checks the card's name, gender, mail, account type, activation row and buttons
 * for an unpaid member, an admin-activated member and a member with no stored data. openCard
 * follows the real navigation from the home screen. The tests therefore rely on the data those
 * helpers write and on the intent the home screen builds.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {
    private static final String MEMBER = "sara.adel@mail.example";

    /**
     * Runs before every test, so each one starts with mediaSupport in place and the SILVER
     * preference pair applied.
     */
    @Before
    public void silver() {
        mediaSupport();
        pref("SILVER", "SILVER");
    }

    /** The signed-in user opens the member card from the home screen. */
    static Member_Card openCard() {
        // setup() takes the home activity through create, start and resume, so its click listeners
        // are wired before the click below.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.member_card).performClick();
        // The card is built from the intent the home screen actually started, so any extras that
        // screen attaches reach the card as they would on a device.
        Member_Card card = Robolectric.buildActivity(Member_Card.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Lets queued work run so the card's fetched member fields are on screen before the caller
        // reads them.
        idle();
        return card;
    }

    /**
     * Reads a view's text as a plain String; the cast throws ClassCastException if the id names a
     * view that is not a TextView.
     */
    private static String text(Member_Card card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void memberSeesTheCardAndOpensEditAndPayment() {
        MemberActivationTest.registerMember(MEMBER, "Sara Adel");
        signIn(MEMBER);
        Member_Card card = openCard();
        // After loading, the scrolling content must be visible and the progress bar gone; the
        // reverse would mean the fetch never completed.
        assertEquals(View.VISIBLE, card.findViewById(R.id.nestedScrollView).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.progressbar).getVisibility());
        assertEquals("Sara Adel", text(card, R.id.member_name));
        assertEquals("Female", text(card, R.id.gender));
        assertEquals(MEMBER, text(card, R.id.member_mail));
        // A member who is registered but not activated shows as Unpaid, with the activation-date
        // row hidden and, below, the activation button visible.
        assertEquals("Unpaid", text(card, R.id.account_type));
        assertEquals(View.GONE, card.findViewById(R.id.act_layout).getVisibility());
        // The edit button must start Member_Info_Edite and pass the currently shown name and
        // gender as the full_name and gender extras.
        card.findViewById(R.id.btnedit).performClick();
        Intent edit = shadowOf(card).getNextStartedActivity();
        assertEquals(Member_Info_Edite.class.getName(), edit.getComponent().getClassName());
        assertEquals("Sara Adel", edit.getStringExtra("full_name"));
        assertEquals("Female", edit.getStringExtra("gender"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.activation).getVisibility());
        // Tapping activation shows a dialog fragment tagged bottom_sheet, which is found here by
        // that tag. The profile image is disabled, so clicking it starts no activity.
        card.findViewById(R.id.activation).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) card.getFragmentManager().findFragmentByTag("bottom_sheet");
        assertTrue(sheet.getDialog().isShowing());
        assertFalse(card.findViewById(R.id.profile_image).isEnabled());
        card.findViewById(R.id.profile_image).performClick();
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void fetchedNameStaysOnReturnWithoutAnEdit() {
        MemberActivationTest.registerMember(MEMBER, "Sara Adel");
        signIn(MEMBER);
        ActivityController<Member_Card> card = Robolectric.buildActivity(Member_Card.class).setup();
        idle();
        card.pause().stop().restart().start().resume();
        assertEquals("Sara Adel", text(card.get(), R.id.member_name));
    }

    @Test
    public void memberActivatedByTheAdminSeesPaidAndTheDate() {
        MemberActivationTest.registerMember(MEMBER, "Sara Adel");
        // Activated through the vod_layout option: the card then shows Paid and today's date in
        // dd-MM-yyyy form, for example 05-03-2024, and hides the activation button.
        MemberActivationTest.activate(MEMBER, R.id.vod_layout);
        signIn(MEMBER);
        Member_Card card = openCard();
        assertEquals("Paid", text(card, R.id.account_type));
        assertEquals(View.VISIBLE, card.findViewById(R.id.act_layout).getVisibility());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(card, R.id.act_date));
        assertEquals(View.GONE, card.findViewById(R.id.activation).getVisibility());
    }

    @Test
    public void missingMemberDataIsReported() {
        signIn(MEMBER);
        Member_Card card = openCard();
        assertEquals("There is a problem to load your data", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(card, R.id.account_type));
    }
}
