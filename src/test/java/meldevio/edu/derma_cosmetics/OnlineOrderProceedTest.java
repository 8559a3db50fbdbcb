/*
 * Drives the checkout screen end to end under Robolectric. Each test seeds the shipping-fee
 * document and opens the screen with a cart total of 240 and one item line, then checks the
 * prices, the governorate and city pickers, the phone check and the location row. The Geocoder
 * shadow declared here answers every reverse lookup with the one address line held in a static
 * field, or with nothing, so a test sets that field before the address service runs. Location
 * tests keep a fixed order: set the GPS fix, tap the row, answer the permission, then run the
 * started address service by hand with lookUpAddress and read the result from the screen.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.OnlineShoppingItemsTest.labels;
import static meldevio.edu.derma_cosmetics.OnlineShoppingItemsTest.tap;
import static meldevio.edu.derma_cosmetics.OnlineShoppingItemsTest.text;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import meldevio.edu.derma_cosmetics.Config.FetchAddressIntentService;

/**
 * The class-level Config installs KnownAddresses for every test here, so no test reaches a real
 * Geocoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnlineOrderProceedTest.KnownAddresses.class)
public class OnlineOrderProceedTest {
    private static final String MAIL = "silver.user@mail.example";
    /**
     * The exact permission array the screen is expected to request, compared element by element
     * with the last request.
     */
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
    private Online_Order_Proceed order;

    /** The device's geocoder: knows one address, or none. */
    @Implements(Geocoder.class)
    public static class KnownAddresses {
        /**
         * Shared by all tests through the shadow; signedIn resets it to null so an address set in
         * one test never answers another.
         */
        static String line;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (line != null) {
                Address address = new Address(Locale.US);
                address.setAddressLine(0, line);
                found.add(address);
            }
            return found;
        }
    }

    /**
     * Runs before each test: signs in, sets the SILVER and full-name preferences the screen shows,
     * and clears any geocoder address.
     */
    @Before
    public void signedIn() {
        signIn(MAIL);
        pref("SILVER", "SILVER");
        pref("sharedPrefs_fullname", "Mona Adel");
        KnownAddresses.line = null;
    }

    /**
     * Opens the screen as the cart would, with a float total of 240 and the item text; setup runs
     * create, start and resume, and idle lets queued work such as the fee load finish before any
     * view is read.
     */
    private void open() {
        Intent fromCart = new Intent(context(), Online_Order_Proceed.class).putExtra("total", 240f).putExtra("items", "\n(2) كريم الورد");
        order = Robolectric.buildActivity(Online_Order_Proceed.class, fromCart).setup().get();
        idle();
    }

    /**
     * Asyut is later priced at 45, the upper_egypt value, so 240 + 45 gives the 285.0 total;
     * without this document the form stays hidden.
     */
    private void putShippingFees() {
        putDocument("Saku_Green/ Saku_Shipping_Cost", "delta", "30", "upper_egypt", "45", "lux_aswan", "60",
                "Delta_Latitude", "31.0", "Upper_Egypt_Latitude", "27.0");
    }

    /**
     * Opens the picker behind a field, taps the row with that label, and checks the dialog closed
     * itself on the tap.
     */
    private void pick(int field, String row) {
        order.findViewById(field).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        tap(picker.findViewById(R.id.city_recycler), R.id.city_name, row);
        assertFalse(picker.isShowing());
    }

    /** GPS on, with its last fix at this latitude. */
    private void fixAt(double latitude) {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        // Longitude stays at 31.2, so only the latitude differs between the tests.
        fix.setLongitude(31.2);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the address service the screen started. */
    private void lookUpAddress() {
        // Idle first so the service start is recorded; getNextStartedService also removes it, and
        // a null here would fail on getComponent.
        idle();
        Intent lookUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), lookUp.getComponent().getClassName());
        // Robolectric does not run started services by itself: handleIntent runs the service on
        // this thread, and the idle after it lets the screen handle the outcome.
        Robolectric.buildIntentService(FetchAddressIntentService.class, lookUp).handleIntent();
        idle();
    }

    @Test
    public void checkoutFillsTheUserAndPricesTheShippingOfThePickedGovernorate() {
        putShippingFees();
        open();
        assertEquals(View.VISIBLE, order.findViewById(R.id.scrollView).getVisibility());
        assertEquals("Mona Adel", text(order, R.id.name));
        assertEquals(MAIL, text(order, R.id.mail));
        assertEquals("\n(2) كريم الورد", text(order, R.id.items));
        assertEquals("240.0", text(order, R.id.sub_total));
        // Tapping the city before any governorate only shows a toast, because the city list
        // depends on the governorate.
        order.findViewById(R.id.city).performClick();
        assertEquals("Please Select Gov first", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.gov).performClick();
        idle();
        RecyclerView govs = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.city_recycler);
        assertEquals(Arrays.asList("Gharbia", "Asyut", "Aswan"), labels(govs, R.id.city_name));
        tap(govs, R.id.city_name, "Asyut");
        assertEquals("Asyut", text(order, R.id.gov));
        assertEquals("45", text(order, R.id.shipping_txt));
        assertEquals("285.0", text(order, R.id.total));
        order.findViewById(R.id.city).performClick();
        idle();
        RecyclerView cities = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.city_recycler);
        assertEquals(Arrays.asList("Asyut", "Dairut", "Manfalut"), labels(cities, R.id.city_name));
        tap(cities, R.id.city_name, "Manfalut");
        assertEquals("Manfalut", text(order, R.id.city));
        assertEquals(View.VISIBLE, order.findViewById(R.id.right_address).getVisibility());
        // Picking another governorate empties the city already chosen.
        pick(R.id.gov, "Aswan");
        assertEquals("", text(order, R.id.city));
        // The phone check is answered through answerSignIn, and the screen then shows the number
        // in a visible phone field.
        order.findViewById(R.id.phone_verify).performClick();
        answerSignIn(order, "201234567890");
        assertEquals("201234567890", text(order, R.id.phone));
        assertEquals(View.VISIBLE, order.findViewById(R.id.phone).getVisibility());
    }

    @Test
    public void locationRowShowsTheAddressOfTheFix() {
        putShippingFees();
        open();
        pick(R.id.gov, "Gharbia");
        // The address must be set before the service runs, or the lookup returns nothing.
        KnownAddresses.line = "12 Harbour Road";
        fixAt(37.5);
        order.findViewById(R.id.location_layout).performClick();
        // The first tap only asks for fine location; the grant is then delivered by calling the
        // result method directly with request code 0.
        assertArrayEquals(FINE, shadowOf(order).getLastRequestedPermission().requestedPermissions);
        // Granting in the shadow application too keeps later permission checks in line with the
        // result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        order.onRequestPermissionsResult(0, FINE, new int[]{PackageManager.PERMISSION_GRANTED});
        lookUpAddress();
        assertEquals("12 Harbour Road", text(order, R.id.location_txt));
        assertEquals(View.VISIBLE, order.findViewById(R.id.location_txt).getVisibility());
        // With this fix the screen clears the governorate, prices shipping at 0, leaves the total
        // at the 240 subtotal and hides the location row.
        assertEquals("", text(order, R.id.gov));
        assertEquals("0", text(order, R.id.shipping_txt));
        assertEquals("240.0", text(order, R.id.total));
        assertEquals(View.GONE, order.findViewById(R.id.location_layout).getVisibility());
    }

    @Test
    public void locationNeedsThePermissionGpsAndAnAddress() {
        putShippingFees();
        open();
        // Walks the gates in order: permission denied, then GPS off, then no address, each with
        // its own message, and last an address for a fix at 25.7.
        order.findViewById(R.id.location_layout).performClick();
        assertArrayEquals(FINE, shadowOf(order).getLastRequestedPermission().requestedPermissions);
        order.onRequestPermissionsResult(0, FINE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        order.findViewById(R.id.location_layout).performClick();
        assertEquals("please enable location service first", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With GPS off the screen shows a dialog and starts no address service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        fixAt(30.0);
        order.findViewById(R.id.location_layout).performClick();
        lookUpAddress();
        assertEquals("No address found for this location", ShadowToast.getTextOfLatestToast());
        KnownAddresses.line = "Corniche, Luxor";
        fixAt(25.7);
        order.findViewById(R.id.location_layout).performClick();
        lookUpAddress();
        // For this fix the location row shows the literal text out instead of the address.
        assertEquals("out", text(order, R.id.location_txt));
    }

    @Test
    public void missingShippingFeesKeepTheFormHidden() {
        // Without the fee document the load fails: a toast asks to contact the admin, and both the
        // form and the progress bar end hidden.
        open();
        assertTrue(ShadowToast.showedToast("Error loading Data , please contact admin"));
        assertEquals(View.GONE, order.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.progress_bar).getVisibility());
    }
}
