/*
 * Exercises the item editor reached from a product card. Ten taps on the card's name open
 * Edit_Item for an admin, and it loads the item's texts, refuses blank fields and asks for
 * confirmation. It then writes the texts to the Firestore document Items/11 and, when a database
 * entry exists, the name to Items/11 in the Realtime Database. A refusal from either store must
 * close the wait and show that store's message, and a non-admin neither reaches nor keeps the
 * editor.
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

import com.google.firebase.database.DatabaseRules;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirestoreRules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditItemTest {

    /**
     * The ten taps on the product name are what open the editor for an admin; follow then returns
     * the started Edit_Item.
     */
    private static Edit_Item editorFromCard() {
        Product_Card card = openCard("Null");
        View name = card.findViewById(R.id.product_name);
        for (int tap = 0; tap < 10; tap++) {
            name.performClick();
        }
        return follow(card, Edit_Item.class);
    }

    /**
     * This is the refusal text expected in the toast when Firestore rejects the write; a refused
     * Realtime Database access shows "Permission denied" instead.
     */
    static final String DENIED = "PERMISSION_DENIED: Missing or insufficient permissions.";

    /** Taps the button and confirms; the wait closes and the refusal is shown. */
    static void refusedOnConfirm(View button, String message) {
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static void save(Edit_Item editor) {
        editor.findViewById(R.id.save_btn).performClick();
    }

    @Before
    public void silverDevice() {
        mediaSupport();
        pref("SILVER", "SILVER");
        giveDeviceId();
        seedItem();
    }

    @Test
    public void anAdminSavesTheTextsToFirestoreAndTheNameToTheDatabase() {
        signIn("admin.one@mail.example");
        Map<String, Object> item = new HashMap<>();
        item.put("id", "11");
        item.put("itemName", "Clear Cream");
        // Item 11 also exists in the Realtime Database here, so the save must update its itemName
        // there as well as the Firestore fields.
        FirebaseDatabase.getInstance().getReference("Items/11").setValue(item);
        Edit_Item editor = editorFromCard();
        assertEquals("Clear Cream", text(editor.findViewById(R.id.item_name)));
        assertEquals("Calms spots", text(editor.findViewById(R.id.benefits)));
        ((EditText) editor.findViewById(R.id.item_name)).setText(" Clear Cream Plus ");
        ((EditText) editor.findViewById(R.id.uses)).setText("Oily and mixed skin");
        save(editor);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save Changes !!!", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The spaces typed around the name are trimmed before the save, and fields left untouched,
        // such as Results and Ingr_Code, keep their seeded values.
        assertEquals("Clear Cream Plus", field("Items/11", "ItemName"));
        assertEquals("Oily and mixed skin", field("Items/11", "Uses"));
        assertEquals("Clearer skin in 4 weeks", field("Items/11", "Results"));
        assertEquals("C11", field("Items/11", "Ingr_Code"));
        assertEquals("Clear Cream Plus", node("Items/11/itemName").getValue(String.class));
        // The success toast is the item id followed by two spaces and the word Updated.
        assertEquals("11  Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.done_image).getVisibility());
    }

    @Test
    public void anEmptyFieldIsRefusedAndAnItemOutsideTheDatabaseIsSavedToFirestoreOnly() {
        signIn("admin.two@mail.example");
        Edit_Item editor = editorFromCard();
        ((EditText) editor.findViewById(R.id.result)).setText("  ");
        save(editor);
        // A field holding only spaces counts as empty, so the toast appears and no confirmation
        // dialog is raised.
        assertEquals("Please Complete all fields first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) editor.findViewById(R.id.result)).setText("Clear in 2 weeks");
        save(editor);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Clear in 2 weeks", field("Items/11", "Results"));
        // With no Items node in the database the save still succeeds, writing Firestore only and
        // creating no database entry.
        assertFalse(node("Items").exists());
        assertEquals("11  Updated Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedReadOrSaveClosesTheWaitAndSaysWhy() {
        signIn("admin.one@mail.example");
        Edit_Item editor = editorFromCard();
        // Refusing the database path makes the confirmed save end with "Permission denied", and a
        // Firestore refusal of the item document is then reported with DENIED.
        DatabaseRules.refuse("Items");
        refusedOnConfirm(editor.findViewById(R.id.save_btn), "Permission denied");
        FirestoreRules.refuse("Items/11");
        refusedOnConfirm(editor.findViewById(R.id.save_btn), DENIED);
        // After the failed saves the done image must stay hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.done_image).getVisibility());
    }

    @Test
    public void onlyAnAdminReachesAndKeepsTheEditor() {
        signIn("editor.one@mail.example");
        Product_Card card = openCard("Null");
        View name = card.findViewById(R.id.product_name);
        // For a non-admin the name view is disabled, and the ten taps start no activity.
        assertFalse(name.isEnabled());
        for (int tap = 0; tap < 10; tap++) {
            name.performClick();
        }
        assertNull(shadowOf(card).getNextStartedActivity());
        // Launching the editor directly with an item id does not get round the check: the activity
        // finishes and its save button is hidden.
        Edit_Item editor = Robolectric.buildActivity(Edit_Item.class, new Intent(context(), Edit_Item.class)
                .putExtra("ItemId", "11").putExtra("product_name", "Clear Cream")).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals(View.GONE, editor.findViewById(R.id.save_btn).getVisibility());
    }
}
