/*
 * Tests the product list screen and its catalogue sync. The screen compares the version at
 * Sec/00_Last_Stable_Version with the version kept in preferences. The tests expect the local item
 * and company tables to be rebuilt from local_items and local_company only when those versions
 * differ. seedDatabase writes three items and the companies through the Firebase database API,
 * products opens the screen for one toolbar text, and rows waits for the filtered list before
 * reading names. Editors can change an item's image or fill a missing alternative from a long
 * press, and the server node and the local row are both expected to change.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseRules;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Databases.Company_Database;
import meldevio.edu.derma_cosmetics.Databases.Local_Search_Database;
import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    static Map<String, Object> company(String subCategory, String name) {
        Map<String, Object> company = new HashMap<>();
        company.put("subCategory", subCategory);
        company.put("company", name);
        company.put("image", "logo-" + name);
        return company;
    }

    /**
     * An alternative of "null" marks an item with none, as item 11 has. The editor test expects
     * only such an item to offer a new alternative.
     */
    static Map<String, Object> item(String id, String name, String subCategory, String company, String alternative) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("itemName", name);
        item.put("category", "Skin");
        item.put("subCategory", subCategory);
        item.put("company", company);
        item.put("image", "Null");
        item.put("alternative", alternative);
        return item;
    }

    /** Catalogue version v2 with 51 filler companies (the screens' minimum) and three items. */
    static void seedCatalogue() {
        putDocument("Sec/00_Last_Stable_Version", "item_update_version", "v2");
        seedDatabase();
    }

    static void seedDatabase() {
        Map<String, Object> companies = new HashMap<>();
        // The 51 fillers plus the three named entries make the 54 companies that the sync test
        // expects locally.
        for (int i = 0; i < 51; i++) {
            companies.put("f" + i, company("Filler", "Filler " + i));
        }
        companies.put("a1", company("Acne", "Brand A"));
        companies.put("a2", company("Acne", "Brand B"));
        companies.put("c1", company("Company", "Brand A"));
        FirebaseDatabase.getInstance().getReference("local_company").setValue(companies);
        Map<String, Object> items = new HashMap<>();
        // Only item 11 is Acne by Brand A (12 is Brand B, 13 is Hyperpigmentation), so the
        // "acne-brand a" toolbar lists Clear Cream alone.
        items.put("11", item("11", "Clear Cream", "Acne", "Brand A", "null"));
        items.put("12", item("12", "Pore Gel", "Acne", "Brand B", "Other"));
        items.put("13", item("13", "Bright Serum", "Hyperpigmentation", "Brand A", "Other"));
        FirebaseDatabase.getInstance().getReference("local_items").setValue(items);
    }

    /** Runs the screen the last tap started. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next started intent, checks it targets the expected screen, then builds that
        // screen from it and flushes pending work.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return opened;
    }

    /** Waits until the list shows that many rows (filters run off the main thread). */
    static void await(RecyclerView list, int count) throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, idling before each check. On timeout it returns
        // quietly, and the caller's assertion reports the wrong count.
        for (int wait = 0; wait < 200; wait++) {
            idle();
            if (shown(list) == count) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** The names on the list's rows once it shows that many. */
    static List<String> rows(RecyclerView list, int count) throws InterruptedException {
        await(list, count);
        List<String> names = new ArrayList<>();
        // Stops at the first position without a view holder, so it reads the rows that are laid
        // out rather than the adapter's full count.
        for (int i = 0; list.findViewHolderForAdapterPosition(i) != null; i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.product_name)).getText().toString());
        }
        return names;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Products products(String toolBar) {
        Products products = Robolectric.buildActivity(Products.class,
                new Intent(context(), Products.class).putExtra("ToolBar", toolBar)).setup().get();
        idle();
        return products;
    }

    private static Local_Search_Model local(String id) {
        // Scans every local item and returns null when the id is absent, which is how the sync
        // test sees that item 99 was dropped.
        for (Local_Search_Model item : new Local_Search_Database(context()).getItems()) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static void confirm() {
        // Presses the positive button of the latest alert dialog, the confirmation that follows a
        // save in these tests, then flushes the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Before
    public void silver() {
        mediaSupport();
        pref("SILVER", "SILVER");
    }

    @Test
    public void catalogueSyncRebuildsTheLocalTablesWhenTheVersionChanged() throws InterruptedException {
        seedCatalogue();
        // The stored v1 differs from the server's v2, so the tables are expected to be replaced.
        // The stale item 99 and Old Brand disappear, item 12 gets sub2 category "Acne-Brand B",
        // and 54 companies remain.
        pref("shared_last_updated_items", "v1");
        new Local_Search_Database(context()).insert_local_items("99", "Old Item", "Skin", "Acne", "Brand A", "Null", "Acne-Brand A", "null");
        new Company_Database(context()).insert_local_company("Acne", "Old Brand", "Acne-Old Brand", "logo");
        Products products = products("acne-brand a");
        assertEquals(List.of("Clear Cream"), rows(products.findViewById(R.id.recycler_product), 1));
        assertNull(local("99"));
        assertEquals("Acne-Brand B", local("12").getSub2Category());
        assertEquals(54, new Company_Database(context()).getAll_Companies().size());
        // After a rebuild, both preferences record completion: the new version v2 and "Done".
        assertEquals("v2", pref("shared_last_updated_items"));
        assertEquals("Done", pref("shared_done_update"));
    }

    @Test
    public void syncReportsAMissingVersionAndKeepsCurrentTables() throws InterruptedException {
        seedDatabase();
        new Local_Search_Database(context()).insert_local_items("99", "Old Item", "Skin", "Acne", "Brand A", "Null", "Acne-Brand A", "null");
        // With no version document seeded, the sync cannot compare versions, so it reports an
        // error toast and leaves shared_done_update unset.
        products("acne-brand a");
        assertEquals("error in loading data", ShadowToast.getTextOfLatestToast());
        assertNull(pref("shared_done_update"));

        putDocument("Sec/00_Last_Stable_Version", "item_update_version", "v2");
        // The server and stored versions now match at v2, so the local tables are kept. The old
        // item 99 is the only row and still lists under Brand A, and the sync is marked Done.
        pref("shared_last_updated_items", "v2");
        assertEquals(List.of("Old Item"), rows(products("acne-brand a").findViewById(R.id.recycler_product), 1));
        assertEquals(1, new Local_Search_Database(context()).getItems().size());
        assertEquals("Done", pref("shared_done_update"));
    }

    @Test
    public void listsAClassOpensTheCardAndLetsAnEditorChangeTheImage() throws InterruptedException {
        seedCatalogue();
        // This account is expected to get the editor dialog on a long press, unlike the admin
        // account in a later test.
        signIn("editor.one@mail.example");
        Products products = products("acne-brand a");
        RecyclerView list = products.findViewById(R.id.recycler_product);
        assertEquals(List.of("Clear Cream"), rows(list, 1));
        row(list, 0).performClick();
        Intent card = shadowOf(products).getNextStartedActivity();
        assertEquals(Product_Card.class.getName(), card.getComponent().getClassName());
        assertEquals("11", card.getStringExtra("ItemId"));
        assertEquals("Null", card.getStringExtra("image"));

        row(list, 0).performLongClick();
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("11", ((TextView) editor.findViewById(R.id.item_id)).getText().toString());
        View save = editor.findViewById(R.id.save_btn_img);
        ((EditText) editor.findViewById(R.id.img_link)).setText("  cream-photo.png ");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        confirm();
        assertEquals("Image updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("cream-photo.png", node("local_items/11/image").getValue(String.class));
        assertEquals("Clear Cream", node("local_items/11/itemName").getValue(String.class));
        assertEquals("cream-photo.png", local("11").getImage());
        assertFalse(editor.isShowing());
    }

    @Test
    public void anEditorSetsOnlyAMissingAlternative() throws InterruptedException {
        seedCatalogue();
        signIn("editor.two@mail.example");
        Products products = products("acne-brand b");
        RecyclerView list = products.findViewById(R.id.recycler_product);
        assertEquals(List.of("Pore Gel"), rows(list, 1));
        row(list, 0).performLongClick();
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        ((CompoundButton) editor.findViewById(R.id.switch_img)).setChecked(true);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.alter_layout).getVisibility());
        // Pore Gel already has the alternative "Other", so it is shown read-only, with the spinner
        // and the save button invisible.
        assertEquals("Other", ((TextView) editor.findViewById(R.id.ex_alternative)).getText().toString());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.new_alternative).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.save_btn).getVisibility());
        editor.dismiss();

        products = products("acne-brand a");
        list = products.findViewById(R.id.recycler_product);
        rows(list, 1);
        row(list, 0).performLongClick();
        editor = ShadowAlertDialog.getLatestAlertDialog();
        ((CompoundButton) editor.findViewById(R.id.switch_img)).setChecked(true);
        Spinner choice = editor.findViewById(R.id.new_alternative);
        assertEquals(View.VISIBLE, choice.getVisibility());
        // Clear Cream's alternative is "null", so the spinner shows. The entry at index 1 is
        // expected to be saved as "Alternative A" on the server and locally.
        choice.setSelection(1);
        idle();
        View save = editor.findViewById(R.id.save_btn);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        confirm();
        assertEquals("Item updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Alternative A", node("local_items/11/alternative").getValue(String.class));
        assertEquals("Alternative A", local("11").getAlternative());
    }

    @Test
    public void aLongPressByAnyoneButTheEditorsDoesNothing() throws InterruptedException {
        seedCatalogue();
        signIn("admin.one@mail.example");
        Products products = products("acne-brand a");
        RecyclerView list = products.findViewById(R.id.recycler_product);
        rows(list, 1);
        row(list, 0).performLongClick();
        // This account's long press brings neither a dialog nor a new screen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(products).getNextStartedActivity());
    }

    @Test
    public void aRefusedCompanyReadShowsTheItemsButLeavesTheSyncUndone() throws InterruptedException {
        seedCatalogue();
        // With the company read refused, the items still list, but neither sync preference is
        // written.
        DatabaseRules.refuse("local_company");
        assertEquals(List.of("Clear Cream"), rows(products("acne-brand a").findViewById(R.id.recycler_product), 1));
        assertNull(pref("shared_done_update"));
        assertNull(pref("shared_last_updated_items"));
    }
}
