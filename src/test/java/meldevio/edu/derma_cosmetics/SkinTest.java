package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.ProductsTest.*;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    private static Skin skin(int homeButton) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(homeButton).performClick();
        return follow(home, Skin.class);
    }

    private static String label(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.btn)).getText().toString();
    }

    @Test
    public void listsTheClassesOfItsRefAndOpensCompanyOrTheAlternativesProducts() throws InterruptedException {
        pref("SILVER", "SILVER");
        seedCatalogue();
        addClass("Skin", "Acne & Spots", "Acne");
        addClass("Hair", "Hair Loss", "Hair Loss");
        addClass("Alternatives", "Other", "Other");

        Skin skin = skin(R.id.skin);
        RecyclerView list = skin.findViewById(R.id.recycler_product);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Acne & Spots", label(list, 0));
        row(list, 0).performClick();
        Intent company = shadowOf(skin).getNextStartedActivity();
        assertEquals(Company.class.getName(), company.getComponent().getClassName());
        assertEquals("Acne", company.getStringExtra("Ref"));

        Skin alternatives = skin(R.id.alternatives);
        list = alternatives.findViewById(R.id.recycler_product);
        assertEquals("Other", label(list, 0));
        row(list, 0).performClick();
        Products products = follow(alternatives, Products.class);
        assertEquals(List.of("Bright Serum", "Pore Gel"), rows(products.findViewById(R.id.recycler_product), 2));
    }
}
