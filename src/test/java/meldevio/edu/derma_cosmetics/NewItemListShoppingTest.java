/*
 * Tests New_Item_List_Shopping, the admin list of shop items. Helpers seed the local catalogue
 * with a given number of rows and write shop items under Shopping_Items/<id>. openList builds the
 * screen from AdminPageTest.adminOpens("New Shopping Item") and idles. With 1000 catalogue rows
 * the list loads, opens item cards, filters by company and passes the next number to the add
 * screen. With 999 rows it only shows a toast, stays empty and hides the add button. A non-admin
 * is sent away.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Databases.Local_Search_Database;

@RunWith(RobolectricTestRunner.class)
public class NewItemListShoppingTest {

    @Before
    public void silver() {
        mediaSupport();
        pref("SILVER", "SILVER");
    }

    /** The catalogue's items as the company screens download them. */
    static void loadCatalogue(int items) {
        // getWritableDatabase returns the helper's shared connection, so all inserts run inside
        // this one transaction and commit together. setTransactionSuccessful must come before
        // endTransaction, or the rows roll back. For example, items = 1000 writes ids 1 through
        // 1000.
        Local_Search_Database catalogue = new Local_Search_Database(context());
        SQLiteDatabase db = catalogue.getWritableDatabase();
        db.beginTransaction();
        for (int id = 1; id <= items; id++) {
            // Every row uses the same category, subcategory and company, so only the row count
            // varies between tests.
            catalogue.insert_local_items(String.valueOf(id), "Item " + id, "Skin", "Acne", "Company A", "Null", "Acne-Company A", "null");
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /** A shop item as New_Shopping_Item_Add posts it to Shopping_Items/<id>. */
    static void putShopItem(String id, String name, String company) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("name_arabic", "سيروم");
        item.put("name_english", name);
        item.put("company", company);
        item.put("category", "Skin");
        item.put("price", "150");
        item.put("offer_price", "");
        item.put("offer", "");
        item.put("available", "True");
        item.put("image", "-");
        item.put("desc", name + " for oily skin");
        item.put("brand", "Egypt");
        FirebaseDatabase.getInstance().getReference("Shopping_Items").child(id).setValue(item);
    }

    static New_Item_List_Shopping openList() {
        New_Item_List_Shopping list = Robolectric.buildActivity(New_Item_List_Shopping.class,
                AdminPageTest.adminOpens("New Shopping Item")).setup().get();
        idle();
        return list;
    }

    static RecyclerView items(New_Item_List_Shopping list) {
        return list.findViewById(R.id.recycler_items);
    }

    /**
     * Collects the en_name text of every shown row in adapter order; a row that is not laid out
     * would give a null view holder.
     */
    static List<String> names(New_Item_List_Shopping list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < shown(items(list)); i++) {
            names.add(((TextView) items(list).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.en_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void adminListsFiltersAndOpensShopItems() throws InterruptedException {
        loadCatalogue(1000);
        putShopItem("16001", "Glow Serum", "Company A");
        putShopItem("16002", "Pure Toner", "Company B");
        New_Item_List_Shopping list = openList();
        // Both stored items are listed, 16001 before 16002.
        assertEquals(List.of("Glow Serum", "Pure Toner"), names(list));

        // Tapping the second row opens Online_Shopping_Item_Card, and each stored field must
        // arrive unchanged as a string extra.
        items(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals(Online_Shopping_Item_Card.class.getName(), card.getComponent().getClassName());
        assertEquals("16002", card.getStringExtra("item_id"));
        assertEquals("150", card.getStringExtra("item_price"));
        assertEquals("سيروم", card.getStringExtra("ar_name"));
        assertEquals("Pure Toner", card.getStringExtra("en_name"));
        assertEquals("Egypt", card.getStringExtra("brand"));
        assertEquals("-", card.getStringExtra("img_link"));
        assertEquals("Pure Toner for oily skin", card.getStringExtra("desc"));
        assertEquals("Company B", card.getStringExtra("company"));
        assertEquals("Skin", card.getStringExtra("category"));

        // The filter menu opens a dialog with two companies, and position 1 picks the second of
        // them.
        shadowOf(list).clickMenuItem(R.id.ic_filter);
        idle();
        RecyclerView companies = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.city_recycler);
        assertEquals(2, shown(companies));
        // The view holder at position 0 is captured before the click, so a new holder there shows
        // the list has been redrawn.
        RecyclerView.ViewHolder all = items(list).findViewHolderForAdapterPosition(0);
        companies.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The filtered list is not ready right after the click, so this polls up to 100 times, 20
        // ms apart, for at most about 2 seconds. It idles each round so posted main-thread work
        // runs, and stops once row 0's holder changes.
        for (int wait = 0; wait < 100 && items(list).findViewHolderForAdapterPosition(0) == all; wait++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        assertEquals(List.of("Pure Toner"), names(list));

        // Even while the list is filtered, the add request carries 16002, the larger of the two
        // stored ids.
        list.findViewById(R.id.add_btn).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(New_Shopping_Item_Add.class.getName(), add.intent.getComponent().getClassName());
        assertEquals("16002", add.intent.getStringExtra("Last_ItemId"));
    }

    @Test
    public void listWaitsForTheCatalogueAndIsForAdminsOnly() {
        loadCatalogue(999);
        putShopItem("16001", "Glow Serum", "Company A");
        New_Item_List_Shopping list = openList();
        assertEquals("load items in company part first and come back again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(items(list)));
        assertEquals(View.GONE, list.findViewById(R.id.add_btn).getVisibility());
        // After signing in a different, non-admin user, building the screen with no intent makes
        // it finish at once.
        signIn("silver.user@mail.example");
        assertTrue(Robolectric.buildActivity(New_Item_List_Shopping.class).setup().get().isFinishing());
    }

    @Test
    public void emptyShopOffersTheFirstNumber() {
        loadCatalogue(1000);
        New_Item_List_Shopping list = openList();
        assertEquals("No Items Available", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.add_btn).performClick();
        assertEquals("16000", shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("Last_ItemId"));
    }
}
