/*
 * Covers the local product search. It is opened from the Skin screen's search menu, filters seeded
 * items as the user types, opens Product_Card with the chosen item's id and hides the list for
 * blank input. Before it can search it loads companies. The tests show that load failing when only
 * fifty companies exist, and leaving the sync preferences unset when the company read is refused.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.ProductsTest.*;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseRules;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Databases.Company_Database;

@RunWith(RobolectricTestRunner.class)
public class LocalSearchTest {

    /**
     * Builds the search screen and runs the pending work, so the company load has finished before
     * a test types.
     */
    private static Local_Search search() {
        Local_Search search = Robolectric.buildActivity(Local_Search.class).setup().get();
        idle();
        return search;
    }

    @Before
    public void silver() {
        pref("SILVER", "SILVER");
    }

    @Test
    public void findsItemsByNameAndOpensTheCard() throws InterruptedException {
        seedCatalogue();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.skin).performClick();
        Skin skin = follow(home, Skin.class);
        shadowOf(skin).clickMenuItem(R.id.ic_search);
        Local_Search search = follow(skin, Local_Search.class);

        EditText bar = search.findViewById(R.id.searchBar);
        RecyclerView list = search.findViewById(R.id.recycler_search);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The leading space and the capital letters still match Clear Cream, so matching ignores
        // case and surrounding spaces.
        bar.setText(" CREAM");
        assertEquals(List.of("Clear Cream"), rows(list, 1));
        assertEquals(View.VISIBLE, list.getVisibility());
        row(list, 0).performClick();
        Intent card = shadowOf(search).getNextStartedActivity();
        assertEquals(Product_Card.class.getName(), card.getComponent().getClassName());
        assertEquals("11", card.getStringExtra("ItemId"));

        // Input of spaces alone hides the results and shows the search_girl picture in their
        // place.
        bar.setText("  ");
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_girl).getVisibility());
    }

    @Test
    public void searchNeedsMoreThanFiftyCompanies() throws InterruptedException {
        seedCatalogue();
        Map<String, Object> fifty = new HashMap<>();
        for (int i = 0; i < 50; i++) {
            fifty.put("f" + i, company("Filler", "Filler " + i));
        }
        // This replaces the seeded companies with exactly fifty fillers, which is enough to make
        // the load fail with the error toast and leave the search empty.
        FirebaseDatabase.getInstance().getReference("local_company").setValue(fifty);
        Local_Search search = search();
        assertEquals("error in loading data", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.searchBar)).setText("serum");
        assertEquals(0, shown(search.findViewById(R.id.recycler_search)));

        // One more company in the local Company_Database lets the next screen load: no second
        // toast is shown, and the serum is found.
        new Company_Database(context()).insert_local_company("Filler", "Filler 50", "Filler-Filler 50", "logo");
        search = search();
        assertEquals(1, ShadowToast.shownToastCount());
        ((EditText) search.findViewById(R.id.searchBar)).setText("serum");
        assertEquals(List.of("Bright Serum"), rows(search.findViewById(R.id.recycler_search), 1));
    }

    @Test
    public void aRefusedCompanyReadLeavesTheSyncUndone() {
        seedCatalogue();
        // When the company read is refused, neither shared_done_update nor
        // shared_last_updated_items may be written.
        DatabaseRules.refuse("local_company");
        search();
        assertNull(pref("shared_done_update"));
        assertNull(pref("shared_last_updated_items"));
    }
}
