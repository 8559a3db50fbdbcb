/*
 * Checks that a category screen opened from a home button lists its classes under the matching
 * toolbar title. It uses seedCatalogue and follow from ProductsTest to fill the data and to build
 * the activity that was started. Tapping the Alternatives screen's third class, Other, must open
 * Products with two items.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.ProductsTest.*;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /**
     * Each call builds a fresh home screen, taps the given button and builds the Skin screen it
     * started.
     */
    private static Skin skin(int homeButton) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(homeButton).performClick();
        return follow(home, Skin.class);
    }

    private static String title(Skin skin) {
        return ((Toolbar) skin.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Reads the btn text of each shown row, top to bottom.
     */
    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < shown(list); i++) {
            labels.add(((TextView) row(list, i).findViewById(R.id.btn)).getText().toString());
        }
        return labels;
    }

    @Test
    public void listsTheShippedClassesUnderItsTitleAndOpensTheAlternativesProducts() throws InterruptedException {
        pref("SILVER", "SILVER");
        seedCatalogue();
        Skin hair = skin(R.id.hair);
        assertEquals("Hair", title(hair));
        assertEquals(List.of("Hair Loss", "Dandruff", "Dry Hair"), labels(hair.findViewById(R.id.recycler_product)));

        Skin alternatives = skin(R.id.alternatives);
        assertEquals("Alternatives", title(alternatives));
        RecyclerView list = alternatives.findViewById(R.id.recycler_product);
        assertEquals(List.of("Alternative A", "Alternative B", "Other"), labels(list));
        // Row 2 is Other, the third label checked above.
        row(list, 2).performClick();
        Products products = follow(alternatives, Products.class);
        assertEquals(List.of("Bright Serum", "Pore Gel"), rows(products.findViewById(R.id.recycler_product), 2));
    }
}
