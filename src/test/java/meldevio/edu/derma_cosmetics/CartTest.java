/*
 * Robolectric tests for the Cart screen, reached from the shopping main screen's cart menu item.
 * Quantities are seeded straight into Cart_Database before open builds the screen. The tests then
 * press row buttons and read back both the rows shown and the stored quantities. The prices in the
 * shop make every total a worked sum of unit price times quantity.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.OnlineShoppingItemsTest.labels;
import static meldevio.edu.derma_cosmetics.OnlineShoppingItemsTest.text;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import meldevio.edu.derma_cosmetics.Databases.Cart_Database;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Both fields are set only by open, so a test must call open before press or any read of rows.
     */
    private Cart cart;
    private RecyclerView rows;

    @Before
    public void shop() {
        signIn("silver.user@mail.example");
        pref("SILVER", "SILVER");
        OnlineShoppingItemsTest.putShop();
    }

    private void open() {
        Online_Shopping_Main main = OnlineShoppingItemsTest.openMain();
        shadowOf(main).clickMenuItem(R.id.ic_cart);
        cart = Robolectric.buildActivity(Cart.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        rows = cart.findViewById(R.id.recycler_cart);
    }

    private void press(int row, int button) {
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        idle();
    }

    /**
     * Gives the stored quantity string for an item id, or null when the cart has no row for it.
     * The lookup runs twice, once for the emptiness check and once for the value.
     */
    private static String stored(String id) {
        return new Cart_Database(context()).get_Item(id).isEmpty() ? null : new Cart_Database(context()).get_Item(id).get(0).getQuantity();
    }

    @Test
    public void cartListsChangesAndRemovesItemsAndProceedsWithTheTotal() {
        // Seeds items 1 and 4 at quantities 2 and 1. Item 9 also gets quantity 1 but is not in the
        // shop, so it shows no row.
        new Cart_Database(context()).insert_item_to_cart("1", "2");
        new Cart_Database(context()).insert_item_to_cart("4", "1");
        new Cart_Database(context()).insert_item_to_cart("9", "1"); // no longer in the shop
        open();
        // The price column shows unit prices. The total is 120 × 2 + 60 × 1 = 300.
        assertEquals(Arrays.asList("كريم الورد", "زيت الشعر"), labels(rows, R.id.cart_name));
        assertEquals(Arrays.asList("120 E.P", "60 E.P"), labels(rows, R.id.cart_price));
        assertEquals("Complete Order ( 300.0) E.P", text(cart, R.id.proceed_btn));
        // Plus on row 1 (item 4) stores quantity 2, and the total becomes 240 + 120 = 360.
        press(1, R.id.cart_plus);
        assertEquals("2", stored("4"));
        assertEquals(Arrays.asList("2", "2"), labels(rows, R.id.cart_quantity));
        assertEquals("Complete Order ( 360.0) E.P", text(cart, R.id.proceed_btn));
        // Removing row 0 deletes item 1 from the database. The remaining item gives 60 × 2 = 120.
        press(0, R.id.cart_remove);
        assertNull(stored("1"));
        assertEquals(Collections.singletonList("زيت الشعر"), labels(rows, R.id.cart_name));
        assertEquals("Complete Order ( 120.0) E.P", text(cart, R.id.proceed_btn));
        // The proceed intent carries the float total and an items string. Each item line starts
        // with a newline, then the quantity in brackets, then the name.
        cart.findViewById(R.id.proceed_btn).performClick();
        Intent proceed = shadowOf(cart).getNextStartedActivity();
        assertEquals(Online_Order_Proceed.class.getName(), proceed.getComponent().getClassName());
        assertEquals(120f, proceed.getFloatExtra("total", 0), 0);
        assertEquals("\n(2) زيت الشعر", proceed.getStringExtra("items"));
    }

    /**
     * An empty cart hides the button as INVISIBLE, not GONE, and shows the empty picture.
     */
    @Test
    public void emptyCartShowsItsPictureAndNoButton() {
        open();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_img).getVisibility());
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.proceed_btn).getVisibility());
    }

    /**
     * Quantity 1 is the floor: minus leaves item 3 at 1. The total then shows that one unit of
     * item 3 costs 150. Removing the only item empties the table and the list and brings back the
     * empty state.
     */
    @Test
    public void quantityStaysAtLeastOneAndRemovingTheLastItemEmptiesTheCart() {
        new Cart_Database(context()).insert_item_to_cart("3", "1");
        open();
        press(0, R.id.cart_minus);
        assertEquals("1", stored("3"));
        assertEquals("Complete Order ( 150.0) E.P", text(cart, R.id.proceed_btn));
        press(0, R.id.cart_remove);
        assertEquals(0, new Cart_Database(context()).getCount_items_inCart());
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_img).getVisibility());
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.proceed_btn).getVisibility());
    }
}
