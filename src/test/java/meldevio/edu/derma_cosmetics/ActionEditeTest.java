/*
 * Robolectric tests for Action_Edite, the editor for one ingredient's mode of action on item 11. A
 * user reaches it from a product card's gear, and editorFromCard repeats that route. Each test
 * starts from the same seeded device and item. The tests cover an admin's merged save, a save the
 * Firestore rules refuse, and a non-admin being turned away. They also check that backing out with
 * unsaved work asks first.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.ProductCardTest.*;
import static meldevio.edu.derma_cosmetics.ProductsTest.*;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.FirestoreRules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionEditeTest {

    /**
     * Reaches the editor the way a user does: sign in, open the card, and tap the gear on
     * mode-of-action row 1. follow then turns the started intent into the Action_Edite under test.
     */
    private static Action_Edite editorFromCard(String mail) throws InterruptedException {
        signIn(mail);
        Product_Card card = openCard("Null");
        modeOfAction(card, 1).findViewById(R.id.gear).performClick();
        return follow(card, Action_Edite.class);
    }

    /**
     * Runs before each test, so every test sees the same SILVER preference, device id and seeded
     * item.
     */
    @Before
    public void silverDevice() {
        mediaSupport();
        pref("SILVER", "SILVER");
        giveDeviceId();
        seedItem();
    }

    /**
     * The save merges into the stored item rather than replacing it. Ing_2 and Action_2 take the
     * edited values, and the trailing space of "Niacinamide 5% " is trimmed. Action_Title_2,
     * Action_Image_2 and the other ingredient's Action_1 keep their stored values.
     */
    @Test
    public void anAdminMergesTheIngredientsModeOfActionIntoTheItem() throws InterruptedException {
        Action_Edite edit = editorFromCard("admin.three@mail.example");
        assertEquals("Clear Cream", text(edit.findViewById(R.id.product_name)));
        assertEquals("Niacinamide", text(edit.findViewById(R.id.ingr_name)));
        assertEquals("Barrier", text(edit.findViewById(R.id.address)));
        ((EditText) edit.findViewById(R.id.ingr_name)).setText("Niacinamide 5% ");
        ((EditText) edit.findViewById(R.id.action)).setText("Builds ceramides");
        edit.findViewById(R.id.save_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save Changes !!!", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Niacinamide 5%", field("Items/11", "Ing_2"));
        assertEquals("Barrier", field("Items/11", "Action_Title_2"));
        assertEquals("Builds ceramides", field("Items/11", "Action_2"));
        assertEquals("Unclogs pores", field("Items/11", "Action_1"));
        assertEquals("niacinamide-chart", field("Items/11", "Action_Image_2"));
        assertEquals("Niacinamide 5%   Updated Successfully", ShadowToast.getTextOfLatestToast());
        // After a save the button hides, and back then finishes at once, without the leave dialog
        // the last test gets.
        assertEquals(View.GONE, edit.findViewById(R.id.save_btn).getVisibility());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        // A fresh open of the card shows the new action text, so the saved value reaches the card.
        assertEquals("Builds ceramides", text(modeOfAction(openCard("Null"), 1).findViewById(R.id.action)));
    }

    @Test
    public void aRefusedSaveClosesTheWaitAndSaysWhy() throws InterruptedException {
        Action_Edite edit = editorFromCard("admin.two@mail.example");
        // The rule is added after the editor has loaded, so only the write is refused.
        // refusedOnConfirm from EditItemTest drives the confirm dialog and checks the refusal. The
        // save button staying visible shows the editor did not treat the save as done.
        FirestoreRules.refuse("Items/11");
        EditItemTest.refusedOnConfirm(edit.findViewById(R.id.save_btn), EditItemTest.DENIED);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.save_btn).getVisibility());
    }

    @Test
    public void onlyAnAdminEditsAndLeavingUnsavedAsksFirst() throws InterruptedException {
        signIn("silver.user@mail.example");
        Product_Card card = openCard("Null");
        // For a non-admin, the gear on row 0 is disabled, and clicking it anyway starts nothing.
        View gear = modeOfAction(card, 0).findViewById(R.id.gear);
        assertFalse(gear.isEnabled());
        gear.performClick();
        assertNull(shadowOf(card).getNextStartedActivity());
        // A direct launch with product 11 and ingredient 1 is also refused: the activity is
        // finishing right after setup.
        Intent intent = new Intent(context(), Action_Edite.class).putExtra("Product_Number", "11").putExtra("Ingr_Number", "1");
        assertTrue(Robolectric.buildActivity(Action_Edite.class, intent).setup().get().isFinishing());

        // The same intent for an admin stays open. With nothing saved, back only raises the leave
        // dialog, and its positive button then finishes the screen.
        signIn("admin.one@mail.example");
        Action_Edite edit = Robolectric.buildActivity(Action_Edite.class, intent).setup().get();
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave the Page !!!!!!", shadowOf(leave).getMessage().toString());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
    }
}
