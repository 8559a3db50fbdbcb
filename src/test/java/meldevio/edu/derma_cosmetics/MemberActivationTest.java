/*
 * Drives the admin's member screen, Member_Activation, with members and payment requests seeded as
 * other screens leave them: a Firestore user document, a Users_Mail database entry and a vodafone
 * request. The screen loads the member named by the intent's mail extra. Its buttons, long presses
 * and counted taps on the status either write the member's status, admin mark and contact fields
 * to both stores or start dial and mail intents. Which actions are offered depends on which admin
 * is signed in, and a screen opened for a non-admin finishes.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MemberActivationTest {
    private static final String MEMBER = "sara.adel@mail.example";

    @Before
    public void silver() {
        mediaSupport();
        pref("SILVER", "SILVER");
    }

    /** A member as Sign_In registers one, with the details the member added later. */
    static void registerMember(String mail, String fullName) {
        putDocument("Users/" + mail, "Mail", mail, "Full_Name", fullName, "Status", "SILVER", "First_Log", "01-02-2024",
                "Gender", "Female", "Telephone", "201234567890", "Phone_Id", "productx_robolectric_" + DEVICE_ID);
        Map<String, Object> user = new HashMap<>();
        user.put("admin", "n");
        user.put("user_mail", mail);
        user.put("status", "SILVER");
        FirebaseDatabase.getInstance().getReference("Users_Mail/" + mail.replace(".", "%")).setValue(user);
    }

    /** A payment request as V_Cash_Sub sends one, made ageMillis ago; gives its key. */
    static String sendRequest(String mail, String trx, String status, long ageMillis) {
        // Subtracting the request's time from a fixed constant gives newer requests smaller keys;
        // with a clock of 1,000 ms and an age of 0 the key is 89999999999000, and an older request
        // gets a larger one.
        String key = String.valueOf(90000000000000L - (System.currentTimeMillis() - ageMillis));
        Map<String, Object> request = new HashMap<>();
        request.put("mail", mail);
        request.put("trx_number", trx);
        request.put("status", status);
        request.put("phone_number", "201234567890");
        FirebaseDatabase.getInstance().getReference("vodafone").child(key).setValue(request);
        return key;
    }

    /**
     * Runs the pending work after setup so the member and request loads have filled the screen
     * before a test reads it.
     */
    static Member_Activation open(Intent intent) {
        Member_Activation screen = Robolectric.buildActivity(Member_Activation.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Carries only the mail; a screen opened from a payment request also gets the key, status and
     * rec_number extras, as the reject test passes them.
     */
    static Intent forMember(String mail) {
        return new Intent(context(), Member_Activation.class).putExtra("mail", mail);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The admin's activation job for a member opened from the users list; way is a row of the payment-way dialog. */
    static void activate(String mail, int way) {
        signIn("admin.one@mail.example");
        Member_Activation screen = open(forMember(mail));
        screen.findViewById(R.id.activation_btn).performClick();
        dialog().findViewById(way).performClick();
        confirm();
    }

    private static String text(Member_Activation screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String today() {
        // The pattern matches the dd-MM-yyyy form that Activation_Time is stored in, so the two
        // can be compared as strings.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    @Test
    public void adminActivatesTheRequestingMemberToGold() {
        registerMember(MEMBER, "Sara Adel");
        String key = sendRequest(MEMBER, "Vodafone_778899", "pending", 0);
        V_Cash_List requests = Robolectric.buildActivity(V_Cash_List.class, AdminPageTest.adminOpens("Payment Req")).setup().get();
        idle();
        ((RecyclerView) requests.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Member_Activation screen = open(shadowOf(requests).getNextStartedActivity());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.member_layout).getVisibility());
        assertEquals("Sara Adel", text(screen, R.id.member_name));
        assertEquals("Female", text(screen, R.id.gender));
        assertEquals(MEMBER, text(screen, R.id.member_mail));
        assertEquals("201234567890", text(screen, R.id.phone));
        assertEquals("productx_robolectric_" + DEVICE_ID, text(screen, R.id.device_id));
        assertEquals("Vodafone_778899", text(screen, R.id.trx_number));
        // The stored status SILVER is displayed as Silver.
        assertEquals("Silver", text(screen, R.id.status));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reject_btn).getVisibility());
        screen.findViewById(R.id.activation_btn).performClick();
        // When the screen is opened from a payment request, the admin row of the payment dialog is
        // hidden and only the payment ways remain.
        assertEquals(View.GONE, dialog().findViewById(R.id.admin_layout).getVisibility());
        dialog().findViewById(R.id.vod_layout).performClick();
        assertEquals("Set This Member as Gold Member by Vodafone ???", message());
        confirm();
        // Activation by Vodafone writes GOLD, the VOD mark and today's date to the Firestore
        // document, copies status and admin into Users_Mail while keeping user_mail, marks the
        // request accepted and closes the screen.
        assertEquals("GOLD", field("Users/" + MEMBER, "Status"));
        assertEquals("VOD", field("Users/" + MEMBER, "Admin"));
        assertEquals(today(), field("Users/" + MEMBER, "Activation_Time"));
        DataSnapshot user = node("Users_Mail/sara%adel@mail%example");
        assertEquals("GOLD", user.child("status").getValue(String.class));
        assertEquals("VOD", user.child("admin").getValue(String.class));
        assertEquals(MEMBER, user.child("user_mail").getValue(String.class));
        assertEquals("accepted", node("vodafone/" + key + "/status").getValue(String.class));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adminRejectsAPendingRequest() {
        registerMember(MEMBER, "Sara Adel");
        String key = sendRequest(MEMBER, "paypal", "pending", 0);
        signIn("admin.two@mail.example");
        // These extras match the ones the request list passes, and they are what let the reject
        // button act on the request.
        Member_Activation screen = open(forMember(MEMBER).putExtra("key", key).putExtra("status", "pending")
                .putExtra("rec_number", "paypal"));
        screen.findViewById(R.id.reject_btn).performClick();
        assertEquals("Reject this request ?", message());
        confirm();
        assertEquals("rejected", node("vodafone/" + key + "/status").getValue(String.class));
        // A rejection changes only the request's status, so the member stays SILVER.
        assertEquals("SILVER", field("Users/" + MEMBER, "Status"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adminResetsTheDeviceAndThePhone() {
        registerMember(MEMBER, "Sara Adel");
        signIn("admin.one@mail.example");
        Member_Activation screen = open(forMember(MEMBER));
        screen.findViewById(R.id.device_id).performLongClick();
        assertEquals("Reset Device ID ??", message());
        confirm();
        // Each reset stores an empty string rather than removing the field, and it also clears the
        // shown text.
        assertEquals("", field("Users/" + MEMBER, "Phone_Id"));
        assertEquals("", text(screen, R.id.device_id));
        screen.findViewById(R.id.phone).performLongClick();
        assertEquals("Reset Phone Number", message());
        confirm();
        assertEquals("", field("Users/" + MEMBER, "Telephone"));
        assertEquals("", text(screen, R.id.phone));
    }

    @Test
    public void onlyTheFirstTwoAdminsResetThePhoneOrSetTheShopAdmin() {
        registerMember(MEMBER, "Sara Adel");
        signIn("admin.three@mail.example");
        Member_Activation screen = open(forMember(MEMBER));
        // The third admin gets no shop admin button, and a long press on the phone raises no new
        // dialog and leaves the stored number as it was.
        assertEquals(View.GONE, screen.findViewById(R.id.admin_btn).getVisibility());
        AlertDialog before = dialog();
        screen.findViewById(R.id.phone).performLongClick();
        assertSame(before, dialog());
        assertEquals("201234567890", field("Users/" + MEMBER, "Telephone"));
    }

    @Test
    public void adminSetsTheOnlineShoppingAdminAndCompany() {
        registerMember(MEMBER, "Sara Adel");
        signIn("admin.two@mail.example");
        Member_Activation screen = open(forMember(MEMBER));
        screen.findViewById(R.id.admin_btn).performClick();
        AlertDialog set = dialog();
        Spinner admin = set.findViewById(R.id.admin);
        set.findViewById(R.id.save_btn).performClick();
        // Saving with the spinner still on position 0 counts as no admin chosen, and after
        // position 1 is chosen an empty company is refused next.
        assertEquals("please set admin first", ShadowToast.getTextOfLatestToast());
        admin.setSelection(1);
        set.findViewById(R.id.save_btn).performClick();
        assertEquals("please set company first", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.admin_comp)).setText("Glow Labs");
        set.findViewById(R.id.save_btn).performClick();
        idle();
        assertEquals("TRUE", field("Users/" + MEMBER, "online_shopping_admin"));
        assertEquals("Glow Labs", field("Users/" + MEMBER, "online_shopping_company"));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.admin_btn).performClick();
        ((Spinner) dialog().findViewById(R.id.admin)).setSelection(2);
        dialog().findViewById(R.id.save_btn).performClick();
        idle();
        assertEquals("FALSE", field("Users/" + MEMBER, "online_shopping_admin"));
        assertEquals("", field("Users/" + MEMBER, "online_shopping_company"));
    }

    @Test
    public void adminWritesToOrCallsTheMember() {
        registerMember(MEMBER, "Sara Adel");
        signIn("admin.one@mail.example");
        Member_Activation screen = open(forMember(MEMBER));
        screen.findViewById(R.id.member_mail).performLongClick();
        ((EditText) dialog().findViewById(R.id.msg_title)).setText("Your membership");
        ((EditText) dialog().findViewById(R.id.msg_cont)).setText("Please renew it");
        // The long press only stores a title and a text; the later tap on the mail sends them to
        // the member through a chooser, whose wrapped intent is read here.
        dialog().findViewById(R.id.submit_btn_msg).performClick();
        assertEquals("mail txt set successfully", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.member_mail).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{MEMBER}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Your membership", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please renew it", mail.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.phone).performClick();
        // The call method starts a dial intent for the stored number, while the WhatsApp method
        // reports a toast when that app is missing, as it is under Robolectric.
        dialog().findViewById(R.id.call_method).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:201234567890", call.getDataString());
        screen.findViewById(R.id.phone).performClick();
        dialog().findViewById(R.id.whatsApp_method).performClick();
        assertEquals("WhatsApp app not installed in your phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminDowngradesAGoldMemberToSilver() {
        registerMember(MEMBER, "Sara Adel");
        activate(MEMBER, R.id.admin_layout);
        Member_Activation screen = open(forMember(MEMBER));
        assertEquals("Gold", text(screen, R.id.status));
        // After the first admin activates through the admin row, the status reads Gold, the admin
        // reads ADMIN_ONE and the activation button is no longer visible.
        assertEquals("ADMIN_ONE", text(screen, R.id.admin));
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.activation_btn).getVisibility());
        AlertDialog before = dialog();
        // 39 taps must raise no dialog, and the fortieth tap brings up the downgrade question.
        for (int tap = 1; tap < 40; tap++) {
            screen.findViewById(R.id.status).performClick();
        }
        assertSame(before, dialog());
        screen.findViewById(R.id.status).performClick();
        assertEquals("Back This Member to Silver  ??", message());
        confirm();
        assertEquals("SILVER", field("Users/" + MEMBER, "Status"));
        DataSnapshot user = node("Users_Mail/sara%adel@mail%example");
        assertEquals("SILVER", user.child("status").getValue(String.class));
        // The downgrade resets the database admin mark to n and keeps user_mail, and the screen
        // then shows SILVER and its activation button again.
        assertEquals("n", user.child("admin").getValue(String.class));
        assertEquals(MEMBER, user.child("user_mail").getValue(String.class));
        assertEquals("SILVER", text(screen, R.id.status));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activation_btn).getVisibility());
    }

    @Test
    public void paidGoldTakesFiftyTapsOfTheFirstOrThirdAdmin() {
        registerMember(MEMBER, "Sara Adel");
        activate(MEMBER, R.id.paypal_layout);
        signIn("admin.two@mail.example");
        Member_Activation screen = open(forMember(MEMBER));
        // A PayPal activation shows the paypal image, and the second admin gets no dialog even
        // after fifty status taps.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.paypal_image).getVisibility());
        AlertDialog before = dialog();
        for (int tap = 0; tap < 50; tap++) {
            screen.findViewById(R.id.status).performClick();
        }
        assertSame(before, dialog());
        signIn("admin.three@mail.example");
        // A freshly opened screen starts its tap count again: for the third admin 49 taps raise
        // nothing and the fiftieth opens the downgrade question.
        screen = open(forMember(MEMBER));
        for (int tap = 1; tap < 50; tap++) {
            screen.findViewById(R.id.status).performClick();
        }
        assertSame(before, dialog());
        screen.findViewById(R.id.status).performClick();
        assertEquals("Back This Member to Silver  ??", message());
    }

    @Test
    public void nonAdminOrUnknownMemberGetsNothing() {
        registerMember(MEMBER, "Sara Adel");
        // A stored mail that is not an admin's, with no account signed in to the services.
        pref("shared_mail", "silver.user@mail.example");
        Member_Activation screen = open(forMember(MEMBER));
        // The screen finishes and keeps the member layout hidden.
        assertTrue(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.member_layout).getVisibility());
        signIn("admin.one@mail.example");
        screen = open(forMember("nobody@mail.example"));
        // For an unknown mail the toast ends in two spaces, and the member layout stays hidden.
        assertEquals("This Member Not Present  ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.member_layout).getVisibility());
    }
}
