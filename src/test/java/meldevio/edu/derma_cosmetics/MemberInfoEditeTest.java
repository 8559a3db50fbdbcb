/*
 * Tests the profile edit screen as it is reached from the member card. Setup registers a member,
 * overwrites the stored gender with Male, signs in, builds the card, clicks its edit button and
 * builds Member_Info_Edite from the intent that click started. save types a name, picks a gender
 * spinner position and presses save, then idles so the write can finish. Tests read the stored
 * user document back through field and the saved name through the one-argument pref.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberInfoEditeTest {
    private static final String MEMBER = "sara.adel@mail.example";
    /**
     * The card's controller is kept so a test can pause and resume it after the edit and check
     * that the new name shows up.
     */
    private ActivityController<Member_Card> card;
    private Member_Info_Edite edit;

    @Before
    public void openFromTheCard() {
        mediaSupport();
        pref("SILVER", "SILVER");
        MemberActivationTest.registerMember(MEMBER, "Sara Adel");
        // Overwriting Gender with Male before the card loads makes the edit screen start at
        // spinner position 1 rather than the Female position.
        putDocument("Users/" + MEMBER, "Gender", "Male");
        signIn(MEMBER);
        card = Robolectric.buildActivity(Member_Card.class).setup();
        idle();
        card.get().findViewById(R.id.btnedit).performClick();
        edit = Robolectric.buildActivity(Member_Info_Edite.class, shadowOf(card.get()).getNextStartedActivity()).setup().get();
    }

    /**
     * The assertion that save is enabled comes before the click, so a disabled button fails the
     * test instead of the click doing nothing.
     */
    private void save(String name, int gender) {
        ((EditText) edit.findViewById(R.id.full_name)).setText(name);
        ((Spinner) edit.findViewById(R.id.gender)).setSelection(gender);
        assertTrue(edit.findViewById(R.id.save_btn).isEnabled());
        edit.findViewById(R.id.save_btn).performClick();
        idle();
    }

    @Test
    public void memberSavesNameAndGender() {
        assertEquals("Sara Adel", ((EditText) edit.findViewById(R.id.full_name)).getText().toString());
        // Position 1 matches the stored Male and position 2 saves Female, so these indices tie the
        // tests to the spinner's entry order.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.gender)).getSelectedItemPosition());
        assertEquals(MEMBER, ((TextView) edit.findViewById(R.id.mail)).getText().toString());
        save("Sara Adel Hassan", 2);
        assertEquals("Sara Adel Hassan", field("Users/" + MEMBER, "Full_Name"));
        assertEquals("Female", field("Users/" + MEMBER, "Gender"));
        // Status keeps SILVER after the edit, so saving name and gender must not overwrite the
        // member's other fields.
        assertEquals("SILVER", field("Users/" + MEMBER, "Status"));
        assertEquals("Sara Adel Hassan", pref("sharedPrefs_fullname"));
        assertTrue(edit.isFinishing());
        // A pause and resume of the card is enough for it to show the edited name, which the card
        // also saved to the sharedPrefs_fullname preference.
        card.pause().resume();
        assertEquals("Sara Adel Hassan", ((TextView) card.get().findViewById(R.id.member_name)).getText().toString());
    }

    @Test
    public void incompleteFieldsAreRefusedAndTheMemberCanCorrectThem() {
        // A name of only spaces and spinner position 0 are both refused with the same toast. The
        // stored name stays unchanged and the screen stays open until position 1 saves Male.
        save("  ", 2);
        assertEquals("Please Complete All Field(s)", ShadowToast.getTextOfLatestToast());
        save("Sara Adel Hassan", 0);
        assertEquals("Please Complete All Field(s)", ShadowToast.getTextOfLatestToast());
        assertEquals("Sara Adel", field("Users/" + MEMBER, "Full_Name"));
        assertFalse(edit.isFinishing());
        save("Sara Adel Hassan", 1);
        assertEquals("Sara Adel Hassan", field("Users/" + MEMBER, "Full_Name"));
        assertEquals("Male", field("Users/" + MEMBER, "Gender"));
        assertTrue(edit.isFinishing());
    }
}
