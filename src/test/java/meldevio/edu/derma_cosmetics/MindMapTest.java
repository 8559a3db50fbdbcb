/*
 * Checks the mind-map list screen. Two entries are written straight to Mind_Map/<key> in the
 * realtime database before the home screen's mind-map button is clicked. The list must show the
 * titles in key order with the progress bar hidden. Tapping a row must fire an ACTION_VIEW intent
 * whose data is that entry's link.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.ProductsTest.*;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MindMapTest {

    /**
     * The screen reads the title from the company field and the link from the subCategory field,
     * so map stores them under those keys; the image becomes cover-<key>.
     */
    private static void map(String key, String title, String link) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", key);
        map.put("company", title);
        map.put("subCategory", link);
        map.put("image", "cover-" + key);
        FirebaseDatabase.getInstance().getReference("Mind_Map/" + key).setValue(map);
    }

    @Test
    public void listsTheMapsAndOpensTheTappedMapsLink() throws InterruptedException {
        pref("SILVER", "SILVER");
        map("1", "Acne Map", "https://maps.example/d/1xAcne_Map/view");
        map("2", "Hair Map", "https://maps.example/d/2yHair_Map/view");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mind_map).performClick();
        // follow comes from ProductsTest, and rows(list, 2) reads the titles of the first two rows
        // for comparison.
        Mind_Map maps = follow(home, Mind_Map.class);
        RecyclerView list = maps.findViewById(R.id.recycler_map);
        assertEquals(List.of("Acne Map", "Hair Map"), rows(list, 2));
        assertEquals(View.GONE, maps.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.pdf_img).getVisibility());
        // Row 1 is the second entry, key 2, so the started intent must carry that entry's link
        // unchanged as its data string.
        row(list, 1).performClick();
        Intent opened = shadowOf(maps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://maps.example/d/2yHair_Map/view", opened.getDataString());
    }
}
