/*
 * Follows a Body Balm formula from the preparation platform to its method screen and printed PDF.
 * The print shadow keeps the PrintDocumentAdapter the screen hands over, so the test can later
 * write the printed document itself and compare it with the saved file. print taps Print, accepts
 * the rationale dialog when one should show, then answers the write-storage request on the
 * permission screen the tap started; the test denies it once, then allows it with the rationale
 * turned on.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import meldevio.edu.derma_cosmetics.Common.Common;
import standin.PermissionScreen;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrepMethodTest.PrintService.class)
public class PrepMethodTest {

    /** The device's print service: keeps the job it is handed. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static so the adapter outlives the call and the test can read it after printing.
         */
        static PrintDocumentAdapter document;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            document = documentAdapter;
            // No job object is returned; the test only needs the adapter.
            return null;
        }
    }

    /** Taps Print and answers the permission request it makes: the user allows it or not, and the host hands that back. */
    private static void print(Prep_Method method, boolean allow) {
        method.findViewById(R.id.print_btn).performClick();
        // Reads the same rationale flag the test sets on the package manager, so the dialog is
        // only expected after that.
        if (method.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // Print starts a separate permission activity, built here from the started intent, and
        // that activity makes the actual request.
        PermissionScreen ask = Robolectric.buildActivity(PermissionScreen.class, shadowOf(method).getNextStartedActivity()).setup().get();
        shadowOf(ask).getNextStartedActivity(); // the framework's permission dialog, answered below
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        if (allow) {
            shadowOf((Application) context()).grantPermissions(asked);
        }
        // Request code 1 and the matching result go straight to the permission screen, as the
        // system dialog would send them.
        ask.onRequestPermissionsResult(1, asked, new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    @Config(qualifiers = "de") // a locale that writes a decimal comma
    public void listsTheFormulaAndPrintsItsPdf() throws Exception {
        signIn("silver.user@mail.example");
        PrepPlatformTest.putBodyBalm();
        // Picks two ingredients for slots 1 and 2 with their ranges and chosen amounts; Argan Oil
        // is set to 12.5.
        PrepPlatformTest.choose(1, "1_0", "Shea Butter", "butter", 50f, 95f, 50f);
        PrepPlatformTest.choose(2, "1_1", "Argan Oil", "oils", 0f, 20f, 12.5f);
        ActivityController<Prep_Platform> controller = Robolectric.buildActivity(Prep_Platform.class,
                new Intent(context(), Prep_Platform.class).putExtra("prep_number", "1")).setup();
        idle();
        // Back from picking the ingredients, the platform lists them.
        Prep_Platform platform = controller.pause().resume().get();
        idle();
        // Generate starts Prep_Method, which is built from that intent.
        platform.findViewById(R.id.generate_btn).performClick();
        Prep_Method method = Robolectric.buildActivity(Prep_Method.class, shadowOf(platform).getNextStartedActivity()).setup().get();

        assertEquals("Body Balm", ((TextView) method.findViewById(R.id.prep_title)).getText().toString());
        assertEquals("Melt the butter, add the oils, pour.", ((TextView) method.findViewById(R.id.procedure)).getText().toString());
        RecyclerView list = method.findViewById(R.id.recycler_method);
        assertEquals(2, shown(list));
        // Under the German locale the list still shows 12.5 with a dot.
        assertEquals("12.5", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cont_conc)).getText().toString());
        // This formula has no pH row, so that section is hidden.
        assertEquals(View.GONE, method.findViewById(R.id.ph_layout).getVisibility());

        // Where the print flow saves its PDF, under the app path.
        File pdf = new File(Common.getAppPath(context()) + "Derma_cosmetic_prep.pdf");
        print(method, false);
        // A denied request writes no file and opens no viewer.
        assertFalse(pdf.exists());
        assertNull(shadowOf(method).getNextStartedActivity());
        // Denied once, the next tap explains why, then asks again.
        shadowOf(method.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        print(method, true);
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains("Body Balm"));
        // The PDF writes amounts with two decimals and a dot despite the locale: 87.50 for Shea
        // Butter and 12.50 for Argan Oil.
        assertTrue(text, text.contains("87.50") && text.contains("Shea Butter"));
        assertTrue(text, text.contains("12.50") && text.contains("Argan Oil"));
        assertTrue(text, text.contains("Procedure :") && text.contains("Melt the butter, add the oils, pour."));

        // After saving, the screen opens the file in a PDF viewer.
        Intent viewer = shadowOf(method).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());

        File printed = File.createTempFile("printed", ".pdf");
        // Writing every page through the captured adapter into a temp file and comparing bytes
        // shows the print job sends exactly the saved PDF.
        PrintService.document.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_READ_WRITE),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                });
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));
    }
}
