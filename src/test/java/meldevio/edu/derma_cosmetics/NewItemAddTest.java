/*
 * Tests New_Item_Add, the screen for posting an education item, opened from New_Item_List with
 * item 7 already stored. Setup clicks the list's add button and keeps the for-result request. open
 * builds each add screen from that same intent, and a test can later hand the add screen's result
 * back to the list. Helpers type into fields, pick spinner positions and add ingredient rows.
 * Tests check the stored Items and Shopping_Items data, the local draft tables, a refused write, a
 * draft kept when the screen is recreated, and the validation messages.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.FirestoreRules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import meldevio.edu.derma_cosmetics.Databases.New_Item_DataBase;

@RunWith(RobolectricTestRunner.class)
public class NewItemAddTest {
    /**
     * The list screen that started the add screen; kept so a result can be delivered back to it.
     */
    private New_Item_List list;
    /**
     * The captured for-result request; its intent is reused by every open call, and receiveResult
     * needs it to route the add screen's result back to the list.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void openFromTheList() {
        mediaSupport();
        pref("SILVER", "SILVER");
        // With item 7 stored, the add screen offers 8 as the next item number.
        NewItemListTest.putItem("7", "Hydra Cream", "Moisturizer", "Glow Labs");
        list = NewItemListTest.openList();
        list.findViewById(R.id.add_btn).performClick();
        request = shadowOf(list).getNextStartedActivityForResult();
    }

    /**
     * Each call builds a fresh activity from the same request intent and idles so the screen
     * finishes loading its spinners and any saved draft.
     */
    private ActivityController<New_Item_Add> open() {
        ActivityController<New_Item_Add> add = Robolectric.buildActivity(New_Item_Add.class, request.intent).setup();
        idle();
        return add;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idles after each selection so any work the choice triggers settles before the next field is
     * set; fill relies on this when it sets company, category and sub_category in turn.
     */
    private static void choose(Activity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        idle();
    }

    private static int chosen(Activity screen, int id) {
        return ((Spinner) screen.findViewById(id)).getSelectedItemPosition();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView ingredients(Activity screen) {
        return screen.findViewById(R.id.recycler_ing);
    }

    /**
     * Clicks add-ingredient, idles so the new row is laid out, then types into the last shown row,
     * at position shown(rows) - 1. For example, the second call fills position 1, the row it just
     * added.
     */
    private static void addIngredient(Activity screen, String name) {
        screen.findViewById(R.id.add_ingr_btn).performClick();
        idle();
        RecyclerView rows = ingredients(screen);
        ((EditText) rows.findViewHolderForAdapterPosition(shown(rows) - 1).itemView.findViewById(R.id.ingr_name)).setText(name);
    }

    /**
     * Position 1 of the company, category and sub_category spinners; the posting test expects
     * these to be stored as Company A, Skin and Acne.
     */
    private static void fill(Activity screen) {
        type(screen, R.id.name, "Niacinamide Serum");
        choose(screen, R.id.company, 1);
        choose(screen, R.id.category, 1);
        choose(screen, R.id.sub_category, 1);
        type(screen, R.id.benefits, "Calms the skin");
        type(screen, R.id.uses, "Twice a day");
        type(screen, R.id.results, "Clear skin in a month");
    }

    @Test
    public void adminPostsANewItemFromTheList() {
        New_Item_Add add = open().get();
        assertEquals("8", text(add, R.id.item_nmb));
        fill(add);
        addIngredient(add, "Niacinamide");
        addIngredient(add, "Zinc PCA");
        // Posting first asks for confirmation in an alert dialog, and only its positive button
        // starts the write.
        add.findViewById(R.id.post_btn).performClick();
        assertEquals("submit data !!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("8", field("Items/8", "Item_Id"));
        assertEquals("Niacinamide Serum", field("Items/8", "ItemName"));
        assertEquals("Calms the skin", field("Items/8", "Benefits"));
        assertEquals("Twice a day", field("Items/8", "Uses"));
        assertEquals("Clear skin in a month", field("Items/8", "Results"));
        // Two addIngredient calls give a Total_Ing_Number of 2. Ing_1 and Ing_2 follow the order
        // the rows were added, and each ingredient's action defaults to "-".
        assertEquals("8", field("Items/8", "Ingr_Code"));
        assertEquals("2", field("Items/8", "Total_Ing_Number"));
        assertEquals("Niacinamide", field("Items/8", "Ing_1"));
        assertEquals("Zinc PCA", field("Items/8", "Ing_2"));
        assertEquals("-", field("Items/8", "Action_2"));
        // field reads the stored document, while node reads the realtime database. The same item
        // must also appear at Items/8 with its mapped fields and at Shopping_Items/8 with price
        // "0" and available "True".
        DataSnapshot item = node("Items/8");
        assertEquals("8", item.child("id").getValue(String.class));
        assertEquals("Niacinamide Serum", item.child("itemName").getValue(String.class));
        assertEquals("Skin", item.child("category").getValue(String.class));
        assertEquals("Acne", item.child("subCategory").getValue(String.class));
        assertEquals("Company A", item.child("company").getValue(String.class));
        assertEquals("-", item.child("image").getValue(String.class));
        assertEquals("null", item.child("alternative").getValue(String.class));
        DataSnapshot product = node("Shopping_Items/8");
        assertEquals("Niacinamide Serum", product.child("name_english").getValue(String.class));
        assertEquals("Company A", product.child("company").getValue(String.class));
        assertEquals("Skin", product.child("category").getValue(String.class));
        assertEquals("0", product.child("price").getValue(String.class));
        assertEquals("True", product.child("available").getValue(String.class));
        assertEquals("Item Added Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // After a successful post, the local draft tables for ingredients and items are both
        // empty, so the next add screen starts blank.
        assertEquals(0, new New_Item_DataBase(context()).getCount_ingr());
        assertEquals(0, new New_Item_DataBase(context()).getCount_Items());
        // Hands the add screen's result code and intent back to the list as the framework would.
        // The list then shows both items, with the new item at position 1.
        shadowOf(list).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
        assertEquals(2, shown(list.findViewById(R.id.recycler_items)));
        assertEquals("Niacinamide Serum", ((TextView) NewItemListTest.row(list, 1).findViewById(R.id.product_name)).getText().toString());
    }

    @Test
    public void aRefusedWriteClosesTheWaitAndSaysWhy() {
        New_Item_Add add = open().get();
        fill(add);
        addIngredient(add, "Niacinamide");
        FirestoreRules.refuse("Items/8");
        EditItemTest.refusedOnConfirm(add.findViewById(R.id.post_btn), EditItemTest.DENIED);
        assertFalse(add.isFinishing());
        assertEquals(1, new New_Item_DataBase(context()).getCount_ingr());
    }

    @Test
    public void draftIsKeptWhenTheScreenIsReopened() {
        ActivityController<New_Item_Add> first = open();
        fill(first.get());
        addIngredient(first.get(), "Niacinamide");
        first.pause().stop().destroy();
        New_Item_Add again = open().get();
        assertEquals("Niacinamide Serum", text(again, R.id.name));
        assertEquals(1, chosen(again, R.id.company));
        assertEquals(1, chosen(again, R.id.category));
        assertEquals(1, chosen(again, R.id.sub_category));
        assertEquals("Calms the skin", text(again, R.id.benefits));
        assertEquals("Twice a day", text(again, R.id.uses));
        assertEquals("Clear skin in a month", text(again, R.id.results));
        assertEquals(1, shown(ingredients(again)));
        assertEquals("Niacinamide", rowText(ingredients(again).findViewHolderForAdapterPosition(0).itemView, R.id.ingr_name));
    }

    @Test
    public void missingFieldsOrNoIngredientGetTheirMessages() {
        New_Item_Add add = open().get();
        add.findViewById(R.id.post_btn).performClick();
        assertEquals("Please Complete all fields first", ShadowToast.getTextOfLatestToast());
        fill(add);
        type(add, R.id.results, " ");
        add.findViewById(R.id.post_btn).performClick();
        assertEquals("Please Complete all fields first", ShadowToast.getTextOfLatestToast());
        type(add, R.id.results, "Clear skin in a month");
        add.findViewById(R.id.post_btn).performClick();
        assertEquals("add at least one ingredient", ShadowToast.getTextOfLatestToast());
        addIngredient(add, "Niacinamide");
        ingredients(add).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_ing).performClick();
        idle();
        assertEquals(0, shown(ingredients(add)));
        add.findViewById(R.id.post_btn).performClick();
        assertEquals("add at least one ingredient", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(node("Items/8").exists());
    }
}
