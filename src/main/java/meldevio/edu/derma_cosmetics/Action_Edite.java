/*
 * Lets an admin edit one ingredient entry of a product and write it back to Firestore. onCreate
 * fills the fields from the launching Intent's extras and closes the screen when the stored mail
 * fails Common.isAdmin. The save button asks for confirmation, then Save_changes merges three
 * ingredient-numbered fields into the product's document in the Items collection. The Edite field
 * links saving and back navigation: it stays null until a save succeeds, and while it is null,
 * back press asks before leaving.
 */
package meldevio.edu.derma_cosmetics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Common.Common;

public class Action_Edite extends AppCompatActivity {


    TextView product_name;

    EditText ingr_name, action_title, action;
    FirebaseFirestore db;
    /**
     * Edite is null until a save succeeds and then becomes "Done"; onBackPressed reads it.
     * product_number selects the Firestore document and ingr_number the suffix of the field names
     * written.
     */
    String product_number, ingr_number, Edite;
    ImageView done_image;
    Button save_btn;
    SharedPreferences sharedPreferences_mail;
    String mail;


    @Override
    public void onBackPressed() {
        // Once a save has succeeded the screen closes at once; before that, back asks for
        // confirmation so unsaved edits are not dropped without a prompt.
        if (Edite != null) {
            finish();
        } else {
            backPressAlert();
        }
    }

    private void backPressAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Leave the Page !!!!!!");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action__edite);


        db = FirebaseFirestore.getInstance();


        product_name = findViewById(R.id.product_name);

        ingr_name = findViewById(R.id.ingr_name);
        action_title = findViewById(R.id.address);
        action = findViewById(R.id.action);
        done_image = findViewById(R.id.done_image);
        save_btn = findViewById(R.id.save_btn);


        // A missing extra gives null here; product_number is later used as the document id in
        // Save_changes.
        product_number = getIntent().getStringExtra("Product_Number");
        ingr_number = getIntent().getStringExtra("Ingr_Number");

        product_name.setText(getIntent().getStringExtra("Product_Name"));
        ingr_name.setText(getIntent().getStringExtra("Ingr_Name"));
        // The Address extra fills action_title, which is saved under the Action_Title_ key.
        action_title.setText(getIntent().getStringExtra("Address"));
        action.setText(getIntent().getStringExtra("Action"));

        // Admin Control
        sharedPreferences_mail = getSharedPreferences("shared_mail", Context.MODE_PRIVATE);
        // mail is null when nothing is stored under shared_mail, and Common.isAdmin decides with
        // whatever value is read. For non-admins the edit controls are hidden and the activity is
        // finished; finish() does not return early, so the rest of onCreate still runs.
        mail = sharedPreferences_mail.getString("shared_mail", null);
        if (Common.isAdmin(mail)) {
            product_name.setVisibility(View.VISIBLE);
        } else {
            product_name.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
            save_btn.setVisibility(View.GONE);
            done_image.setVisibility(View.GONE);
            finish();
        }


        // Saving runs only after the user confirms in the dialog; choosing no just dismisses it.
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Action_Edite.this);
                alertDialogBuilder.setTitle("Save Changes !!!");
                alertDialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_save));
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Save_changes();
                    }
                });

                alertDialogBuilder.setNegativeButton("no", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        });
    }

    private void Save_changes() {
        // The progress dialog cannot be cancelled, and both listeners dismiss it, so the user
        // cannot act while the write is pending. The sound is created up front and played only on
        // success.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final MediaPlayer mp = MediaPlayer.create(this, R.raw.alert_sound2);

        CollectionReference ref = db.collection("Items");
        Map<String, Object> collection = new HashMap<>();

        // The keys carry the ingredient number as a suffix, so one product document holds many
        // ingredients. With ingr_number "3" this writes Ing_3, Action_Title_3 and Action_3. Each
        // value is trimmed.
        collection.put("Ing_" + ingr_number, ingr_name.getText().toString().trim());
        collection.put("Action_Title_" + ingr_number, action_title.getText().toString().trim());
        collection.put("Action_" + ingr_number, action.getText().toString().trim());


        // SetOptions.merge() writes only these three keys and keeps the document's other fields,
        // creating the document if it does not exist yet.
        ref.document(product_number)
                .set(collection, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // On success the save button is hidden and disabled so the same edit is
                        // not sent again, and Edite is set so back closes without asking.
                        done_image.setVisibility(View.VISIBLE);
                        save_btn.setEnabled(false);
                        save_btn.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        Edite = "Done";
                        mp.start();
                        Snackbar.make(findViewById(android.R.id.content), ingr_name.getText().toString() + "  Updated Successfully", Snackbar.LENGTH_LONG).show();


                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure the form and Edite stay unchanged, so the user can try again.
                        progressDialog.dismiss();
                        Toast.makeText(Action_Edite.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
