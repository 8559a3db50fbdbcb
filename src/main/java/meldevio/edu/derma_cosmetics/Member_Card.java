/*
 * Shows the signed-in member's card. It reads the email saved in the shared_mail preferences,
 * fetches the Firestore document Users/<mail>, and fills in the name, gender, email and paid or
 * unpaid state. It then swaps the progress bar for the scrolling content. The edit button passes
 * the on-screen name and gender to Member_Info_Edite, and onPostResume then shows the name cached
 * there. Tapping the activation text opens the payment bottom sheet, and the profile image opens
 * Admin_page only when Common.isAdmin accepts the mail.
 */
package meldevio.edu.derma_cosmetics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.ViewHolder.Select_Payment_Bottom_Sheet;

public class Member_Card extends AppCompatActivity implements Select_Payment_Bottom_Sheet.BottomSheetListener {
    FirebaseFirestore db;
    ImageView profile_image;
    TextView full_name, gender, member_mail, act_date, activation, account_type;
    SharedPreferences sharedPreferences_mail, sharedPreferences_full_name;
    /**
     * Read once in onCreate from the shared_mail preferences, and used both as the Firestore
     * document id under Users and as the input to the admin check; it is null when nothing was
     * saved.
     */
    String mail;
    FloatingActionButton edit_btn;
    NestedScrollView nestedScrollView;
    ProgressBar progressBar;
    Common common;
    LinearLayout account_layout,act_layout ;
    int times=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member__card);

        db = FirebaseFirestore.getInstance();
        profile_image = findViewById(R.id.profile_image);
        edit_btn=findViewById(R.id.btnedit);
        full_name = findViewById(R.id.member_name);
        gender = findViewById(R.id.gender);
        member_mail = findViewById(R.id.member_mail);
        act_date = findViewById(R.id.act_date);
        full_name = findViewById(R.id.member_name);
        activation = findViewById(R.id.activation);
        account_type = findViewById(R.id.account_type);
        account_layout = findViewById(R.id.account_layout);
        nestedScrollView = findViewById(R.id.nestedScrollView);

        sharedPreferences_mail = getSharedPreferences("shared_mail", MODE_PRIVATE);
        sharedPreferences_full_name = getSharedPreferences("sharedPrefs_fullname", MODE_PRIVATE);
        // The key matches the file name; with no saved value mail is null, no fetch starts, and
        // the listener that hides the progress bar and shows the scroll view never runs.
        mail = sharedPreferences_mail.getString("shared_mail", null);
        act_layout=findViewById(R.id.act_layout);

        progressBar = findViewById(R.id.progressbar);

        if (mail != null) {
            load_member_data();
        } else {
            Toast.makeText(Member_Card.this, "There is a problem to load your data", Toast.LENGTH_LONG).show();
        }

        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Member_Card.this, Member_Info_Edite.class);
                // These are the values currently on screen, not fresh Firestore ones;
                // Member_Info_Edite reads both extras and compares the gender one with "Female" to
                // pick its spinner position.
                intent.putExtra("full_name",full_name.getText().toString().trim());
                intent.putExtra("gender",gender.getText().toString().trim());
                startActivity(intent);
            }
        });

        activation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Select_Payment_Bottom_Sheet bottom_sheet = new Select_Payment_Bottom_Sheet();
                bottom_sheet.show(getSupportFragmentManager(), "bottom_sheet");
            }
        });
        // The image is enabled only for admin mails, and the click listener is attached only in
        // that case, so for other users a tap does nothing.
        profile_image.setEnabled(Common.isAdmin(mail));
        if (Common.isAdmin(mail)) {
            profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Member_Card.this, Admin_page.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Reads Users/<mail> once, with two success listeners on the same task: one fills the fields
     * from the document, the other trims gender and reveals the content. A failure only shows a
     * toast.
     */
    private void load_member_data() {
        db.document("Users/" + mail).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    if (documentSnapshot.getString("Full_Name") != null) {
                        full_name.setText(documentSnapshot.getString("Full_Name"));
                    }
                    // Gender is set unconditionally; a missing field gives null, which the
                    // TextView shows as empty text.
                    gender.setText(documentSnapshot.getString("Gender"));
                    // The email shown comes from the preferences, not from the document.
                    member_mail.setText(sharedPreferences_mail.getString("shared_mail", null));
                    String status = documentSnapshot.getString("Status");
                    String act_time = documentSnapshot.getString("Activation_Time");
                    // Only the exact string GOLD counts as paid; null, any other value or another
                    // case falls to Unpaid, so Status "gold" shows Unpaid and the activation link.
                    if ("GOLD".equals(status)) {
                        account_type.setText("Paid");
                        account_type.setBackground(getResources().getDrawable(R.drawable.rounded_gold));
                        activation.setVisibility(View.GONE);
                        act_layout.setVisibility(View.VISIBLE);
                        // Activation_Time may be missing, which leaves the date blank while its
                        // row is still visible.
                        act_date.setText(act_time);
                    } else {
                        account_type.setText("Unpaid");
                        account_type.setBackground(getResources().getDrawable(R.drawable.rounded_silver));
                        // Unpaid accounts keep the activation text visible so its click listener
                        // can open the payment sheet.
                        activation.setVisibility(View.VISIBLE);
                        act_layout.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(Member_Card.this, "There is a problem to load your data", Toast.LENGTH_LONG).show();
                }
            }
        })
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // This runs on any successful read, including when the document does not
                        // exist, so the content is revealed in that case too; the gender text is
                        // rewritten without surrounding spaces.
                        gender.setText(gender.getText().toString().trim());
                        nestedScrollView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The toast shows the exception's toString (class name and message); the
                        // progress bar and the hidden scroll view are left as they were.
                        Toast.makeText(Member_Card.this, "" + e, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * This also runs after onCreate and after returning from Member_Info_Edite. It shows the
     * cached name saved there right away. A missing key keeps the name already shown. A later fetch
     * result replaces it only when Full_Name exists.
     */
    @Override
    protected void onPostResume() {
        full_name.setText(sharedPreferences_full_name.getString("sharedPrefs_fullname",full_name.getText().toString()));

        super.onPostResume();
    }

    @Override
    public void onButtonClicked() {

    }
}
