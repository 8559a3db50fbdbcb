/*
 * Edits the member's name and gender. The form is prefilled from the extras Member_Card sends, and
 * the email comes from the current Firebase user. On save the input is validated and Full_Name and
 * Gender are merged into Users/<email> in Firestore. On success a sound plays, the name is cached
 * under sharedPrefs_fullname for Member_Card's onPostResume, and the activity finishes.
 */
package meldevio.edu.derma_cosmetics;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

public class Member_Info_Edite extends AppCompatActivity  {
    FirebaseAuth firebaseAuth;
    FirebaseFirestore db;
    TextView mail, status;
    EditText fullName;
    Spinner gender;
    Button activate_btn, save_btn;
    ProgressDialog progressDialog;
    /**
     * Same preference file and key that Member_Card reads back in onPostResume.
     */
    SharedPreferences sharedPreferences_full_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member__info__edite);

        fullName=findViewById(R.id.full_name);
        mail=findViewById(R.id.mail);
        status=findViewById(R.id.status);
        gender=findViewById(R.id.gender);
        activate_btn=findViewById(R.id.activate_btn);
        save_btn=findViewById(R.id.save_btn);
        db=FirebaseFirestore.getInstance();
        firebaseAuth=FirebaseAuth.getInstance();
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        sharedPreferences_full_name = getSharedPreferences("sharedPrefs_fullname", MODE_PRIVATE);

        fullName.setText(getIntent().getStringExtra("full_name"));
        // The gender extra is required, because equals is called on it directly. Female selects
        // position 2 and any other value, including an empty string, selects 1; position 0 is the
        // one Save_member_data rejects.
        if (getIntent().getStringExtra("gender").equals("Female")) {
            gender.setSelection(2);
        } else {
            gender.setSelection(1);
        }

        // Requires a signed-in user; this displayed email is later trimmed and used as the
        // document id that the save writes to.
        mail.setText(firebaseAuth.getCurrentUser().getEmail());

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot start another write while one is pending. The
                // failure listener and the incomplete-fields message enable it again.
                save_btn.setEnabled(false);
                Save_member_data();
            }
        });
    }

    private void Save_member_data() {
        // Valid only when the trimmed name is non-empty and the spinner is off position 0; for
        // example a name of "   " trims to empty and is rejected.
        if(!fullName.getText().toString().trim().isEmpty() && gender.getSelectedItemPosition() != 0){
            // Created before the write so that the success listener can play it and the failure
            // listener can release it.
            final MediaPlayer mp = MediaPlayer.create(Member_Info_Edite.this, R.raw.alert_sound2);
            progressDialog.show();
            CollectionReference reference = db.collection("Users");
            Map<String, String> map = new HashMap<>();
            map.put("Full_Name", fullName.getText().toString().trim());
            map.put("Gender",gender.getSelectedItem().toString().trim());
            // The merge keeps the document's other fields, such as the Status and Activation_Time
            // that Member_Card reads, and creates the document if it is absent.
            reference.document(mail.getText().toString().trim()).set(map,SetOptions.merge())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // Released when playback completes, which can be after finish has
                            // closed the activity.
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                            progressDialog.dismiss();
                            SharedPreferences.Editor editor = sharedPreferences_full_name.edit();
                            // Caches the same trimmed name just written; Member_Card fetches only
                            // in onCreate, so this is what updates its name on return.
                            editor.putString("sharedPrefs_fullname", fullName.getText().toString().trim());
                            // apply writes to disk asynchronously, but the in-memory value is
                            // already visible to Member_Card's getString when it resumes.
                            editor.apply();
                            finish();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Playback never started on this path, so the player is freed here.
                            mp.release();
                            save_btn.setEnabled(true);
                            progressDialog.dismiss();
                            Toast.makeText(Member_Info_Edite.this, ""+e, Toast.LENGTH_LONG).show();
                        }
                    });

        }else{
            save_btn.setEnabled(true);
            Toast.makeText(Member_Info_Edite.this, "Please Complete All Field(s)",Toast.LENGTH_SHORT).show();
        }
    }


}
