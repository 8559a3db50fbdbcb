/*
 * Exercises the item card for Rose Cream, priced 120 in the seeded shop: the quantity counter, add
 * to cart, the favourite heart and the image zoom. Each test gets a fresh card built through the
 * home and Skin screens in open, and reads results from the card's views, the local cart database
 * and the drawable resource an image view was created from.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.OnlineShoppingItemsTest.text;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import meldevio.edu.derma_cosmetics.Databases.Cart_Database;

@RunWith(RobolectricTestRunner.class)
public class OnlineShoppingItemCardTest {
    private Online_Shopping_Item_Card card;

    @Before
    public void open() {
        mediaSupport();
        signIn("silver.user@mail.example");
        pref("SILVER", "SILVER");
        OnlineShoppingItemsTest.putShop();
        card = OnlineShoppingItemsTest.openCard("Rose Cream");
    }

    private void press(int button, int times) {
        for (int i = 0; i < times; i++) {
            card.findViewById(button).performClick();
        }
    }

    /**
     * Reads the quantity of the first cart row for that item id; it fails if the item is not in
     * the cart.
     */
    private static String inCart(String id) {
        return new Cart_Database(context()).get_Item(id).get(0).getQuantity();
    }

    /**
     * Returns the resource id the ImageView's drawable was loaded from, so tests compare it with
     * R.drawable values.
     */
    private int shown(int image) {
        return shadowOf(((ImageView) card.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addToCartStoresTheQuantityAndAddsToIt() {
        // Three presses at 120 each price the button at 360.0.
        press(R.id.increase_btn, 3);
        assertEquals("3", text(card, R.id.qnt_added));
        assertTrue(card.findViewById(R.id.add_btn).isEnabled());
        assertEquals("Add to Cart (360.0 E.P)", text(card, R.id.add_btn));
        // Adding stores the counter, resets it to 0 and disables the button until the counter
        // changes.
        card.findViewById(R.id.add_btn).performClick();
        assertEquals("3", inCart("1"));
        assertEquals("0", text(card, R.id.qnt_added));
        assertEquals("Item added successfully", text(card, R.id.add_btn));
        assertFalse(card.findViewById(R.id.add_btn).isEnabled());
        press(R.id.increase_btn, 2);
        // A second add of 2 goes onto the stored 3, giving 5 in the same row, so the cart still
        // counts one item.
        card.findViewById(R.id.add_btn).performClick();
        assertEquals("5", inCart("1"));
        assertEquals(1, new Cart_Database(context()).getCount_items_inCart());
    }

    @Test
    public void quantityStaysWithinZeroTo500() {
        // Decrease at 0 stays at 0; 501 increases stop at 500, priced 500 x 120 = 60000.0; back at
        // 0 the button returns to its plain label and is disabled.
        press(R.id.decrease_btn, 1);
        assertEquals("0", text(card, R.id.qnt_added));
        press(R.id.increase_btn, 501);
        assertEquals("500", text(card, R.id.qnt_added));
        assertEquals("Add to Cart (60000.0 E.P)", text(card, R.id.add_btn));
        press(R.id.decrease_btn, 500);
        assertEquals("Add to Cart", text(card, R.id.add_btn));
        assertFalse(card.findViewById(R.id.add_btn).isEnabled());
    }

    @Test
    public void heartTogglesTheFavouriteAndTheImageOpensZoom() {
        assertEquals(R.drawable.ic_black_heart_24, shown(R.id.btnLove));
        card.findViewById(R.id.btnLove).performClick();
        assertEquals("Item added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_red_heart_24, shown(R.id.btnLove));
        card.findViewById(R.id.btnLove).performClick();
        assertEquals(R.drawable.ic_black_heart_24, shown(R.id.btnLove));
        card.findViewById(R.id.img_item).performClick();
        Intent zoom = shadowOf(card).getNextStartedActivity();
        assertEquals(Zoom_Image.class.getName(), zoom.getComponent().getClassName());
        // The zoom intent carries the image URL putItem built from the item id.
        assertEquals("file:/nowhere/item_1.png", zoom.getStringExtra("image"));
    }

    @Test
    public void anItemWithoutAPictureShowsThePlaceholder() {
        // Blanking item 3's image before its card opens makes the card show the placeholder
        // drawable.
        FirebaseDatabase.getInstance().getReference("raw_materials/derma_co_3/image").setValue("");
        card = OnlineShoppingItemsTest.openCard("Sun Block");
        assertEquals(R.drawable.image_icon_black, shown(R.id.img_item));
    }
}
