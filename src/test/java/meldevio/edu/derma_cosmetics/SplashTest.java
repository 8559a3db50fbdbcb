/*
 * Checks where the launch screen routes after its delay, based on the device id, a stored mail
 * with a signed-in user, and the stored log times. Each test sets that state first. routed then
 * builds Splash, advances the main looper by 1.5 s and returns the started intent, or null if
 * nothing was started.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void device() {
        giveDeviceId();
    }

    private Intent routed() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // idleFor runs tasks posted up to 1500 ms ahead, which covers the routing delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newInstallRoutesToSignIn() {
        assertEquals(Sign_In.class.getName(), routed().getComponent().getClassName());
        // A first start also records shared_log_time.
        assertNotNull(pref("shared_log_time"));
    }

    @Test
    public void storedMailWithSignedInUserRoutesHome() {
        signIn("silver.user@mail.example");
        assertEquals(MainActivity.class.getName(), routed().getComponent().getClassName());
    }

    @Test
    public void twoDaysAfterTheWindowStartSignsOut() {
        signIn("silver.user@mail.example");
        // The log time is set two days and one minute in the past, so the session ends, while the
        // SILVER preference keeps its value.
        pref("shared_log_time", String.valueOf(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L - 60_000));
        assertEquals(Sign_In.class.getName(), routed().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(pref("shared_mail"));
        assertEquals("SILVER", pref("SILVER"));
    }

    @Test
    public void clockTurnedBackSignsOut() {
        signIn("silver.user@mail.example");
        pref("shared_log_time", String.valueOf(System.currentTimeMillis()));
        // A last log time one hour after now means the clock went back, which also ends the
        // session.
        pref("shared_last_log_time", String.valueOf(System.currentTimeMillis() + 60 * 60 * 1000L));
        assertEquals(Sign_In.class.getName(), routed().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void withoutDeviceIdOnlyContactingIsOffered() {
        // With ANDROID_ID cleared, nothing is started and the contact dialog appears.
        android.provider.Settings.Secure.putString(context().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, null);
        assertNull(routed());
        assertEquals("Error Code: Type Null , Please Contact Administrator",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
