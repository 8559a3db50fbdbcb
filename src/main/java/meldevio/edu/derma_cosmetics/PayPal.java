/*
 * Shows a PayPal payment page and records a pending payment request for the signed-in user. On
 * creation it reads the user's mail and any cached phone number from shared preferences and starts
 * loading the price and payment link from a Firestore document. If no phone is known, tapping the
 * phone field starts a FirebaseUI phone sign-in; the verified number is merged into the user's
 * Firestore record and cached locally. The send button needs a phone of at least five characters,
 * then writes a request object to the Realtime Database under a time-derived key and shows a
 * confirmation dialog.
 */
package meldevio.edu.derma_cosmetics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Model.V_Cash_Model;

public class PayPal extends AppCompatActivity {

    FirebaseFirestore db;
    /**
     * Price text from the Firestore document; stays null until getPayPalData succeeds.
     */
    String cost_in_Dollar;
    TextView payPal_price;
    /**
     * Payment URL opened by the link text; null until the Firestore read succeeds.
     */
    String paypal_link;
    TextView paypal_direct_link_txt;
    Button send_btn;
    ProgressBar progress;
    /**
     * Mail cached in shared preferences, used as the Firestore Users document id and stored in
     * each request.
     */
    String mail;
    SharedPreferences sharedPreferences_mail;
    V_Cash_Model v_cash_model;
    ProgressDialog progressDialog;
    TextView phone_txt, mail_txt;
    ImageView img_done,paypal_img;
    AlertDialog done_alertDialog;
    /**
     * Request code that onActivityResult matches to recognise the phone sign-in result.
     */
    private final int REQUEST_LOGIN = 1000;
    FirebaseAuth firebaseAuth;
    SharedPreferences sharedPreferences_phone_number;
    String phone_number;
    LinearLayout layout_pay_inst;

    @Override
    public void onBackPressed() {
        // A trimmed email longer than three characters only closes this screen; otherwise the
        // whole task is cleared and Splash starts fresh.
        if (firebaseAuth.getCurrentUser().getEmail() != null) {
            if (firebaseAuth.getCurrentUser().getEmail().trim().length() > 3) {
                finish();

            } else {
                finishAffinity();
                startActivity(new Intent(PayPal.this, Splash.class));
            }
        } else {
            finishAffinity();
            startActivity(new Intent(PayPal.this, Splash.class));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pal);
        firebaseAuth = FirebaseAuth.getInstance();

        payPal_price = findViewById(R.id.price_dollar);

        paypal_direct_link_txt = findViewById(R.id.paypal_direct_link);
        send_btn = findViewById(R.id.send_btn);
        progress = findViewById(R.id.progress);
        paypal_img= findViewById(R.id.paypal_img);

        phone_txt = findViewById(R.id.phone_txt);
        mail_txt = findViewById(R.id.mail_txt);
        img_done = findViewById(R.id.img_done);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        layout_pay_inst = findViewById(R.id.layout_pay_inst);

        paypal_direct_link_txt.setPaintFlags(paypal_direct_link_txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        sharedPreferences_mail = getSharedPreferences("shared_mail", Context.MODE_PRIVATE);
        // Null when nothing was cached, which leaves the mail view empty.
        mail = sharedPreferences_mail.getString("shared_mail", null);
        mail_txt.setText(mail);

        sharedPreferences_phone_number = getSharedPreferences("sharedPrefs_phone_number", Context.MODE_PRIVATE);
        phone_number = sharedPreferences_phone_number.getString("sharedPrefs_phone_number", null);
        // A cached number comes from a past successful phone sign-in in onActivityResult.
        if (phone_number != null) {
            phone_txt.setText(phone_number);
        }

        // Checked once at creation, so the sign-in listener is only attached when no usable number
        // was shown; once a number is cached, later launches leave the field inert.
        if (phone_txt.getText().toString().trim().length() < 3) {
            phone_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Phone is the only provider offered, so a successful result always carries a
                    // phone number on the current user.
                    List<AuthUI.IdpConfig> providers = Arrays.asList(
                            new AuthUI.IdpConfig.PhoneBuilder().build()
                    );
                    AuthUI.SignInIntentBuilder builder = AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setAvailableProviders(providers);
                    Intent intent = builder.build();
                    startActivityForResult(intent, REQUEST_LOGIN);
                }
            });

        }

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five trimmed characters is the minimum before anything is written; shorter text
                // only shows a toast.
                if (phone_txt.getText().toString().trim().length() < 5) {
                    Toast.makeText(PayPal.this, "Add your telephone first", Toast.LENGTH_SHORT).show();
                } else {
                    send_data();
                }

            }
        });
        paypal_direct_link_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on paypal_link having been loaded; the link text shows the same value
                // once the read succeeds.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paypal_link));
                startActivity(intent);
            }
        });

        getPayPalData();
    }

    private void getPayPalData() {

        db = FirebaseFirestore.getInstance();
        // Reads the single document holding the fields cost_in_Dollar and paypal_link.
        db.document("PayPal_Data/paypal_data")
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists()) {
                            cost_in_Dollar = documentSnapshot.getString("cost_in_Dollar");
                            paypal_link = documentSnapshot.getString("paypal_link");

                            paypal_direct_link_txt.setText(paypal_link);
                            // Appends a fixed currency label to the raw price string.
                            payPal_price.setText(cost_in_Dollar + " دولار أمريكي ");
                            progress.setVisibility(View.GONE);
                            // The image and instructions stay hidden until the data arrives, so
                            // the user never sees them without a price.
                            paypal_img.setVisibility(View.VISIBLE);
                            layout_pay_inst.setVisibility(View.VISIBLE);

                        } else {
                            // A missing document hides the spinner and shows a dialog instead of
                            // the payment details.
                            progress.setVisibility(View.GONE);
                            final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(PayPal.this);
                            alertDialog.setMessage("Error Loading Page , Please Contact Admin.");
                            alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(PayPal.this, "" + e, Toast.LENGTH_LONG).show();
                        progress.setVisibility(View.GONE);

                    }
                });
    }

    private void send_data() {
        progressDialog.show();
        // Key decreases over time so newer requests sort first
        long num = 90000000000000L;
        // For example, at 1,000,000,000,000 ms the key is 89,000,000,000,000, and one second later
        // it is 88,999,999,999,000. While every key has the same digit count, string order matches
        // numeric order. Two sends in the same millisecond get the same key, so the later write
        // replaces the earlier one.
        long difference = num - System.currentTimeMillis();
        String key = String.valueOf(difference);
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("vodafone");
        // Every request is stored with method paypal and status pending, plus the mail and the
        // trimmed phone text.
        v_cash_model = new V_Cash_Model(mail, "paypal", "pending", phone_txt.getText().toString().trim());
        databaseReference.child(key).setValue(v_cash_model, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                // The player is created before the outcome is known, so the error branch releases
                // it at once, while the success branch releases it after playback ends.
                MediaPlayer mediaPlayer = MediaPlayer.create(PayPal.this, R.raw.alert_sound2);
                if (databaseError != null) {
                    mediaPlayer.release();
                    send_btn.setEnabled(true);
                    progressDialog.dismiss();
                    Toast.makeText(PayPal.this, "" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                    progressDialog.dismiss();
                    img_done.setVisibility(View.VISIBLE);
                    // Hiding the button after success stops a second submit from this screen.
                    send_btn.setVisibility(View.GONE);
                    final AlertDialog.Builder account_dialog = new AlertDialog.Builder(PayPal.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = inflater.inflate(R.layout.layout_request_done, null);

                    TextView close_btn = view.findViewById(R.id.close_btn);
                    account_dialog.setView(view);
                    done_alertDialog = account_dialog.create();
                    done_alertDialog.show();
                    // Not cancellable, so the close button inside the inflated layout is the only
                    // way to dismiss it.
                    done_alertDialog.setCancelable(false);

                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            done_alertDialog.dismiss();
                        }
                    });
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // Parsed before the result code check so the failure branches can read its error code.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // The verified number is shown immediately and set again once the Firestore write
                // succeeds.
                phone_txt.setText(firebaseAuth.getCurrentUser().getPhoneNumber());
                progressDialog.show();
                db = FirebaseFirestore.getInstance();
                CollectionReference users_reference;
                users_reference = db.collection("Users");
                Map<String, Object> phone_map = new HashMap<>();
                phone_map.put("Telephone", firebaseAuth.getCurrentUser().getPhoneNumber());
                // Merge keeps the user's other fields and only adds or replaces Telephone in the
                // document keyed by the cached mail.
                users_reference.document(mail).set(phone_map, SetOptions.merge())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                phone_txt.setText(firebaseAuth.getCurrentUser().getPhoneNumber());
                                SharedPreferences.Editor editor = sharedPreferences_phone_number.edit();
                                // Caching the number lets the next onCreate fill the phone field
                                // without another sign-in.
                                editor.putString("sharedPrefs_phone_number", firebaseAuth.getCurrentUser().getPhoneNumber());
                                editor.apply();

                                progressDialog.dismiss();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(PayPal.this, "" + e, Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        });

            } else if (response == null) {
                progressDialog.dismiss();
                Toast.makeText(PayPal.this, "Unknown Error", Toast.LENGTH_SHORT).show();

            } else if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {
                progressDialog.dismiss();
                Toast.makeText(PayPal.this, "No Internet", Toast.LENGTH_SHORT).show();

            } else if (response.getError().getErrorCode() == ErrorCodes.UNKNOWN_ERROR) {
                progressDialog.dismiss();
                Toast.makeText(PayPal.this, "Unknown Error", Toast.LENGTH_SHORT).show();

            } else {
                progressDialog.dismiss();
                Toast.makeText(PayPal.this, "Unknown Sign In Error !!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
