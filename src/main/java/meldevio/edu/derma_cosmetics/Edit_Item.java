/*
 * Lets a user whose saved mail passes Common.isAdmin edit an item's name, uses, benefits and
 * results, which arrive as intent extras, and saves them to the Firestore Items collection.
 * onCreate fills the fields, hides the screen for other users and wires the save button to a
 * confirmation dialog. Save_changes merges the four fields into the document named by the shown
 * item id. On success it renames the realtime database child with the same id, if there is one. A
 * progress dialog stays up until a callback ends the chain with a sound, tick image and snackbar,
 * or a toast with the error.
 */
package meldevio.edu.derma_cosmetics;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Common.Common;

public class Edit_Item extends AppCompatActivity {
    Button save_btn;
    TextView item_id;
    EditText item_name;
    EditText benefits;
    EditText uses;
    EditText result;
    ImageView done_image;
    /**
     * Account mail read from the shared_mail preferences; it is null when none has been saved and
     * is passed as is to Common.isAdmin.
     */
    String mail;
    FirebaseFirestore db;
    SharedPreferences sharedPreferences_mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit__item);
        db = FirebaseFirestore.getInstance();
        save_btn = findViewById(R.id.save_btn);
        item_name = findViewById(R.id.item_name);
        item_id = findViewById(R.id.item_id);
        benefits = findViewById(R.id.benefits);
        uses = findViewById(R.id.uses);
        result = findViewById(R.id.result);
        done_image = findViewById(R.id.done_image);

        // A missing extra gives null, which setText shows as empty text; an empty name, uses,
        // benefits or result then blocks saving, since every one of them must be non-blank.
        item_id.setText(getIntent().getStringExtra("ItemId"));
        item_name.setText(getIntent().getStringExtra("product_name"));
        benefits.setText(getIntent().getStringExtra("benefits"));
        uses.setText(getIntent().getStringExtra("uses"));
        result.setText(getIntent().getStringExtra("result"));

        sharedPreferences_mail = getSharedPreferences("shared_mail", MODE_PRIVATE);

        // Each long text field gets its own scroller, scroll bar and movement method, so text
        // beyond the visible lines can be scrolled inside the field.
        benefits.setScroller(new Scroller(this));
        benefits.setVerticalScrollBarEnabled(true);
        benefits.setMovementMethod(new ScrollingMovementMethod());
        uses.setScroller(new Scroller(this));
        uses.setVerticalScrollBarEnabled(true);
        uses.setMovementMethod(new ScrollingMovementMethod());
        result.setScroller(new Scroller(this));
        result.setVerticalScrollBarEnabled(true);
        result.setMovementMethod(new ScrollingMovementMethod());

        mail = sharedPreferences_mail.getString("shared_mail", null);
        // For any other result every view is hidden and finish is called; finish only closes the
        // activity after onCreate returns, so the click listener below is still attached.
        if (Common.isAdmin(mail)) {
            item_name.setVisibility(View.VISIBLE);
        } else {
            item_name.setVisibility(View.GONE);
            item_id.setVisibility(View.GONE);
            save_btn.setVisibility(View.GONE);
            benefits.setVisibility(View.GONE);
            uses.setVisibility(View.GONE);
            result.setVisibility(View.GONE);
            done_image.setVisibility(View.GONE);
            finish();
        }

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four text fields must hold something besides whitespace; if one
                // field, for example uses, holds only spaces, the toast is shown and nothing is
                // written.
                if (!item_name.getText().toString().trim().isEmpty() && !benefits.getText().toString().trim().isEmpty()
                        && !uses.getText().toString().trim().isEmpty() && !result.getText().toString().trim().isEmpty()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Edit_Item.this);
                    alert.setTitle("Save Changes !!!");
                    alert.setIcon(getResources().getDrawable(R.drawable.ic_save));
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only the Yes button starts the write; No just closes the dialog.
                            Save_changes();
                        }
                    });
                    alert.setNegativeButton("no", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                } else {
                    Toast.makeText(Edit_Item.this, "Please Complete all fields first", Toast.LENGTH_LONG).show();
                }

            }
        });


    }

    /**
     * Writes in two steps, first to Firestore and then to the realtime database, each started from
     * the success callback of the step before, and reports once the last step finishes.
     */
    private void Save_changes() {
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        // Not cancellable, so the back button cannot close it; each callback below dismisses it,
        // and it stays up until the chain succeeds or fails.
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Created before the write but started only on the two success paths.
        MediaPlayer mp = MediaPlayer.create(Edit_Item.this, R.raw.alert_sound2);
        CollectionReference itemRef = db.collection("Items");

        // Values are trimmed before saving; the keys here are capitalised, while the realtime
        // database below stores the name under itemName.
        Map<String, Object> item = new HashMap<>();
        item.put("ItemName", item_name.getText().toString().trim());
        item.put("Uses", uses.getText().toString().trim());
        item.put("Benefits", benefits.getText().toString().trim());
        item.put("Results", result.getText().toString().trim());

        // The document id is the trimmed text of the item id view, and merge changes only these
        // four fields, leaving any other fields of the document as they were.
        itemRef.document(item_id.getText().toString().trim())
                .set(item, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                // Keep the item name in the realtime database in step, if the item is stored there
                final DatabaseReference databaseReference_items;
                databaseReference_items = FirebaseDatabase.getInstance().getReference("Items");
                // Reads the whole Items node once to learn whether a child with this id exists.
                databaseReference_items.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // When the child exists, only its itemName value is replaced, and the
                        // success feedback waits for that write to complete.
                        if (dataSnapshot.hasChild(item_id.getText().toString().trim())) {
                            databaseReference_items.child(item_id.getText().toString().trim())
                                    .child("itemName").setValue(item_name.getText().toString().trim(), new DatabaseReference.CompletionListener() {
                                @Override
                                public void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref) {
                                    if (error != null) {
                                        progressDialog.dismiss();
                                        Toast.makeText(Edit_Item.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                                    } else {
                                        done_image.setVisibility(View.VISIBLE);
                                        progressDialog.dismiss();
                                        mp.start();
                                        // The message is the untrimmed id followed by two spaces,
                                        // so id A7 gives "A7  Updated Successfully".
                                        Snackbar.make(findViewById(android.R.id.content), item_id.getText().toString() + "" + "  " + "Updated Successfully", Snackbar.LENGTH_SHORT).show();

                                    }
                                }
                            });
                        } else {
                            // An item missing from the realtime database still counts as saved,
                            // because the Firestore write has already succeeded.
                            done_image.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                            mp.start();
                            Snackbar.make(findViewById(android.R.id.content), item_id.getText().toString() + "" + "  " + "Updated Successfully", Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // If the read is cancelled, the Firestore document keeps the new values
                        // but the realtime name is left unchanged.
                        progressDialog.dismiss();
                        Toast.makeText(Edit_Item.this, "" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // When the Firestore write fails, the realtime database is not touched and the
                // exception's message is shown.
                progressDialog.dismiss();
                Toast.makeText(Edit_Item.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
