/*
 * Tests the upload screen that copies the rows of the local Online_Shopping_DataBase into
 * raw_materials documents. Rows are inserted locally, the button starts the upload, and after idle
 * the state text must read Done. An empty local table still ends in Done and writes nothing.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.OnlineShoppingItemsTest.text;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import meldevio.edu.derma_cosmetics.Databases.Online_Shopping_DataBase;

@RunWith(RobolectricTestRunner.class)
public class FireStoreTest {

    @Before
    public void signedIn() {
        signIn("silver.user@mail.example");
        pref("SILVER", "SILVER");
    }

    @Test
    public void uploadWritesEveryLocalItemUnderItsCompanyKeyAndSaysDone() {
        Online_Shopping_DataBase local = new Online_Shopping_DataBase(context());
        // From the assertions, the second and third values become name_arabic and name_english,
        // the fourth and first form the key, the fifth is the category, the seventh the price and
        // the ninth the offer.
        local.insert("17", "كريم الورد", "Rose Cream", "Skin Care", "SKIN", "", "120", "", "FALSE", "True", "file:/nowhere/17.png", "Soft cream");
        local.insert("18", "زيت الشعر", "Hair Oil", "Derma Co", "HAIR", "", "60", "50", "TRUE", "True", "-", "Light oil");
        FireStore upload = Robolectric.buildActivity(FireStore.class).setup().get();
        upload.findViewById(R.id.button).performClick();
        // The button is disabled as soon as the upload starts, before the pending writes are run.
        assertFalse(upload.findViewById(R.id.button).isEnabled());
        idle();
        assertEquals("Done", text(upload, R.id.state));
        // The key is the company lowercased with spaces turned into underscores, then an
        // underscore and the id, so Skin Care and 17 give skin_care_17.
        DataSnapshot rose = node("raw_materials/skin_care_17");
        assertEquals("Rose Cream", rose.child("name_english").getValue(String.class));
        assertEquals("كريم الورد", rose.child("name_arabic").getValue(String.class));
        assertEquals("120", rose.child("price").getValue(String.class));
        assertEquals("SKIN", rose.child("category").getValue(String.class));
        DataSnapshot oil = node("raw_materials/derma_co_18");
        assertEquals("Hair Oil", oil.child("name_english").getValue(String.class));
        assertEquals("TRUE", oil.child("offer").getValue(String.class));
        // Exactly two children show that nothing else was written under raw_materials.
        assertEquals(2, children(node("raw_materials")));
    }

    @Test
    public void uploadWithNoLocalItemsSaysDone() {
        FireStore upload = Robolectric.buildActivity(FireStore.class).setup().get();
        upload.findViewById(R.id.button).performClick();
        idle();
        assertEquals("Done", text(upload, R.id.state));
        assertEquals(0, children(node("raw_materials")));
    }
}
