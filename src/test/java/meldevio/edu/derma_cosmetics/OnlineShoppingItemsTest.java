/*
 * Shop fixtures and list helpers shared by the shopping tests, plus tests of the items screen.
 * putShop writes four items into the realtime database, two SKIN and two HAIR, with offers on
 * items 2 and 3; openMain, openShop and openCard then walk the real navigation, building each next
 * activity from the intent the previous one started. labels and tap read and click RecyclerView
 * rows by the text of one child view, and other test classes reuse them by static import.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Databases.Online_Shopping_DataBase;
import meldevio.edu.derma_cosmetics.ViewHolder.Online_Shopping_Adapter;

@RunWith(RobolectricTestRunner.class)
public class OnlineShoppingItemsTest {

    /** A shop item in raw_materials, under the key FireStore gives it. */
    static void putItem(String id, String arabic, String english, String category, String price, String offer, String brand) {
        Map<String, Object> item = new HashMap<>();
        // Keys and values alternate, so the array length must stay even; offer_price is always
        // empty, available always True, and the image and description come from the id and English
        // name.
        Object[] fields = {"id", id, "name_arabic", arabic, "name_english", english, "company", "Derma Co",
                "category", category, "price", price, "offer_price", "", "offer", offer, "available", "True",
                "image", "file:/nowhere/item_" + id + ".png", "desc", english + " for daily care", "brand", brand};
        // Steps by two: fields[i] is a key and fields[i + 1] its value.
        for (int i = 0; i < fields.length; i += 2) {
            item.put((String) fields[i], fields[i + 1]);
        }
        // Each item gets its own node, derma_co_ plus the id, which tests use to change a single
        // field later.
        FirebaseDatabase.getInstance().getReference("raw_materials/derma_co_" + id).setValue(item);
    }

    static void putShop() {
        putItem("1", "كريم الورد", "Rose Cream", "SKIN", "120", "FALSE", "France");
        putItem("2", "شامبو", "Argan Shampoo", "HAIR", "90", "TRUE", "Egypt");
        putItem("3", "واقي الشمس", "Sun Block", "SKIN", "150", "TRUE", "Italy");
        putItem("4", "زيت الشعر", "Hair Oil", "HAIR", "60", "FALSE", "Turkey");
    }

    static Online_Shopping_Main openMain() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.shopping).performClick();
        // The shopping tap only starts an activity; the shopping home is built from that recorded
        // intent, and idle lets its loading finish.
        Online_Shopping_Main main = Robolectric.buildActivity(Online_Shopping_Main.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /** From the home screen to the items of one category, downloaded. */
    static Online_Shopping_Items openShop(String category) {
        Online_Shopping_Main main = openMain();
        tap(main.findViewById(R.id.recycler_view), R.id.btn, category);
        Online_Shopping_Items items = Robolectric.buildActivity(Online_Shopping_Items.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return items;
    }

    static Online_Shopping_Item_Card openCard(String english) {
        // Always goes through the Skin category, so only the SKIN items, Rose Cream and Sun Block,
        // can be opened this way.
        Online_Shopping_Items items = openShop("Skin");
        tap(items.findViewById(R.id.recycler_view_items), R.id.en_name, english);
        return Robolectric.buildActivity(Online_Shopping_Item_Card.class, shadowOf(items).getNextStartedActivity()).setup().get();
    }

    static List<String> labels(RecyclerView list, int id) {
        List<String> labels = new ArrayList<>();
        // Reads one label per position up to shown(list); a position without a laid-out holder
        // gives null and fails.
        for (int i = 0; i < shown(list); i++) {
            labels.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return labels;
    }

    static void tap(RecyclerView list, int id, String label) {
        // indexOf picks the first row with that text, and the assert names the label when no row
        // matches.
        int row = labels(list, id).indexOf(label);
        assertTrue("no row " + label, row >= 0);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Idle after the click lets whatever the click queued run before the caller checks its
        // effect.
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void shop() {
        signIn("silver.user@mail.example");
        pref("SILVER", "SILVER");
        putShop();
    }

    @Test
    public void shopDownloadsTheItemsListsTheCategoryAndOpensTheTappedCard() {
        Online_Shopping_Items items = openShop("Skin");
        // All four items reach the local database, though only the two SKIN items are listed.
        assertEquals(4, new Online_Shopping_DataBase(context()).getCount_all_items());
        assertEquals(Arrays.asList("Rose Cream", "Sun Block"), labels(items.findViewById(R.id.recycler_view_items), R.id.en_name));
        tap(items.findViewById(R.id.recycler_view_items), R.id.en_name, "Sun Block");
        Intent opened = shadowOf(items).getNextStartedActivity();
        assertEquals(Online_Shopping_Item_Card.class.getName(), opened.getComponent().getClassName());
        Online_Shopping_Item_Card card = Robolectric.buildActivity(Online_Shopping_Item_Card.class, opened).setup().get();
        assertEquals("3", text(card, R.id.item_id));
        assertEquals("واقي الشمس", text(card, R.id.ar_name));
        assertEquals("Sun Block", text(card, R.id.en_name));
        assertEquals("150", text(card, R.id.item_price));
        assertEquals("Sun Block for daily care", text(card, R.id.desc));
    }

    @Test
    public void offersListTheOfferedItemsHighestPriceFirst() {
        Online_Shopping_Items items = openShop("Skin");
        // Offers lists items 3 and 2, the two with offer TRUE, the 150 item before the 90 one.
        tap(items.findViewById(R.id.recycler_view), R.id.btn, "Offers");
        assertEquals(Arrays.asList("Sun Block", "Argan Shampoo"), labels(items.findViewById(R.id.recycler_view_items), R.id.en_name));
        tap(items.findViewById(R.id.recycler_view), R.id.btn, "Hair");
        assertEquals(Arrays.asList("Argan Shampoo", "Hair Oil"), labels(items.findViewById(R.id.recycler_view_items), R.id.en_name));
    }

    @Test
    public void companyFilterClearsBackToAllRowsAndARecycledRowShowsItsImage() throws InterruptedException {
        // Blanking item 3's image makes its row, Sun Block at position 1, hide its image view.
        FirebaseDatabase.getInstance().getReference("raw_materials/derma_co_3/image").setValue("");
        Online_Shopping_Items items = openShop("Skin");
        RecyclerView list = items.findViewById(R.id.recycler_view_items);
        Online_Shopping_Adapter.Saku_ViewHolder noImage = (Online_Shopping_Adapter.Saku_ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.INVISIBLE, noImage.item_image.getVisibility());
        // Binding that same holder to position 0, Rose Cream with an image, shows the view again,
        // so a reused holder does not keep the hidden state.
        items.adapter_items.onBindViewHolder(noImage, 0);
        assertEquals(View.VISIBLE, noImage.item_image.getVisibility());
        // No item has company Other Co, so this filter empties the list and an empty filter
        // restores both rows; filter results arrive later, so await waits for each row count.
        items.adapter_items.getFilter().filter("Other Co");
        ProductsTest.await(list, 0);
        items.adapter_items.getFilter().filter("");
        ProductsTest.await(list, 2);
        assertEquals(Arrays.asList("Rose Cream", "Sun Block"), labels(list, R.id.en_name));
    }
}
