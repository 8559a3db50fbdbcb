/*
 * Tests New_Shopping_Item_Add for both adding and editing shop items. Setup loads a 1000-row
 * catalogue, stores shop item 16001 and opens the shop list, so the list is in its loaded state.
 * Adding starts from the list's add button as a for-result request. Editing goes from a list row
 * to the item card and then through the card's edit icon. The edit screen comes up filled from the
 * card's extras and writes back to the same Shopping_Items id. pick drives the dialog pickers for
 * brand and company by the entry's visible text.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewShoppingItemAddTest {
    private New_Item_List_Shopping list;

    @Before
    public void openTheShopList() {
        mediaSupport();
        pref("SILVER", "SILVER");
        NewItemListShoppingTest.loadCatalogue(1000);
        NewItemListShoppingTest.putShopItem("16001", "Glow Serum", "Company A");
        list = NewItemListShoppingTest.openList();
    }

    private static void type(New_Shopping_Item_Add add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private static String text(New_Shopping_Item_Add add, int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    /** Taps the picker field and the named entry of the list it shows. */
    private static void pick(New_Shopping_Item_Add add, int field, String name) {
        add.findViewById(field).performClick();
        idle();
        RecyclerView entries = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.city_recycler);
        for (int i = 0; i < shown(entries); i++) {
            TextView entry = entries.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.city_name);
            if (entry.getText().toString().equals(name)) {
                entries.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void adminAddsAShopItemFromTheList() {
        list.findViewById(R.id.add_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        New_Shopping_Item_Add add = Robolectric.buildActivity(New_Shopping_Item_Add.class, request.intent).setup().get();
        // The list passes 16001 as Last_ItemId, so the add screen offers 16002 as the new number.
        assertEquals("16002", text(add, R.id.item_nmb));
        type(add, R.id.name_ar, "تونر");
        type(add, R.id.name_en, "Pure Toner");
        type(add, R.id.price, "95.5");
        type(add, R.id.desc, "Toner for dry skin");
        pick(add, R.id.brand, "France");
        pick(add, R.id.company, "Company B");
        ((Spinner) add.findViewById(R.id.category)).setSelection(2);
        add.findViewById(R.id.post_btn).performClick();
        idle();
        DataSnapshot item = node("Shopping_Items/16002");
        assertEquals("16002", item.child("id").getValue(String.class));
        assertEquals("تونر", item.child("name_arabic").getValue(String.class));
        assertEquals("Pure Toner", item.child("name_english").getValue(String.class));
        assertEquals("Company B", item.child("company").getValue(String.class));
        assertEquals("Hair", item.child("category").getValue(String.class));
        // The price is kept as the typed string 95.5, without any number formatting.
        assertEquals("95.5", item.child("price").getValue(String.class));
        assertEquals("True", item.child("available").getValue(String.class));
        // With no image picked, the image field is stored as "-".
        assertEquals("-", item.child("image").getValue(String.class));
        assertEquals("Toner for dry skin", item.child("desc").getValue(String.class));
        assertEquals("France", item.child("brand").getValue(String.class));
        assertEquals("Item Added Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Returning the result to the list reloads it, so the new item appears after the existing
        // 16001.
        shadowOf(list).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
        assertEquals(List.of("Glow Serum", "Pure Toner"), NewItemListShoppingTest.names(list));
    }

    @Test
    public void adminEditsAShopItemFromItsCard() {
        NewItemListShoppingTest.items(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Online_Shopping_Item_Card card = Robolectric.buildActivity(Online_Shopping_Item_Card.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.edit_icon).performClick();
        New_Shopping_Item_Add edit = Robolectric.buildActivity(New_Shopping_Item_Add.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        assertEquals("16001", text(edit, R.id.item_nmb));
        assertEquals("Glow Serum", text(edit, R.id.name_en));
        assertEquals("150", text(edit, R.id.price));
        assertEquals("Company A", text(edit, R.id.company));
        assertEquals("Egypt", text(edit, R.id.brand));
        assertEquals(1, ((Spinner) edit.findViewById(R.id.category)).getSelectedItemPosition());
        type(edit, R.id.price, "120");
        edit.findViewById(R.id.post_btn).performClick();
        idle();
        DataSnapshot item = node("Shopping_Items/16001");
        assertEquals("120", item.child("price").getValue(String.class));
        assertEquals("Glow Serum", item.child("name_english").getValue(String.class));
        assertEquals("Skin", item.child("category").getValue(String.class));
        assertEquals("-", item.child("image").getValue(String.class));
        assertEquals("Glow Serum for oily skin", item.child("desc").getValue(String.class));
        assertEquals(1, children(node("Shopping_Items")));
    }

    @Test
    public void missingFieldIsRefused() {
        list.findViewById(R.id.add_btn).performClick();
        New_Shopping_Item_Add add = Robolectric.buildActivity(New_Shopping_Item_Add.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        type(add, R.id.name_ar, "تونر");
        type(add, R.id.name_en, "Pure Toner");
        type(add, R.id.price, "95.5");
        type(add, R.id.desc, "Toner for dry skin");
        pick(add, R.id.brand, "France");
        ((Spinner) add.findViewById(R.id.category)).setSelection(1);
        add.findViewById(R.id.post_btn).performClick();
        assertEquals("Please complete all fields", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.company, "Company B");
        ((Spinner) add.findViewById(R.id.category)).setSelection(0);
        add.findViewById(R.id.post_btn).performClick();
        idle();
        assertEquals("Please complete all fields", ShadowToast.getTextOfLatestToast());
        assertFalse(node("Shopping_Items/16002").exists());
        assertFalse(add.isFinishing());
    }
}
