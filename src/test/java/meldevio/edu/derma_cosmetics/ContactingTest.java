/*
 * Opens the contact screen under Robolectric, reads the number its phone text view shows, taps the
 * enclosing phone row and checks that the next started activity is a dial intent for that same
 * number.
 */
package meldevio.edu.derma_cosmetics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactingTest {

    @Test
    public void dialRowDialsTheNumberShown() {
        Contacting contacting = Robolectric.buildActivity(Contacting.class).setup().get();
        // The number is read from the view, so the test holds whatever number the layout displays.
        String number = ((TextView) contacting.findViewById(R.id.phone_meldevio)).getText().toString();
        contacting.findViewById(R.id.layout_phone_meldevio).performClick();
        Intent dial = shadowOf(contacting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }
}
