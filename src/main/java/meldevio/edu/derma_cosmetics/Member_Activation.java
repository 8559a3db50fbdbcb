package meldevio.edu.derma_cosmetics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Model.Users_Model;

/**
 * A single screen for one member, chosen by the "mail" extra. Every write it makes targets that
 * member's documents and never the signed-in admin's.
 */
public class Member_Activation extends AppCompatActivity {
    /**
     * member_layout stays hidden until load_member finds the member document. call_method and
     * whats_method are reassigned to views of a freshly inflated contact dialog on each phone tap.
     */
    LinearLayout member_layout,report_layout,call_method,whats_method,sms_method;
    ProgressDialog progressDialog;
    FirebaseAuth firebaseAuth;
    Users_Model users_model;
    /**
     * member_mail is the Firestore document id under Users and, with every '.' replaced by '%',
     * the Realtime Database key under Users_Mail. vodafone_cash_status and request_key come from
     * the Intent extras "status" and "key" and are null when the screen is opened without a
     * payment request.
     */
    String member_mail,vodafone_cash_status,request_key;
    /**
     * The first store holds the signed-in mail that gates every admin feature here. The other two
     * hold the email subject and body that the mail tap reuses and the mail long press edits.
     */
    SharedPreferences sharedPreferences_mail,sharedPreferences_msg_title,sharedPreferences_msg_cont;
    TextView member_name, gender,admin, activation_time, cost,trx_number,phone_txt,online_shopping_admin_txt,first_log, reject_btn, admin_btn,member_mail_txt,status, device_id;
    FirebaseFirestore db;
    ImageView fawry,paypal_image,vod_image;
    /**
     * Counts taps on the status label while it reads gold. Both backSilver_Unpaid and
     * backSilver_Paid increment this same counter, so taps made through one path count toward the
     * other.
     */
    Integer count=0;
    Button activation_btn;
    /**
     * Shared alert sound played after several successful writes. Some handlers create their own
     * local player instead.
     */
    MediaPlayer mp;
    ProgressBar progressBar;
    /**
     * paid becomes "TRUE" when load_member finds GOLD with a FAWRY, PAY_PAL or VOD admin value, or
     * after update_member succeeds. It selects which downgrade path a status tap takes. The two
     * online-shopping values stay null when the member document lacks them.
     */
    String paid="false",online_shopping_company,online_shopping_admin;
    /**
     * Kept as fields so nested callbacks can close them. update_member closes fawry_alertDialog,
     * the submit button closes msg_alertDialog, and a successful setAdmin_ closes
     * online_shopping_admin_dialog.
     */
    AlertDialog fawry_alertDialog,msg_alertDialog,online_shopping_admin_dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_activation);
        db = FirebaseFirestore.getInstance();
        sharedPreferences_mail  = getSharedPreferences("shared_mail",MODE_PRIVATE);
        firebaseAuth = FirebaseAuth.getInstance();
        // Not cancelable, so the admin cannot interact with the screen during a write. Every
        // success and failure callback below dismisses it.
        progressDialog = new ProgressDialog(Member_Activation.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        member_layout = findViewById(R.id.member_layout);
        progressBar = findViewById(R.id.progress);
        member_name = findViewById(R.id.member_name);
        gender = findViewById(R.id.gender);
        admin = findViewById(R.id.admin);
        activation_time = findViewById(R.id.activation_time);
        cost = findViewById(R.id.cost);
        reject_btn = findViewById(R.id.reject_btn);
        admin_btn = findViewById(R.id.admin_btn);
        phone_txt = findViewById(R.id.phone);
        online_shopping_admin_txt = findViewById(R.id.online_shopping_admin);
        fawry = findViewById(R.id.fawry_image);
        paypal_image = findViewById(R.id.paypal_image);
        vod_image = findViewById(R.id.vod_image);
        member_mail_txt = findViewById(R.id.member_mail);
        member_mail_txt.setPaintFlags(member_mail_txt.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        status  = findViewById(R.id.status);
        device_id  = findViewById(R.id.device_id);
        first_log  = findViewById(R.id.first_log_time);
        trx_number = findViewById(R.id.trx_number);
        activation_btn = findViewById(R.id.activation_btn);
        // A non-null "status" marks a screen opened from a payment request. In load_member,
        // "pending" reveals the reject button and any other value hides both reject and
        // activation.
        vodafone_cash_status = getIntent().getStringExtra("status");
        request_key = getIntent().getStringExtra("key");
        member_mail = getIntent().getStringExtra("mail");
        sharedPreferences_msg_title = getSharedPreferences("shared_msg_title", Context.MODE_PRIVATE);
        sharedPreferences_msg_cont = getSharedPreferences("shared_msg_cont", Context.MODE_PRIVATE);
        mp = MediaPlayer.create(Member_Activation.this, R.raw.alert_sound2);
        phone_txt.setPaintFlags(phone_txt.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        // A tap inflates a new two-option dialog each time. Each option starts its intent and then
        // dismisses the dialog.
        phone_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getLayoutInflater().inflate(R.layout.contact_methods_layout,null);
                call_method = view.findViewById(R.id.call_method);
                whats_method = view.findViewById(R.id.whatsApp_method);
                AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(Member_Activation.this);
                alertDialog_builder.setView(view);
                AlertDialog alertDialog = alertDialog_builder.create();
                call_method.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call_final();
                        alertDialog.dismiss();
                    }
                });
                whats_method.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        whats_final();
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
            }
        });
        // Only the three fixed admin mails get past this point. For a missing or different mail
        // the activity finishes and returns before any listener is attached. load_member runs
        // asynchronously, so the listeners below are attached before the member data arrives.
        if (sharedPreferences_mail.getString("shared_mail",null)!= null) {
            if ((sharedPreferences_mail.getString("shared_mail",null).equals("admin.one@mail.example")) || ((sharedPreferences_mail.getString("shared_mail",null).equals("admin.two@mail.example"))) || (sharedPreferences_mail.getString("shared_mail", null).equals("admin.three@mail.example"))) {
                load_member();
            } else {
                finish();
                return;
            }
        }
        else{
            finish();
            return;
        }
        // Only the first two admin mails get the online-shopping admin button and the phone reset.
        // The third admin can still activate, reject and reset the device id.
        if ((sharedPreferences_mail.getString("shared_mail",null).equals("admin.one@mail.example")) || (sharedPreferences_mail.getString("shared_mail",null).equals("admin.two@mail.example"))){
            admin_btn.setVisibility(View.VISIBLE);
            admin_btn.setEnabled(true);
        }
        if ((sharedPreferences_mail.getString("shared_mail",null).equals("admin.one@mail.example")) || (sharedPreferences_mail.getString("shared_mail",null).equals("admin.two@mail.example"))) {
            phone_txt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    androidx.appcompat.app.AlertDialog.Builder AlertDialog_builder = new androidx.appcompat.app.AlertDialog.Builder(Member_Activation.this);
                    AlertDialog_builder.setMessage("Reset Phone Number");
                    AlertDialog_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            progressDialog.show();
                            CollectionReference users_reference = db.collection("Users");
                            Map<String, Object> phone_map = new HashMap<>();
                            phone_map.put("Telephone", "");
                            // SetOptions.merge overwrites only Telephone with an empty string and
                            // keeps every other field of the member document. The label is cleared
                            // only after the write succeeds.
                            users_reference.document(member_mail).set(phone_map, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    phone_txt.setText("");
                                    progressDialog.dismiss();
                                    mp.start();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Member_Activation.this, "" + e, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    AlertDialog_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog_builder.show();
                    return true;
                }
            });
        }

        // Opens the spinner dialog that reads online_shopping_admin and online_shopping_company,
        // so it reflects whatever load_member stored in those fields.
        admin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAdmin_dialog();
            }
        });
        // Builds a send chooser addressed to the displayed mail, which equals member_mail once
        // load_member succeeds. The saved subject and body are added only when they exist, so a
        // first-time send opens with both empty.
        member_mail_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Send email", "");
                String[] TO = {member_mail_txt.getText().toString().trim()};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                if (sharedPreferences_msg_title.getString("shared_msg_title",null)!= null) {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, sharedPreferences_msg_title.getString("shared_msg_title",null));
                }
                if (sharedPreferences_msg_cont.getString("shared_msg_cont",null)!=null) {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, sharedPreferences_msg_cont.getString("shared_msg_cont",null));
                }
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                // createChooser throws ActivityNotFoundException when nothing can handle the
                // intent; it is caught here and reported with a toast instead of crashing.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    Log.i("Finished sending email", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Member_Activation.this,
                            "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Long press edits the stored subject and body. The dialog is prefilled from the saved
        // values, and submitting trims both, stores them with apply() (asynchronous disk write)
        // and uses them on the next tap.
        member_mail_txt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Member_Activation.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.layout_send_mail, null);
                EditText msg_title = view.findViewById(R.id.msg_title);
                EditText msg_cont = view.findViewById(R.id.msg_cont);
                Button submit_btn = view.findViewById(R.id.submit_btn_msg);
                if (sharedPreferences_msg_title.getString("shared_msg_title",null)!= null) {
                    msg_title.setText(sharedPreferences_msg_title.getString("shared_msg_title",null));
                }
                if (sharedPreferences_msg_cont.getString("shared_msg_cont",null)!= null) {
                    msg_cont.setText(sharedPreferences_msg_cont.getString("shared_msg_cont",null));
                }
                builder.setView(view);
                msg_alertDialog = builder.create();
                msg_alertDialog.show();
                submit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sharedPreferences_msg_title.edit();
                        editor.putString("shared_msg_title",msg_title.getText().toString().trim());
                        editor.apply();
                        SharedPreferences.Editor editor2 = sharedPreferences_msg_cont.edit();
                        editor2.putString("shared_msg_cont",msg_cont.getText().toString().trim());
                        editor2.apply();
                        msg_alertDialog.dismiss();
                        Toast.makeText(Member_Activation.this,"mail txt set successfully",Toast.LENGTH_SHORT).show();
                    }
                });
                return true;
            }
        });
        // Rejection asks for confirmation and then writes "rejected" through
        // update_activation_request, which finishes this activity on success. The key is read
        // again from the Intent, the same value held in request_key.
        reject_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.appcompat.app.AlertDialog.Builder AlertDialog_builder = new androidx.appcompat.app.AlertDialog.Builder(Member_Activation.this);
                AlertDialog_builder.setMessage("Reject this request ?");
                AlertDialog_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shown before the write starts; update_activation_request dismisses it in
                        // both its success and failure callbacks.
                        progressDialog.show();
                        update_activation_request(getIntent().getStringExtra("key"),"rejected");
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog_builder.show();
            }
        });
        // The device-id reset is wired only for the three admins, and the same test is repeated
        // inside the handler. Two of the checks read the FirebaseAuth user's mail and one reads
        // the saved preference, so both must agree with the gate above.
        if ((firebaseAuth.getCurrentUser().getEmail().equals("admin.one@mail.example")) || (sharedPreferences_mail.getString("shared_mail",null).equals("admin.two@mail.example")) || (firebaseAuth.getCurrentUser().getEmail().equals("admin.three@mail.example"))) {
            device_id.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if ((firebaseAuth.getCurrentUser().getEmail().equals("admin.one@mail.example")) || (sharedPreferences_mail.getString("shared_mail",null).equals("admin.two@mail.example")) || (firebaseAuth.getCurrentUser().getEmail().equals("admin.three@mail.example"))) {
                        // Local player, separate from the field mp, started only after the
                        // Phone_Id write succeeds.
                        MediaPlayer mp = MediaPlayer.create(Member_Activation.this, R.raw.alert_sound2);
                        androidx.appcompat.app.AlertDialog.Builder AlertDialog_builder = new androidx.appcompat.app.AlertDialog.Builder(Member_Activation.this);
                        AlertDialog_builder.setMessage("Reset Device ID ??");
                        AlertDialog_builder.setCancelable(false);
                        AlertDialog_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                progressDialog.show();
                                CollectionReference users_reference = db.collection("Users");
                                Map<String, Object> phone_id_map = new HashMap<>();
                                phone_id_map.put("Phone_Id", "");
                                // A merge write that clears only Phone_Id. The label is emptied
                                // only on success, so a failed write leaves the old id shown along
                                // with the error toast.
                                users_reference.document(member_mail).set(phone_id_map, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        device_id.setText("");
                                        progressDialog.dismiss();
                                        mp.start();
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        progressDialog.dismiss();
                                        Toast.makeText(Member_Activation.this, "" + e, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                        AlertDialog_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.dismiss();
                            }
                        });
                        AlertDialog_builder.show();
                    }
                    // Returning false leaves the long press unconsumed; no click listener is set
                    // on device_id here.
                    return false;
                }
            });
        }
        // Opens a payment-method chooser. Each option calls update_member with a code that is
        // stored as the member's Admin value and shown as an icon or text on the next load.
        activation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Member_Activation.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.layout_fawry_vs_admin,null);
                LinearLayout vod_layout = view.findViewById(R.id.vod_layout);
                LinearLayout paypal_ = view.findViewById(R.id.paypal_layout);
                LinearLayout admin_layout = view.findViewById(R.id.admin_layout);
                builder.setView(view);
                fawry_alertDialog = builder.create();
                fawry_alertDialog.show();
                // For a screen opened from a payment request, this hides the fawry image view on
                // the main screen and the admin option in the dialog, leaving only the vod and
                // paypal options.
                if (vodafone_cash_status != null) {
                    fawry.setVisibility(View.GONE);
                    admin_layout.setVisibility(View.GONE);
                }
                vod_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        update_member("VOD");
                    }
                });
                paypal_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        update_member("PAY_PAL");
                    }
                });
                admin_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first two admin mails record "ADMIN_ONE" and the third records
                        // "ADMIN_THREE". The gate in onCreate guarantees the saved mail is one of
                        // the three, so exactly one branch writes.
                        if ((sharedPreferences_mail.getString("shared_mail",null).equals("admin.one@mail.example") || (sharedPreferences_mail.getString("shared_mail",null).equals("admin.two@mail.example")))) {
                            update_member("ADMIN_ONE");
                        }
                        else{
                            if ((sharedPreferences_mail.getString("shared_mail",null).equals("admin.three@mail.example"))) {
                                update_member("ADMIN_THREE");
                            }
                        }
                    }
                });
            }
        });
        // Both downgrade paths act only while the label reads gold. paid decides which path runs:
        // unpaid activations use the 40-tap path and paid ones the 50-tap path.
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(paid.equals("TRUE"))){
                backSilver_Unpaid();
                }
                else {
                    backSilver_Paid();

                }

            }
        });
    }

    /**
     * Spinner positions are read as 0 for no choice, 1 for "TRUE" and 2 for "FALSE". The dialog is
     * prefilled from the values load_member kept, and saving goes through setAdmin_.
     */
    private void setAdmin_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Member_Activation.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_admin_set,null);
        Spinner admin_set = view.findViewById(R.id.admin);
        EditText company_set = view.findViewById(R.id.admin_comp);
        TextView save_btn = view.findViewById(R.id.save_btn);
        builder.setView(view);
        online_shopping_admin_dialog = builder.create();
        online_shopping_admin_dialog.show();
        admin_set.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Save stays invisible while the placeholder is selected, and the click handler
                // below repeats the same check.
                if (position == 0){
                    save_btn.setVisibility(View.INVISIBLE);
                }
                else{
                    save_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (online_shopping_company != null) {
            company_set.setText(online_shopping_company);
        }
        // Maps the stored flag onto the spinner. For example, "FALSE" selects position 2, while
        // any other non-null text selects 0 and so hides save. A null flag leaves the spinner at
        // its default selection.
        if (online_shopping_admin != null) {
            if (online_shopping_admin.equals("TRUE")){
                admin_set.setSelection(1);
            }
            else if (online_shopping_admin.equals("FALSE")){
                admin_set.setSelection(2);
            }
            else{
                admin_set.setSelection(0);
            }
        }
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 1 requires a non-empty trimmed company name. Position 2 writes "FALSE"
                // with an empty company, which clears any company already stored.
                if (admin_set.getSelectedItemPosition() == 0){
                    Toast.makeText(Member_Activation.this,"please set admin first",Toast.LENGTH_SHORT).show();
                }
                else{
                    if (admin_set.getSelectedItemPosition() == 1){
                        if (company_set.getText().toString().trim().isEmpty()){
                            Toast.makeText(Member_Activation.this,"please set company first",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            setAdmin_("TRUE",company_set.getText().toString().trim());
                        }
                    }
                    else{
                        setAdmin_("FALSE","");
                    }
                }
            }
        });
    }

    /**
     * Merges the two online-shopping fields into Users/<member_mail>. On success it closes the
     * spinner dialog and plays the sound. The local online_shopping_* fields and their label are
     * not updated here, so reopening the dialog shows the values from the last load.
     */
    private void setAdmin_(String admin_true, String online_shopping_company_) {
        progressDialog.show();
        CollectionReference users_reference = db.collection("Users");
        Map<String, Object> online_shopping_map = new HashMap<>();
        online_shopping_map.put("online_shopping_admin", admin_true);
        online_shopping_map.put("online_shopping_company", online_shopping_company_);
        users_reference.document(member_mail).set(online_shopping_map, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialog.dismiss();
                online_shopping_admin_dialog.dismiss();
                mp.start();
                Toast.makeText(Member_Activation.this,"Done",Toast.LENGTH_LONG).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                progressDialog.dismiss();
                Toast.makeText(Member_Activation.this, "" + e, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Shared by reject and accept. updateChildren changes only the status child under
     * vodafone/<key> and leaves the other children of that request untouched. On success it
     * dismisses the progress dialog opened by the caller, plays a sound and closes the screen.
     */
    private void update_activation_request(String key, String accepted_or_rejected) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        MediaPlayer mp = MediaPlayer.create(Member_Activation.this, R.raw.alert_sound2);
        // The node path is built directly from the key. A null key produces the path
        // "vodafone/null", so callers pass request_key only after checking it.
        DatabaseReference notifications_dbReference = database.getReference("vodafone/"+key);
        Map<String, Object> notificationMap = new HashMap<>();
        notificationMap.put("status",accepted_or_rejected);
        notifications_dbReference.updateChildren(notificationMap).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Hidden before finish(), so nothing can trigger a second write while the activity
                // is closing.
                activation_btn.setVisibility(View.INVISIBLE);
                progressDialog.dismiss();
                mp.start();
                finish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                progressDialog.dismiss();
                Toast.makeText(Member_Activation.this,""+e,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows a confirmation whose wording depends on the payment code. Confirming writes Status
     * GOLD, Admin and Activation_Time to Firestore, then admin and status to the Realtime
     * Database, and then closes out the activation request if there is one.
     */
    private void update_member(String admin) {
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        // Gives a two-digit day, two-digit month and four-digit year joined by dashes. The date is
        // taken when the confirmation is built, not when Yes is pressed.
        SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
        String todayString = inFormat.format(currentTime);

        androidx.appcompat.app.AlertDialog.Builder AlertDialog_builder = new androidx.appcompat.app.AlertDialog.Builder(Member_Activation.this);
        if (admin.equals("PAY_PAL")) {
            AlertDialog_builder.setMessage("Set This Member as Gold Member by Paypal ???");
        }
        else
        if (admin.equals("VOD")) {
            AlertDialog_builder.setMessage("Set This Member as Gold Member by Vodafone ???");
        }
        else{
            AlertDialog_builder.setMessage("Set This Member as Gold Member ??");
        }
        AlertDialog_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                // update_member is reached only from an option inside the payment chooser, so
                // fawry_alertDialog has already been created when this runs.
                fawry_alertDialog.dismiss();
                progressDialog.show();
                CollectionReference users_reference = db.collection("Users");
                Map<String, Object> admin_map = new HashMap<>();
                admin_map.put("Admin", admin);
                admin_map.put("Status", "GOLD");
                admin_map.put("Activation_Time", todayString);
                // The Realtime Database write below starts only inside this success callback. If
                // that second write fails, Firestore already holds GOLD while Users_Mail keeps its
                // old status, and the screen shows only the error toast.
                users_reference.document(member_mail).set(admin_map, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Realtime Database keys may not contain '.'
                        String email = member_mail.replace(".", "%");
                        // For example, "x.y" becomes "x%y"; every dot is replaced, not just the
                        // first.
                        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                        DatabaseReference users_references = firebaseDatabase.getReference("Users_Mail/"+email);
                        Map<String, Object> admin_map = new HashMap<>();
                        admin_map.put("admin", admin);
                        admin_map.put("status", "GOLD");
                        // updateChildren changes only the admin and status children of the
                        // member's node and keeps any other children it holds.
                        users_references.updateChildren(admin_map).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // With a request key, the progress dialog is dismissed and the
                                // sound played inside update_activation_request, which then
                                // finishes the activity. Without a key, both happen here and the
                                // screen stays open.
                                if (request_key != null){
                                    update_activation_request(request_key,"accepted");
                                }
                                else{
                                    progressDialog.dismiss();
                                    mp.start();
                                }
                                activation_btn.setVisibility(View.INVISIBLE);
                                status.setText("Gold");
                                status.setTextColor(getResources().getColor(R.color.white));
                                status.setBackground(getResources().getDrawable(R.drawable.rounded_gold));
                                // Routes any later status tap to backSilver_Paid, matching what
                                // load_member would decide for a member with a payment code.
                                paid  = "TRUE";
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                progressDialog.dismiss();
                                Toast.makeText(Member_Activation.this, "" + e, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        progressDialog.dismiss();
                        Toast.makeText(Member_Activation.this, "" + e, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // Closes both the confirmation and the payment chooser, so the admin returns straight to
        // the member screen.
        AlertDialog_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                dialog.dismiss();
                fawry_alertDialog.dismiss();
            }
        });
        AlertDialog_builder.show();
    }

    /**
     * Reads Users/<member_mail> once. The progress bar stays until success or failure, and
     * member_layout becomes visible only when the document exists. A missing document shows a
     * toast and leaves the spinner running.
     */
    private void load_member() {
        db.document("Users/"+member_mail).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()){
                    // The transaction label is filled only from the "rec_number" extra, never from
                    // the member document.
                    if (getIntent().getStringExtra("rec_number") != null){
                        trx_number.setText(getIntent().getStringExtra("rec_number"));
                    }
                    // "pending" reveals reject. Any other non-null status hides reject and
                    // activation, but the GOLD or Silver branch further down sets activation_btn
                    // visibility again, so for a non-GOLD member it ends up visible.
                    if (vodafone_cash_status != null) {
                    if (vodafone_cash_status.equals("pending")){
                            reject_btn.setVisibility(View.VISIBLE);
                    } else{
                        reject_btn.setVisibility(View.INVISIBLE);
                        activation_btn.setVisibility(View.INVISIBLE);
                    }
                    }
                    String status_ = documentSnapshot.getString("Status");
                    gender.setText(documentSnapshot.getString("Gender"));
                    activation_time.setText(documentSnapshot.getString("Activation_Time"));
                    String first_name = documentSnapshot.getString("First_Name");
                    String last_name = documentSnapshot.getString("Last_Name");
                    if (documentSnapshot.getString("Cost") != null) {
                        cost.setText(documentSnapshot.getString("Cost"));
                    }
                    if (documentSnapshot.getString("Phone_Id") != null) {
                        device_id.setText(documentSnapshot.getString("Phone_Id"));
                    }
                    if (documentSnapshot.getString("First_Log") != null) {
                        first_log.setText(documentSnapshot.getString("First_Log"));
                    }
                    // Both values are kept for setAdmin_dialog. The label concatenates them, so
                    // with both absent it reads "null_null", and with only the flag "TRUE" it
                    // reads "TRUE_null".
                    if (documentSnapshot.getString("online_shopping_admin") != null) {
                        online_shopping_admin  = documentSnapshot.getString("online_shopping_admin");
                    }
                    if (documentSnapshot.getString("online_shopping_company") != null) {
                        online_shopping_company  = documentSnapshot.getString("online_shopping_company");
                    }
                    online_shopping_admin_txt.setText(online_shopping_admin+"_"+online_shopping_company);
                    if (documentSnapshot.getString("Full_Name") != null) {
                        member_name.setText(documentSnapshot.getString("Full_Name"));
                    }
                    if (documentSnapshot.getString("Telephone") != null) {
                        phone_txt.setText(documentSnapshot.getString("Telephone"));
                    }
                    // For GOLD, the values FAWRY, PAY_PAL and VOD each reveal their icon and set
                    // paid to "TRUE". Any other Admin value, such as "ADMIN_ONE", is shown as text
                    // and leaves paid at "false". equals() is called on Admin directly, so a GOLD
                    // document is expected to carry that field.
                    if ((status_ != null) && (status_.equals("GOLD"))) {
                        if (documentSnapshot.getString("Admin").equals("FAWRY")) {
                            fawry.setVisibility(View.VISIBLE);
                            paid = "TRUE";
                        }
                        else if (documentSnapshot.getString("Admin").equals("PAY_PAL")) {
                            paypal_image.setVisibility(View.VISIBLE);
                            paid = "TRUE";

                        } else if (documentSnapshot.getString("Admin").equals("VOD")) {
                            vod_image.setVisibility(View.VISIBLE);
                            paid = "TRUE";
                        } else {
                            admin.setText(documentSnapshot.getString("Admin"));
                        }
                        status.setText("Gold");
                        status.setTextColor(getResources().getColor(R.color.white));
                        status.setBackground(getResources().getDrawable(R.drawable.rounded_gold));
                        activation_btn.setVisibility(View.INVISIBLE);
                    }
                    else{
                        // Any status other than GOLD, including a missing one, is shown as Silver
                        // and enables activation.
                        status.setText("Silver");
                        status.setTextColor(getResources().getColor(R.color.lightgray));
                        status.setBackground(null);
                        activation_btn.setVisibility(View.VISIBLE);
                    }
                    member_mail_txt.setText(member_mail);
                    progressBar.setVisibility(View.GONE);
                    member_layout.setVisibility(View.VISIBLE);
                }
                else{
                    Toast.makeText(Member_Activation.this,"This Member Not Present  ",Toast.LENGTH_LONG).show();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Offline failures are detected only by the word "offline" in the exception
                // message. Every other failure shows the raw exception text.
                if (e.getMessage().toLowerCase().contains("offline")) {
                    Toast.makeText(Member_Activation.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Member_Activation.this, "" + e, Toast.LENGTH_LONG).show();
                }
                // The spinner is hidden on failure, but member_layout stays hidden, so the admin
                // sees an empty screen.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Downgrade path for members whose activation was not a payment code. It requires the gold
     * label and one of the three admins, and counts each tap. On the 40th tap the dialog opens and
     * count resets to 1, so the next dialog needs 39 more taps.
     */
    private void backSilver_Unpaid() {
        if ((status.getText().toString().toLowerCase().trim().equals("gold"))){
            if ((firebaseAuth.getCurrentUser().getEmail().equals("admin.one@mail.example"))
                    || (sharedPreferences_mail.getString("shared_mail",null).equals("admin.two@mail.example"))
                    || (firebaseAuth.getCurrentUser().getEmail().equals("admin.three@mail.example"))) {
                // the downgrade dialog only appears after repeated taps on the status
                count = count + 1;
                if (count == 40) {
                    count = 1;
                    Long tsLong = System.currentTimeMillis();
                    MediaPlayer mp = MediaPlayer.create(Member_Activation.this, R.raw.alert_sound2);
                    androidx.appcompat.app.AlertDialog.Builder AlertDialog_builder = new androidx.appcompat.app.AlertDialog.Builder(Member_Activation.this);
                    AlertDialog_builder.setMessage("Back This Member to Silver  ??");
                    AlertDialog_builder.setCancelable(false);
                    AlertDialog_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            progressDialog.show();
                            CollectionReference users_reference = db.collection("Users");
                            Map<String, Object> status_map = new HashMap<>();
                            status_map.put("Status", "SILVER");
                            // The merge write changes only Status to SILVER. Admin and
                            // Activation_Time stay in the document.
                            users_reference.document(member_mail).set(status_map, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    String email = member_mail.replace(".", "%");
                                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                                    DatabaseReference users_references = firebaseDatabase.getReference("Users_Mail");
                                    // setValue replaces the whole Users_Mail/<encoded mail> node
                                    // with this object. That differs from update_member, which
                                    // updates only two children, so any other child of the node is
                                    // removed.
                                    users_model = new Users_Model("n", member_mail, "SILVER");
                                    users_references.child(email).setValue(users_model, new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(DatabaseError error, DatabaseReference ref) {
                                            // The completion listener reports failure through a
                                            // non-null error rather than an exception. The label
                                            // changes only when the error is null.
                                            if (error != null) {
                                                progressDialog.dismiss();
                                                Toast.makeText(Member_Activation.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                progressDialog.dismiss();
                                                mp.start();
                                                activation_btn.setVisibility(View.VISIBLE);
                                                // After this the label reads "SILVER", so further
                                                // taps fail the gold check and do nothing until the
                                                // member is upgraded again.
                                                status.setText("SILVER");
                                                status.setTextColor(getResources().getColor(R.color.lightgray));
                                                status.setBackground(null);
                                            }
                                        }
                                    });
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Member_Activation.this, "" + e, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    // The dialog is not cancelable, so "No" is the only way out. count is not
                    // reset here, so the tap count continues from 1.
                    AlertDialog_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    AlertDialog_builder.show();
                }
            }
        }
    }
    /**
     * Downgrade path for members activated by a payment code. Only the first and third admin
     * mails, read from the FirebaseAuth user, pass the check. The dialog opens when the shared
     * counter equals exactly 50, and taps already counted by backSilver_Unpaid count toward it.
     */
    private void backSilver_Paid() {
        if ((status.getText().toString().toLowerCase().trim().equals("gold"))){
            if ((firebaseAuth.getCurrentUser().getEmail().equals("admin.one@mail.example"))
                    || (firebaseAuth.getCurrentUser().getEmail().equals("admin.three@mail.example"))) {
                count = count + 1;
                if (count == 50) {
                    Long tsLong = System.currentTimeMillis();
                    MediaPlayer mp = MediaPlayer.create(Member_Activation.this, R.raw.alert_sound2);
                    androidx.appcompat.app.AlertDialog.Builder AlertDialog_builder = new androidx.appcompat.app.AlertDialog.Builder(Member_Activation.this);
                    AlertDialog_builder.setMessage("Back This Member to Silver  ??");
                    AlertDialog_builder.setCancelable(false);
                    AlertDialog_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            progressDialog.show();
                            CollectionReference users_reference = db.collection("Users");
                            Map<String, Object> status_map = new HashMap<>();
                            status_map.put("Status", "SILVER");
                            // Same two-step write as the unpaid path: merge Status SILVER into
                            // Firestore, then replace the Users_Mail node.
                            users_reference.document(member_mail).set(status_map, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    String email = member_mail.replace(".", "%");
                                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                                    DatabaseReference users_references = firebaseDatabase.getReference("Users_Mail");
                                    users_model = new Users_Model("n", member_mail, "SILVER");
                                    users_references.child(email).setValue(users_model, new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(DatabaseError error, DatabaseReference ref) {
                                            if (error != null) {
                                                progressDialog.dismiss();
                                                Toast.makeText(Member_Activation.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                progressDialog.dismiss();
                                                mp.start();
                                                activation_btn.setVisibility(View.VISIBLE);
                                                status.setText("SILVER");
                                                status.setTextColor(getResources().getColor(R.color.lightgray));
                                                status.setBackground(null);
                                            }
                                        }
                                    });
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Member_Activation.this, "" + e, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    AlertDialog_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    AlertDialog_builder.show();
                }
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so it needs
     * no call permission. An empty phone label gives a bare "tel:" URI.
     */
    private void call_final() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phone_txt.getText().toString().trim()));
        startActivity(intent);
    }

    /**
     * Appends the displayed phone number, unencoded, as the phone query parameter of the URL.
     */
    private void whats_final() {
        String url = "https://api.whatsapp.com/send?phone="+phone_txt.getText().toString().trim();
        PackageManager packageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            // Checks that the app's package is installed before starting the view intent. If the
            // package is missing, NameNotFoundException skips startActivity and shows a toast
            // instead.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(Member_Activation.this, "WhatsApp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
