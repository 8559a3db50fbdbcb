/*
 * Covers the sign-in screen's Google and Facebook paths. Each test taps a button, answers the
 * SignInScreen that opens, and lets the main thread run. It then reads the Firestore documents,
 * Realtime Database nodes, preferences and next started activity that the sign-in left behind.
 * Besides first registration, it checks the urgent update refusal, the device binding of GOLD
 * accounts and a Facebook account that has no mail.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String MAIL = "new.user@mail.example";
    private static final String GOLD = "gold.user@mail.example";
    private Sign_In signIn;

    @Before
    public void open() {
        // Both the system ANDROID_ID and the stored device id must exist before Sign_In is built;
        // the stored id is the value a GOLD account gets bound to.
        giveDeviceId();
        // Splash stores this device's id before Sign_In runs.
        context().getSharedPreferences("sharedPrefs_device_id", Context.MODE_PRIVATE).edit()
                .putString(MainActivity.PHONE_ID, "productx_robolectric_" + DEVICE_ID).commit();
        signIn = Robolectric.buildActivity(Sign_In.class).setup().get();
    }

    /** Taps the button, types the account into the sign-in stand-in screen and lets the services answer. */
    private void signInWith(int button, String account) {
        signIn.findViewById(button).performClick();
        answerSignIn(signIn, account);
    }

    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void googleSignInOfNewAccountRegistersItAndOpensHome() {
        signInWith(R.id.google_sign_in, MAIL);
        assertEquals(MAIL, field("Users/" + MAIL, "Mail"));
        // Full_Name is the part of the mail before @, here new.user.
        assertEquals("new.user", field("Users/" + MAIL, "Full_Name"));
        assertEquals(FirebaseAuth.getInstance().getUid(), field("Users/" + MAIL, "Uid"));
        assertEquals("SILVER", field("Users/" + MAIL, "Status"));
        // First_Log is today's date in dd-MM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), field("Users/" + MAIL, "First_Log"));
        DataSnapshot user = node("Users_Mail/new%user@mail%example");
        assertEquals(MAIL, user.child("user_mail").getValue(String.class));
        assertEquals("SILVER", user.child("status").getValue(String.class));
        // A new account starts with admin set to n and status SILVER.
        assertEquals("n", user.child("admin").getValue(String.class));
        assertEquals(MAIL, pref("shared_mail"));
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookSignInReachesTheSameWrites() {
        signInWith(R.id.fb_btn, MAIL);
        assertEquals("SILVER", field("Users/" + MAIL, "Status"));
        assertTrue(node("Users_Mail/new%user@mail%example").exists());
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerStableVersionAsksForTheUpdate() {
        // A stored last stable version that the test expects to count as newer stops the sign-in
        // at the update dialog, before any user field or the mail preference is written.
        putDocument("Sec/00_Last_Stable_Version", "Last_Stable_Version_Number", "62");
        signInWith(R.id.google_sign_in, MAIL);
        assertTrue(dialogMessage().startsWith("There is an Urgent Update"));
        assertNull(field("Users/" + MAIL, "Status"));
        assertNull(pref("shared_mail"));
    }

    /** A member made GOLD as the app makes one: registered by signing in, activated by an admin, who then signs out. */
    private void goldMember() {
        signInWith(R.id.google_sign_in, GOLD);
        mediaSupport();
        // Activation plays sounds, hence mediaSupport first. The session is then signed out and
        // shared_mail removed, so the next Sign_In starts fresh.
        MemberActivationTest.activate(GOLD, R.id.vod_layout);
        FirebaseAuth.getInstance().signOut();
        pref("shared_mail", null);
        signIn = Robolectric.buildActivity(Sign_In.class).setup().get();
    }

    @Test
    public void goldAccountBoundToAnotherDeviceIsRefused() {
        goldMember();
        // Binding the account to a different device id makes the next sign-in fail with the
        // matching error and leaves no one signed in.
        putDocument("Users/" + GOLD, "Phone_Id", "productx_other_0000");
        signInWith(R.id.google_sign_in, GOLD);
        assertEquals("Error Code : ID-101(MATCHING)", dialogMessage());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(pref("shared_mail"));
    }

    @Test
    public void goldAccountWithoutDeviceIsBoundToThisOne() {
        goldMember();
        signInWith(R.id.google_sign_in, GOLD);
        // With no Phone_Id stored, the sign-in writes this device's stored id and records GOLD in
        // the SILVER preference.
        assertEquals("productx_robolectric_" + DEVICE_ID, field("Users/" + GOLD, "Phone_Id"));
        assertEquals("GOLD", pref("SILVER"));
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookAccountWithoutMailIsAskedToUseGoogle() {
        // An account name that is not a mail makes the Facebook path ask for Google instead and
        // store no mail.
        signInWith(R.id.fb_btn, "facebook-user-1234");
        assertTrue(dialogMessage().startsWith("Your facebook account does not have email"));
        assertNull(pref("shared_mail"));
    }
}
