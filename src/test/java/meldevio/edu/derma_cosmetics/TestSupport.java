/*
 * Static helpers that the tests share for device state, app data and running queued main-thread
 * work. Reads from Firestore and the Realtime Database are made synchronous: the callback stores
 * its value in a one-element array, and the main looper is idled before the value is returned, so
 * the answer is null if nothing arrived during that idle. Preferences hold one value per file,
 * keyed by the file's own name.
 */
package meldevio.edu.derma_cosmetics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.SignInScreen;

import java.util.HashMap;
import java.util.Map;

/** What the tests share: the device's id, the stand-in services' data, and idling the main thread. */
final class TestSupport {
    static final String DEVICE_ID = "a1b2c3d4e5f60718";

    private TestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device has an ANDROID_ID; the host starts without one. */
    static void giveDeviceId() {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    /** A device plays the app's sounds; the host needs to be told it can. */
    static void mediaSupport() {
        // Each media source is reported as 200 ms long with no preparation delay, so playback can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Types into the sign-in stand-in screen that the caller opened, and hands its answer back. */
    static void answerSignIn(Activity caller, String typed) {
        // The caller must have just started an activity for result. That request's intent both
        // builds the screen and is handed back with the result.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        SignInScreen screen = Robolectric.buildActivity(SignInScreen.class, request.intent).setup().get();
        // The form is the first child of the content view, with the text field at index 0 and the
        // button at index 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(typed);
        form.getChildAt(1).performClick();
        // The screen's result code and intent are delivered to the caller, and the idle then runs
        // the callbacks they trigger.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pref(String file, String value) {
        // The same string names both the file and the key, so pref("SILVER", "GOLD") writes key
        // SILVER in file SILVER. A null value removes the key.
        context().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(file, value).commit();
    }

    static String pref(String file) {
        return context().getSharedPreferences(file, Context.MODE_PRIVATE).getString(file, null);
    }

    /** Signs the mail in through the Google stand-in, as a returning user's session. */
    static void signIn(String mail) {
        // The mail is passed as the Google id token. Together with shared_mail, this is the
        // returning session that Splash routes home.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(mail, null));
        pref("shared_mail", mail);
    }

    static void putDocument(String path, Object... fieldsAndValues) {
        Map<String, Object> fields = new HashMap<>();
        // Arguments alternate name and value, so ("Phone_Id", id) gives one field; an odd count
        // throws on the missing last value.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            fields.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        // Merging keeps the document's other fields.
        FirebaseFirestore.getInstance().document(path).set(fields, SetOptions.merge());
    }

    static String field(String path, String field) {
        String[] read = new String[1];
        FirebaseFirestore.getInstance().document(path).get().addOnSuccessListener(document -> read[0] = document.getString(field));
        idle();
        return read[0];
    }

    /** How many rows the list shows. */
    static int shown(RecyclerView list) {
        int count = 0;
        // Counting stops at the first position with no bound holder, so only rows already laid out
        // are counted.
        while (list.findViewHolderForAdapterPosition(count) != null) {
            count++;
        }
        return count;
    }

    static int children(DataSnapshot node) {
        int count = 0;
        for (DataSnapshot child : node.getChildren()) {
            count++;
        }
        return count;
    }

    static DataSnapshot node(String path) {
        DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        // onCancelled leaves the slot empty, so a cancelled read returns null.
        idle();
        return read[0];
    }
}
