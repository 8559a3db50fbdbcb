/*
 * Tests the PayPal and Vodafone Cash subscription screens and the phone check they share. Each
 * test seeds the user document with status SILVER, both price documents and an empty stored phone
 * number. A send writes a pending request under the vodafone node, which request reads back after
 * checking it is the only one. The phone check is answered through answerSignIn, and its number
 * must reach the user document, the stored phone preference and the screen.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.FirestoreRules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static final String MAIL = "silver.user@mail.example";

    @Before
    public void signedIn() {
        mediaSupport();
        signIn(MAIL);
        // An empty stored phone makes PayPal refuse to send until the phone check has run.
        pref("sharedPrefs_phone_number", "");
        putDocument("Users/" + MAIL, "Mail", MAIL, "Status", "SILVER");
        putDocument("PayPal_Data/paypal_data", "cost_in_Dollar", "25", "paypal_link", "https://paypal.example/pay");
        putDocument("Vodafone_Cash/vodafone", "cost_eg", "400", "admin_phone", "201000000009");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The only request under vodafone. */
    private static DataSnapshot request() {
        // Both screens write under vodafone; expecting exactly one child fails if a send wrote
        // twice or not at all.
        DataSnapshot requests = node("vodafone");
        assertEquals(1, children(requests));
        return requests.getChildren().iterator().next();
    }

    /** Taps the phone row and types the number into the phone check stand-in. */
    private static void checkPhone(Activity activity, int phoneRow, String number) {
        activity.findViewById(phoneRow).performClick();
        answerSignIn(activity, number);
    }

    @Test
    public void payPalShowsItsCostAndSendsAPendingRequest() {
        PayPal payPal = Robolectric.buildActivity(PayPal.class).setup().get();
        idle();
        // startsWith allows whatever the screen shows after the cost.
        assertTrue(text(payPal, R.id.price_dollar).startsWith("25"));
        assertEquals("https://paypal.example/pay", text(payPal, R.id.paypal_direct_link));
        payPal.findViewById(R.id.send_btn).performClick();
        // Without a phone the send is refused and nothing is written under vodafone.
        assertEquals("Add your telephone first", ShadowToast.getTextOfLatestToast());
        assertFalse(node("vodafone").exists());
        checkPhone(payPal, R.id.phone_txt, "201234567890");
        payPal.findViewById(R.id.send_btn).performClick();
        idle();
        DataSnapshot request = request();
        assertEquals(MAIL, request.child("mail").getValue(String.class));
        // PayPal requests carry the literal paypal as their transaction number.
        assertEquals("paypal", request.child("trx_number").getValue(String.class));
        assertEquals("pending", request.child("status").getValue(String.class));
        assertEquals("201234567890", request.child("phone_number").getValue(String.class));
    }

    @Test
    public void vodafoneCashShowsItsCostAndSendsTheTransfer() {
        // A stored phone skips the phone check, so only the transaction number is missing on the
        // first send.
        pref("sharedPrefs_phone_number", "201234567890");
        V_Cash_Sub vodafone = Robolectric.buildActivity(V_Cash_Sub.class).setup().get();
        idle();
        assertTrue(text(vodafone, R.id.price).startsWith("400"));
        assertEquals("201000000009", text(vodafone, R.id.admin_phone));
        vodafone.findViewById(R.id.send_btn).performClick();
        assertEquals("Please Complete all Data", ShadowToast.getTextOfLatestToast());
        ((EditText) vodafone.findViewById(R.id.trx_number)).setText("778899");
        vodafone.findViewById(R.id.send_btn).performClick();
        idle();
        DataSnapshot request = request();
        assertEquals(MAIL, request.child("mail").getValue(String.class));
        // The transaction number is stored as Vodafone_ followed by the digits typed.
        assertEquals("Vodafone_778899", request.child("trx_number").getValue(String.class));
        assertEquals("pending", request.child("status").getValue(String.class));
        assertEquals("201234567890", request.child("phone_number").getValue(String.class));
    }

    @Test
    public void phoneCheckMergesTheTelephoneIntoTheUser() {
        V_Cash_Sub vodafone = Robolectric.buildActivity(V_Cash_Sub.class).setup().get();
        idle();
        checkPhone(vodafone, R.id.phone, "201112223334");
        // The phone is merged in: Telephone is added while the existing Status stays.
        assertEquals("201112223334", field("Users/" + MAIL, "Telephone"));
        assertEquals("SILVER", field("Users/" + MAIL, "Status"));
        assertEquals("201112223334", pref("sharedPrefs_phone_number"));
        assertEquals("201112223334", text(vodafone, R.id.phone));
    }

    @Test
    public void phoneCheckReachesTheUserWhenThePriceFailsToLoad() {
        // With Vodafone_Cash refused the price fails to load, yet the phone check must still
        // update the user.
        FirestoreRules.refuse("Vodafone_Cash");
        V_Cash_Sub vodafone = Robolectric.buildActivity(V_Cash_Sub.class).setup().get();
        idle();
        checkPhone(vodafone, R.id.phone, "201112223334");
        assertEquals("201112223334", field("Users/" + MAIL, "Telephone"));
    }
}
