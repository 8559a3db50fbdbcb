/*
 * Tests the ingredient picker for the Oils slot of preparation 1. Three ingredients are written
 * under Preparation/1 through the Firebase database API: two with content Oils and one with Wax.
 * visit opens the picker with the slot extras from oils, then waitFor polls until the list shows
 * the expected rows, because filtering finishes off the main thread. The tests check that the
 * download is stored once, that filters search all stored items, that a refused read ends the
 * wait, and that add and remove respect the slot's maximum.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseRules;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Databases.Prep_Select_Database;
import meldevio.edu.derma_cosmetics.Databases.Prep_Local_Database;

@RunWith(RobolectricTestRunner.class)
public class PrepSelectItemTest {
    private Prep_Select_Item select;
    private RecyclerView list;

    private static void putIngredient(String key, String name, String content) {
        Map<String, Object> item = new HashMap<>();
        item.put("ing_Name", name);
        item.put("description", name + " for the balm");
        item.put("phase", "A");
        item.put("min_conc", "1");
        item.put("max_conc", "10");
        item.put("content", content);
        item.put("main_Title", "Body Balm");
        item.put("main_Title_No", "1");
        FirebaseDatabase.getInstance().getReference("Preparation/1").child(key).setValue(item);
    }

    @Before
    public void open() throws InterruptedException {
        signIn("silver.user@mail.example");
        putIngredient("a", "Argan Oil", "Oils");
        putIngredient("b", "Jojoba Oil", "Oils");
        putIngredient("c", "Beeswax", "Wax");
        visit();
    }

    /** The picker of the Oils slot. */
    private static Intent oils() {
        // max_number is 1 here, so a second add in this slot is refused, and recycler_ref 2 names
        // the slot the picks belong to.
        return new Intent(context(), Prep_Select_Item.class).putExtra("prep_number", "1")
                .putExtra("recycler_ref", 2).putExtra("min_number", 1).putExtra("max_number", 1)
                .putExtra("content_name", "Oils");
    }

    /** Opens the picker of the Oils slot and waits for its list. */
    private void visit() throws InterruptedException {
        select = Robolectric.buildActivity(Prep_Select_Item.class, oils()).setup().get();
        list = select.findViewById(R.id.recycler_item);
        waitFor(2);
    }

    /** The list is filtered off the main thread, then posted back. */
    private void waitFor(int rows) throws InterruptedException {
        // Polls at most 100 times with 20 ms sleeps, about two seconds, idling the main looper
        // each time. It never fails on its own, so the assertion after it reports a list that did
        // not settle.
        for (int wait = 0; wait < 100 && shown(list) != rows; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private Button button(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.add_btn);
    }

    @Test
    public void downloadsThePreparationAndListsTheSlotsItemsOnceOnEachVisit() throws InterruptedException {
        // Three items are stored locally while only the two Oils show. The count staying 3 after a
        // second visit shows nothing is stored twice.
        assertEquals(3, new Prep_Select_Database(context()).check_number_prep("1"));
        assertEquals(2, shown(list));
        assertEquals("Argan Oil", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont_name)).getText().toString());
        visit();
        assertEquals(3, new Prep_Select_Database(context()).check_number_prep("1"));
        assertEquals(2, shown(list));
        // Filtered again, the list starts from all of the preparation's items.
        select.local_adapter.getFilter().filter("wax");
        // The "wax" filter finds Beeswax, an item absent from the Oils list, so the filter
        // searches all three stored items.
        waitFor(1);
        assertEquals(1, shown(list));
        select.local_adapter.getFilter().filter("oils");
        waitFor(2);
        assertEquals(2, shown(list));
    }

    @Test
    public void aRefusedReadEndsTheWaitWithItsReason() {
        // With reads of Preparation/1 refused, the picker is expected to hide its progress bar and
        // show the refusal reason in a toast.
        DatabaseRules.refuse("Preparation/1");
        Prep_Select_Item refused = Robolectric.buildActivity(Prep_Select_Item.class, oils()).setup().get();
        idle();
        assertEquals(View.GONE, refused.findViewById(R.id.progress).getVisibility());
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addStoresUpToTheMaximumAndRemoveDeletes() {
        // The first add stores the item among the slot's local rows with an edit value of 1 and
        // turns the button into Remove.
        button(0).performClick();
        assertEquals("Remove", button(0).getText().toString());
        assertEquals(1, new Prep_Local_Database(context()).getCount_filter("1_oils"));
        assertEquals(Float.valueOf(1f), new Prep_Local_Database(context()).filterContents("1_oils").get(0).getEdit_value());
        // The slot already holds its maximum of 1, so the second add is refused with a toast and
        // the count stays 1.
        button(1).performClick();
        assertEquals("Maximum Number is 1 Items", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new Prep_Local_Database(context()).getCount_filter("1_oils"));
        // Pressing the same button again removes the row and restores the Add label.
        button(0).performClick();
        assertEquals("Add", button(0).getText().toString());
        assertEquals(0, new Prep_Local_Database(context()).getCount_filter("1_oils"));
    }
}
