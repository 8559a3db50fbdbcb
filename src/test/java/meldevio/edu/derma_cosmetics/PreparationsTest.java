/*
 * Checks the preparations list as a silver account reaches it from the main screen. The Body Balm
 * row opens its platform, while another preparation asks for activation and leads through a
 * payment bottom sheet. open follows the intent that the main screen starts, so the list is built
 * the way a user reaches it. tap finds a row by its button label.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PreparationsTest {
    private Preparations preparations;
    private RecyclerView list;

    @Before
    public void open() {
        signIn("silver.user@mail.example");
        pref("SILVER", "SILVER");
        // The Preparations screen is built from the intent that the main screen's button started,
        // not from one made by hand.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.preparations).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        preparations = Robolectric.buildActivity(Preparations.class, opened).setup().get();
        list = preparations.findViewById(R.id.recycler_product);
    }

    private void tap(String label) {
        // Scans only the rows laid out as view holders and fails the test when no button carries
        // the label.
        for (int i = 0; i < shown(list); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (((TextView) row.itemView.findViewById(R.id.btn)).getText().toString().equals(label)) {
                row.itemView.performClick();
                return;
            }
        }
        fail("no row " + label);
    }

    @Test
    public void bodyBalmOpensItsPlatform() {
        // Two rows are expected: Body Balm and Preparation 2.
        assertEquals(2, shown(list));
        tap("Body Balm");
        Intent platform = shadowOf(preparations).getNextStartedActivity();
        assertEquals(Prep_Platform.class.getName(), platform.getComponent().getClassName());
        assertEquals("1", platform.getStringExtra("prep_number"));
    }

    @Test
    public void otherPreparationAsksForActivationAndOffersPayment() {
        tap("Preparation 2");
        // No screen starts here. The dialog's positive button opens the sheet tagged
        // "bottom_sheet", and choosing the payment option in it starts V_Cash_Sub and removes the
        // sheet.
        assertNull(shadowOf(preparations).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Total Preparations is Only for Activated Account"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) preparations.getFragmentManager().findFragmentByTag("bottom_sheet");
        sheet.getDialog().findViewById(R.id.vodafone_cash).performClick();
        idle();
        assertEquals(V_Cash_Sub.class.getName(), shadowOf(preparations).getNextStartedActivity().getComponent().getClassName());
        assertNull(preparations.getFragmentManager().findFragmentByTag("bottom_sheet"));
    }
}
