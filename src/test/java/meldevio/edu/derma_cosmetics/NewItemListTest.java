/*
 * Tests New_Item_List, the admin list of education items waiting to be published. Items go under
 * Items/<id> through ProductsTest.item, and knownCompany stores the local company rows that
 * publishing checks against. Submitting a row whose company is known under its subcategory copies
 * the item to local_items/<id> and to the local search database, then hides that row's submit
 * button. Any other combination shows an alert naming the company and subcategory and writes
 * nothing. An empty list offers 0 as the last id with request code 1, and a non-admin is sent
 * away.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import meldevio.edu.derma_cosmetics.Databases.Company_Database;
import meldevio.edu.derma_cosmetics.Databases.Local_Search_Database;
import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;

@RunWith(RobolectricTestRunner.class)
public class NewItemListTest {

    @Before
    public void silver() {
        mediaSupport();
        pref("SILVER", "SILVER");
    }

    /** A new education item as New_Item_Add posts it to Items/<id>. */
    static void putItem(String id, String name, String subCategory, String company) {
        FirebaseDatabase.getInstance().getReference("Items").child(id).setValue(ProductsTest.item(id, name, subCategory, company, "null"));
    }

    /** A company row and a company-under-subcategory row, as the catalogue sync stores them. */
    private static void knownCompany(String company, String subCategory) {
        Company_Database companies = new Company_Database(context());
        companies.insert_local_company("Company", company, "Company-" + company, "-");
        companies.insert_local_company(subCategory, company, subCategory + "-" + company, "-");
    }

    static New_Item_List openList() {
        New_Item_List list = Robolectric.buildActivity(New_Item_List.class, AdminPageTest.adminOpens("New Edu Item")).setup().get();
        idle();
        return list;
    }

    /**
     * Returns the row view at an adapter position; a position that is not laid out gives a null
     * view holder and a NullPointerException.
     */
    static View row(New_Item_List list, int position) {
        return ((RecyclerView) list.findViewById(R.id.recycler_items)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void adminPublishesANewItem() {
        putItem("1", "Niacinamide Serum", "Acne", "Glow Labs");
        putItem("2", "Hydra Cream", "Moisturizer", "Glow Labs");
        knownCompany("Glow Labs", "Acne");
        New_Item_List list = openList();
        // Both stored items are shown, item 1 first, each with its submit button visible.
        assertEquals(2, shown(list.findViewById(R.id.recycler_items)));
        assertEquals("Niacinamide Serum", ((TextView) row(list, 0).findViewById(R.id.product_name)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.submit_btn).getVisibility());
        row(list, 0).findViewById(R.id.submit_btn).performClick();
        idle();
        DataSnapshot published = node("local_items/1");
        assertEquals("1", published.child("id").getValue(String.class));
        assertEquals("Niacinamide Serum", published.child("itemName").getValue(String.class));
        assertEquals("Skin", published.child("category").getValue(String.class));
        assertEquals("Acne", published.child("subCategory").getValue(String.class));
        assertEquals("Glow Labs", published.child("company").getValue(String.class));
        // The published copy stores the image as "Null" and the alternative as "null"; the
        // assertions depend on that exact casing.
        assertEquals("Null", published.child("image").getValue(String.class));
        assertEquals("null", published.child("alternative").getValue(String.class));
        List<Local_Search_Model> local = new Local_Search_Database(context()).getItems();
        assertEquals(1, local.size());
        assertEquals("1", local.get(0).getId());
        // The local copy's sub2Category joins subcategory and company with a dash, the same form
        // as the key knownCompany writes.
        assertEquals("Acne-Glow Labs", local.get(0).getSub2Category());
        assertEquals("Item Approved Successfully", ShadowToast.getTextOfLatestToast());
        // Only the published row loses its submit button; row 1 keeps its own.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.submit_btn).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.submit_btn).getVisibility());
    }

    @Test
    public void itemOfACompanyNotYetInItsSubCategoryIsNotPublished() {
        putItem("1", "Niacinamide Serum", "Acne", "Pure Skin");
        putItem("2", "Hydra Cream", "Moisturizer", "Glow Labs");
        knownCompany("Glow Labs", "Acne");
        New_Item_List list = openList();
        row(list, 0).findViewById(R.id.submit_btn).performClick();
        assertEquals("The company Pure Skin is not in Acne yet, add it first",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        row(list, 1).findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals("The company Glow Labs is not in Moisturizer yet, add it first",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(node("local_items").exists());
        assertEquals(0, new Local_Search_Database(context()).getItems().size());
    }

    @Test
    public void emptyListOffersTheFirstNumberAndNonAdminIsSentAway() {
        New_Item_List list = openList();
        assertEquals("No Items Available", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.add_btn).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(New_Item_Add.class.getName(), add.intent.getComponent().getClassName());
        // An empty list passes "0" as the last id. In NewItemAddTest, a stored item 7 leads the
        // add screen to offer 8.
        assertEquals("0", add.intent.getStringExtra("Last_ItemId"));
        assertEquals(1, add.requestCode);
        signIn("silver.user@mail.example");
        // After signing in a different user, a screen built with no intent finishes at once.
        assertTrue(Robolectric.buildActivity(New_Item_List.class).setup().get().isFinishing());
    }
}
