/*
 * Checks the shopping home reached from the main screen: it lists the categories Hair, Offers and
 * Skin, tapping Skin starts the items screen with the Type, Filter and ref extras, and the search
 * and cart menu items start their screens. Only the sign-in and the SILVER preference are set; no
 * shop items are seeded.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnlineShoppingMainTest {

    @Before
    public void signedIn() {
        signIn("silver.user@mail.example");
        pref("SILVER", "SILVER");
    }

    @Test
    public void homeListsTheCategoriesAndOpensTheTappedOneAndItsMenu() {
        Online_Shopping_Main main = OnlineShoppingItemsTest.openMain();
        assertEquals(Arrays.asList("Hair", "Offers", "Skin"), OnlineShoppingItemsTest.labels(main.findViewById(R.id.recycler_view), R.id.btn));
        OnlineShoppingItemsTest.tap(main.findViewById(R.id.recycler_view), R.id.btn, "Skin");
        Intent items = shadowOf(main).getNextStartedActivity();
        assertEquals(Online_Shopping_Items.class.getName(), items.getComponent().getClassName());
        assertEquals("Shopping", items.getStringExtra("Type"));
        assertEquals("Skin", items.getStringExtra("Filter"));
        // getIntExtra falls back to -1, so a missing ref extra fails here instead of reading as 0.
        assertEquals(2, items.getIntExtra("ref", -1));
        shadowOf(main).clickMenuItem(R.id.ic_search);
        assertEquals(Local_Search.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.ic_cart);
        assertEquals(Cart.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
