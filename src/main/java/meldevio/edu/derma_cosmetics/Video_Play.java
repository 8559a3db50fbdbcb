package meldevio.edu.derma_cosmetics;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import meldevio.edu.derma_cosmetics.Model.Company_Model;

/**
 * Plays one lesson of the course. Course opens it with extra "name", the lesson's title (its
 * SubCategory); the lesson is found in Realtime Database "Course" and its video link is the
 * lesson's Image field, which Course itself does not show (Company is its thumbnail).
 */
public class Video_Play extends AppCompatActivity {
    VideoView video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video__play);
        video = findViewById(R.id.video);
        video.setMediaController(new MediaController(this));
        final String name = getIntent().getStringExtra("name");
        FirebaseDatabase.getInstance().getReference().child("Course")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        for (DataSnapshot lesson : snapshot.getChildren()) {
                            Company_Model model = lesson.getValue(Company_Model.class);
                            if (name != null && name.equals(model.getSubCategory()) && model.getImage() != null) {
                                video.setVideoURI(Uri.parse(model.getImage()));
                                video.start();
                                return;
                            }
                        }
                        Toast.makeText(Video_Play.this, "This video is not available now", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
}
