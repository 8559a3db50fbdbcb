/*
 * Builds each of three screens through a full activity setup and checks that its content view
 * exists, so it passes as long as those screens start without throwing and need no data set up
 * first.
 */
package meldevio.edu.derma_cosmetics;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void layoutOnlyScreensOpen() {
        assertNotNull(Robolectric.buildActivity(Phone_Authentication.class).setup().get().findViewById(android.R.id.content));
        assertNotNull(Robolectric.buildActivity(Barcode_Scane.class).setup().get().findViewById(android.R.id.content));
        assertNotNull(Robolectric.buildActivity(Pdf_View.class).setup().get().findViewById(android.R.id.content));
    }
}
