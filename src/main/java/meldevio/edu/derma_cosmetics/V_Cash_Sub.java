/*
 * Lets a user submit a Vodafone Cash payment reference for review. On start it loads the price and
 * admin phone from the Firestore document Vodafone_Cash/vodafone and shows the cached mail and
 * phone number. A phone number can be verified through FirebaseUI phone sign-in, which merges it
 * into the user's Users document and caches it locally. Submitting writes a pending record to the
 * Realtime Database node vodafone under an inverted-time key, the same node and key scheme
 * V_Cash_List reads. A progress dialog and the send button's enabled state bracket each
 * asynchronous write.
 */
package meldevio.edu.derma_cosmetics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Model.V_Cash_Model;

public class V_Cash_Sub extends AppCompatActivity {
    FirebaseFirestore db;
    FirebaseAuth firebaseAuth;

    SharedPreferences sharedPreferences_phone_number;
    ProgressDialog progressDialog;
    /**
     * Request code that ties the FirebaseUI sign-in started from the phone field to
     * onActivityResult.
     */
    private final int REQUEST_LOGIN = 1000;
    TextView phone_txt, mail, price, admin_phone;
    EditText trx_number;
    ProgressBar progressBar;
    String phone_number;
    LinearLayout vodafone_layout;
    ImageView vodafone_img, img_done;
    Button send_btn;
    SharedPreferences sharedPreferences_mail;
    /**
     * Holds the record built by the latest send_data call.
     */
    V_Cash_Model v_cash_model;

    /**
     * A framework AlertDialog, unlike the androidx builder used for the load error. It is kept as
     * a field so the close button listener can dismiss it.
     */
    android.app.AlertDialog done_alertDialog;

    @Override
    public void onBackPressed() {
        // A trimmed email longer than 3 characters just closes this screen. Anything else clears
        // the task and restarts Splash, which runs its routing checks again. Example: "a@b" has
        // length 3, so back goes to Splash.
        if (firebaseAuth.getCurrentUser().getEmail() != null) {
            if (firebaseAuth.getCurrentUser().getEmail().trim().length() > 3) {
                finish();
            } else {
                finishAffinity();
                startActivity(new Intent(V_Cash_Sub.this, Splash.class));
            }
        } else {
            finishAffinity();
            startActivity(new Intent(V_Cash_Sub.this, Splash.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__cash__sub);

        firebaseAuth = FirebaseAuth.getInstance();

        price = findViewById(R.id.price);
        mail = findViewById(R.id.mail);
        admin_phone = findViewById(R.id.admin_phone);
        phone_txt = findViewById(R.id.phone);
        trx_number = findViewById(R.id.trx_number);

        send_btn = findViewById(R.id.send_btn);
        progressBar = findViewById(R.id.progress);
        vodafone_layout = findViewById(R.id.vodafone_layout);
        vodafone_img = findViewById(R.id.vodafone_img);
        img_done = findViewById(R.id.img_done);

        sharedPreferences_mail = getSharedPreferences("shared_mail", MODE_PRIVATE);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);

        // send_btn and the mail text are filled in only when this load succeeds. send_data reads
        // the mail text back.
        getVodafoneCashData();

        sharedPreferences_phone_number = getSharedPreferences("sharedPrefs_phone_number", Context.MODE_PRIVATE);
        // The cached number, written by onActivityResult only after a successful Firestore update,
        // prefills the phone field.
        phone_number = sharedPreferences_phone_number.getString("sharedPrefs_phone_number", null);

        if (phone_number != null) {
            phone_txt.setText(phone_number);
        }

        // The field opens phone sign-in only when it holds fewer than 3 characters at creation, so
        // once a number is cached the field is not clickable on later visits. The check runs once,
        // so a number filled in by sign-in leaves the listener attached.
        if (phone_txt.getText().toString().trim().length() < 3) {
            phone_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<AuthUI.IdpConfig> providers = Arrays.asList(
                            new AuthUI.IdpConfig.PhoneBuilder().build());
                    AuthUI.SignInIntentBuilder authUI_builder = AuthUI.getInstance().createSignInIntentBuilder()
                            .setAvailableProviders(providers);
                    startActivityForResult(authUI_builder.build(), REQUEST_LOGIN);
                }
            });
        }

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-blank. The mail text is not checked here.
                if (trx_number.getText().toString().trim().isEmpty() || phone_txt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(V_Cash_Sub.this, "Please Complete all Data", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the write so repeated taps cannot send
                    // duplicates, and only the error path of send_data enables it again. The
                    // dialog is shown after send_data returns, which works because the completion
                    // callback runs later on the main thread.
                    send_btn.setEnabled(false);
                    send_data();
                    progressDialog.show();
                }
            }
        });
    }

    private void getVodafoneCashData() {
        db = FirebaseFirestore.getInstance();
        // Reads the fields cost_eg and admin_phone. send_btn is made visible only on the success
        // branch below.
        DocumentReference dataRef = db.document("Vodafone_Cash/vodafone");
        dataRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    String cost = documentSnapshot.getString("cost_eg");
                    String admin_phone_num = documentSnapshot.getString("admin_phone");
                    // getString returns null for a missing field, and string concatenation then
                    // shows it as the text null.
                    price.setText(cost + " جنيه مصري ");
                    admin_phone.setText(admin_phone_num);
                    progressBar.setVisibility(View.GONE);
                    vodafone_layout.setVisibility(View.VISIBLE);
                    vodafone_img.setVisibility(View.VISIBLE);
                    send_btn.setVisibility(View.VISIBLE);
                    mail.setText(sharedPreferences_mail.getString("shared_mail", null));
                } else {
                    progressBar.setVisibility(View.GONE);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(V_Cash_Sub.this);
                    builder.setMessage("Error Loading Page , Please Contact Admin.");
                    builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Shows the exception's toString text. The dialog used for a missing document is
                // not shown on this path.
                Toast.makeText(V_Cash_Sub.this, "" + e, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void send_data() {

        // Inverted timestamp as key, so newer requests sort first
        final Long inverted_time = 90000000000000L - System.currentTimeMillis();
        // Example: at time 1,000 the key is 89,999,999,999,000, and V_Cash_List subtracts it from
        // the same constant to get 1,000 back.
        final String timestamp = String.valueOf(inverted_time);
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("vodafone");
        // The transaction number is stored with a Vodafone_ prefix and the status starts as
        // pending. V_Cash_List colours only accepted and rejected.
        v_cash_model = new V_Cash_Model(mail.getText().toString().trim(), "Vodafone_" + trx_number.getText().toString().trim(), "pending", phone_txt.getText().toString().trim());
        // The completion listener runs once, on success or on failure, on the main thread.
        databaseReference.child(timestamp).setValue(v_cash_model, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                // Created for both outcomes but started only on success; released on error or once
                // played.
                final MediaPlayer audio_done = MediaPlayer.create(V_Cash_Sub.this, R.raw.alert_sound2);

                // On failure the user can retry: the button is enabled again and the entered data
                // stays in the fields.
                if (databaseError != null) {
                    audio_done.release();
                    send_btn.setEnabled(true);
                    progressDialog.dismiss();
                    Toast.makeText(V_Cash_Sub.this, "" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    audio_done.setOnCompletionListener(MediaPlayer::release);
                    audio_done.start();
                    progressDialog.dismiss();
                    img_done.setVisibility(View.VISIBLE);
                    // Hiding the button ends submission from this screen, and img_done marks the
                    // request as sent.
                    send_btn.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(V_Cash_Sub.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams")
                    View view = inflater.inflate(R.layout.layout_request_done, null);

                    TextView close_btn = view.findViewById(R.id.close_btn);

                    builder.setView(view);
                    done_alertDialog = builder.create();
                    done_alertDialog.show();
                    // Applied after show(). The dialog then closes only through close_btn.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the phone sign-in started from the phone field uses this request code.
        if (requestCode == REQUEST_LOGIN) {
            IdpResponse idpResponse = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // The field shows the verified number at once, before the Firestore write. The
                // number is cached in preferences only after that write succeeds, so a failed
                // write leaves it unsaved locally.
                phone_txt.setText(firebaseAuth.getCurrentUser().getPhoneNumber());

                progressDialog.show();

                db = FirebaseFirestore.getInstance();
                CollectionReference dataRef = db.collection("Users");

                Map<String, Object> phone = new HashMap<>();
                phone.put("Telephone", firebaseAuth.getCurrentUser().getPhoneNumber());
                // The Users document is keyed by the cached mail. SetOptions.merge adds or
                // replaces only the Telephone field and keeps the rest of the document.
                dataRef.document(sharedPreferences_mail.getString("shared_mail", null)).set(phone, SetOptions.merge())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                phone_txt.setText(firebaseAuth.getCurrentUser().getPhoneNumber());
                                SharedPreferences.Editor editor = sharedPreferences_phone_number.edit();
                                editor.putString("sharedPrefs_phone_number", firebaseAuth.getCurrentUser().getPhoneNumber());
                                editor.apply();
                                progressDialog.dismiss();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(V_Cash_Sub.this, "" + e, Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });
            } else {
                // A null response is reported as an unknown error. Every non-OK branch dismisses
                // the progress dialog, though it is shown only on the OK path.
                if (idpResponse == null) {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Unknown Error", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Error codes are checked in order: NO_NETWORK, then UNKNOWN_ERROR, then a generic
                // message for any other code.
                if (idpResponse.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {
                    progressDialog.dismiss();
                    Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (idpResponse.getError().getErrorCode() == ErrorCodes.UNKNOWN_ERROR) {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Unknown Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.dismiss();
                Toast.makeText(this, "Unknown Sign In Error !!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
