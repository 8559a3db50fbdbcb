/*
 * Resolves a Location into an address off the main thread. IntentService hands each intent to
 * onHandleIntent on its own worker thread, one at a time, so the blocking Geocoder call does not
 * run on the UI thread. The caller puts the Location and the ResultReceiver into the intent under
 * the key constants. onHandleIntent asks for at most one address and joins its lines, and deliver
 * wraps one string in a Bundle and sends it back with the result code.
 */
package meldevio.edu.derma_cosmetics.Config;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns the location that Online_Order_Proceed hands over into an address with the framework's
 * Geocoder, and answers through the given ResultReceiver: SUCCESS_RESULT with the address lines,
 * or FAILURE_RESULT with the reason, both under RESULT_DATA_KEY.
 */
public class FetchAddressIntentService extends IntentService {
    /**
     * The extra keys carry the package name as a prefix, which keeps them distinct from other
     * extras in the same intent.
     */
    public static final String PACKAGE_NAME = "meldevio.edu.derma_cosmetics";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final int SUCCESS_RESULT = 1;
    public static final int FAILURE_RESULT = 0;

    public FetchAddressIntentService() {
        // IntentService gives this name to the worker thread it starts.
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        List<Address> addresses;
        try {
            addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            // Both failures reach the caller the same way, with FAILURE_RESULT and the exception's
            // message appended to the text.
            deliver(receiver, FAILURE_RESULT, "Address service not available: " + e.getMessage());
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            deliver(receiver, FAILURE_RESULT, "No address found for this location");
            return;
        }
        Address address = addresses.get(0);
        List<String> lines = new ArrayList<>();
        // getMaxAddressLineIndex is the last index, not a count, hence the <=. An address with no
        // lines gives -1, so the loop adds nothing and SUCCESS_RESULT carries no text.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        deliver(receiver, SUCCESS_RESULT, String.join("\n", lines));
    }

    private void deliver(ResultReceiver receiver, int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_DATA_KEY, message);
        receiver.send(resultCode, bundle);
    }
}
