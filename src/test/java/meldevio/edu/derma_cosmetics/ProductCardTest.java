/*
 * Tests the product card for item 11 on a silver device. The card shows the item's texts and
 * counts each view against a per-device quota stored at Phone_Id plus the device id. It explains
 * each ingredient in a mode-of-action dialog and opens a zoom screen for the image. seedItem
 * writes the item with two ingredients, openCard builds the card with the given image address and
 * flushes pending work, and modeOfAction waits for the ingredient rows before tapping one. await,
 * row and follow come from ProductsTest.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.ProductsTest.*;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ProductCardTest {
    /**
     * The quota document for this device, read back through field to check Quota_Times.
     */
    private static final String QUOTA = "Phone_Id/" + DEVICE_ID;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void seedItem() {
        // Ingredient 1 has Action_Image_1 set to "0" and ingredient 2 has a named chart. The tests
        // expect the action image hidden for the first and shown for the second.
        putDocument("Items/11", "ItemName", "Clear Cream", "Uses", "Oily skin", "Benefits", "Calms spots",
                "Results", "Clearer skin in 4 weeks", "Ingr_Code", "C11", "Total_Ing_Number", "2",
                "Ing_1", "Salicylic Acid", "Action_Title_1", "Exfoliant", "Action_1", "Unclogs pores", "Action_Image_1", "0",
                "Ing_2", "Niacinamide", "Action_Title_2", "Barrier", "Action_2", "Repairs the barrier", "Action_Image_2", "niacinamide-chart");
    }

    static Product_Card openCard(String image) {
        Product_Card card = Robolectric.buildActivity(Product_Card.class, new Intent(context(), Product_Card.class)
                .putExtra("ItemId", "11").putExtra("image", image)).setup().get();
        idle();
        return card;
    }

    /** Taps an ingredient and returns the mode-of-action dialog. */
    static AlertDialog modeOfAction(Product_Card card, int position) throws InterruptedException {
        RecyclerView ingredients = card.findViewById(R.id.recycler_ingr);
        // Waits for both ingredient rows so the row at the given position is laid out before it is
        // clicked.
        await(ingredients, 2);
        row(ingredients, position).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void waitForImage(ImageView view) throws InterruptedException {
        // Polls up to 200 times at 10 ms until the image view has a drawable, because the zoomed
        // image arrives after setup.
        for (int wait = 0; wait < 200 && view.getDrawable() == null; wait++) {
            Thread.sleep(10);
            idle();
        }
    }

    private String png() throws IOException {
        // Writes the bytes decoded from the Base64 literal to a temporary file and returns its
        // file URI, which becomes the card's image address. The zoom check expects a bitmap one
        // pixel wide from it.
        File file = folder.newFile("cream.png");
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        return file.toURI().toString();
    }

    @Before
    public void silverDevice() {
        pref("SILVER", "SILVER");
        giveDeviceId();
        seedItem();
    }

    @Test
    public void showsTheItemCountsTheViewAndZoomsTheImage() throws IOException, InterruptedException {
        String image = png();
        Product_Card card = openCard(image);
        assertEquals("Clear Cream", text(card.findViewById(R.id.product_name)));
        assertEquals("Oily skin", text(card.findViewById(R.id.uses)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.nested_scrollview).getVisibility());
        // With no quota seeded, the first view sets Quota_Times to 1 and the toast reads "1 of
        // 20".
        assertEquals("1", field(QUOTA, "Quota_Times"));
        assertEquals("1 of 20", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.benefits_btn).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.benefits).getVisibility());
        assertEquals("Calms spots", text(card.findViewById(R.id.benefits)));
        card.findViewById(R.id.results_btn).performClick();
        assertEquals("Clearer skin in 4 weeks", text(card.findViewById(R.id.results)));

        card.findViewById(R.id.ingr_btn).performClick();
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mechanism Of Action", shadowOf(hint).getTitle().toString());
        // Accepting the hint stores "Done" under sharedPrefs_status and shows the ingredient list.
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Done", pref("sharedPrefs_status"));
        RecyclerView ingredients = card.findViewById(R.id.recycler_ingr);
        assertEquals(View.VISIBLE, ingredients.getVisibility());
        await(ingredients, 2);
        assertEquals("Niacinamide", text(row(ingredients, 1).findViewById(R.id.ingr_name)));
        AlertDialog action = modeOfAction(card, 1);
        assertEquals("Barrier", text(action.findViewById(R.id.address)));
        assertEquals("Repairs the barrier", text(action.findViewById(R.id.action)));
        // The Niacinamide row has a named chart, so its image card shows, while the "0" of
        // Salicylic Acid hides it.
        assertEquals(View.VISIBLE, action.findViewById(R.id.img_card).getVisibility());
        assertEquals(View.GONE, modeOfAction(card, 0).findViewById(R.id.img_card).getVisibility());

        card.findViewById(R.id.img_item).performClick();
        // follow checks that the tap started Zoom_Image and builds that screen from the same
        // intent.
        Zoom_Image zoom = follow(card, Zoom_Image.class);
        ImageView zoomed = zoom.findViewById(R.id.zoom_image);
        waitForImage(zoomed);
        assertEquals(1, ((BitmapDrawable) zoomed.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theTwentiethViewIsTheLastThenActivationIsOffered() {
        // Worked numbers: from 19 the next view is counted to 20 and the toast reads "20 of 20".
        // The view after that is not counted, leaves the name empty, keeps 20 and shows the quota
        // dialog.
        putDocument(QUOTA, "Quota_Times", "19");
        openCard("Null");
        assertEquals("20", field(QUOTA, "Quota_Times"));
        assertEquals("20 of 20", ShadowToast.getTextOfLatestToast());

        Product_Card card = openCard("Null");
        assertEquals("", text(card.findViewById(R.id.product_name)));
        assertEquals("20", field(QUOTA, "Quota_Times"));
        AlertDialog quota = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's activate button opens the payment bottom sheet, and its back button
        // finishes the card.
        quota.findViewById(R.id.activate).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) card.getFragmentManager().findFragmentByTag("bottom_sheet");
        assertTrue(sheet.getDialog().isShowing());
        quota.findViewById(R.id.back).performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void aMissingItemIsNotCountedAndAMissingImageShowsThePlaceholder() {
        // Item 40 has no document, so the card reports it unavailable and Quota_Times reads "0": a
        // missing item is not counted.
        Product_Card card = Robolectric.buildActivity(Product_Card.class, new Intent(context(), Product_Card.class)
                .putExtra("ItemId", "40").putExtra("image", "Null")).setup().get();
        idle();
        assertEquals("This Item Not Available Now", ShadowToast.getTextOfLatestToast());
        assertEquals("0", field(QUOTA, "Quota_Times"));
        ImageView image = card.findViewById(R.id.img_item);
        // With the image address "Null", both the card and the zoom screen show the
        // image_icon_black placeholder.
        assertEquals(R.drawable.image_icon_black, shadowOf(image.getDrawable()).getCreatedFromResId());

        image.performClick();
        Zoom_Image zoom = follow(card, Zoom_Image.class);
        ImageView zoomed = zoom.findViewById(R.id.zoom_image);
        assertEquals(R.drawable.image_icon_black, shadowOf(zoomed.getDrawable()).getCreatedFromResId());
    }
}
