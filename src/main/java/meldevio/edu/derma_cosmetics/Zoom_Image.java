package meldevio.edu.derma_cosmetics;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows the image at the link in extra "image" full screen; two fingers zoom it in and out. A
 * missing link ("Null" or empty) shows the placeholder.
 */
public class Zoom_Image extends AppCompatActivity {
    ImageView zoom_image;
    float scale = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom__image);
        zoom_image = findViewById(R.id.zoom_image);
        String image = getIntent().getStringExtra("image");
        if (image == null || image.trim().isEmpty() || image.equals("Null"))
            Picasso.get().load(R.drawable.image_icon_black).into(zoom_image);
        else
            Picasso.get().load(image).into(zoom_image);

        final ScaleGestureDetector zoom = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Between the image's own size and five times it.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
                zoom_image.setScaleX(scale);
                zoom_image.setScaleY(scale);
                return true;
            }
        });
        zoom_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return zoom.onTouchEvent(event);
            }
        });
    }
}
