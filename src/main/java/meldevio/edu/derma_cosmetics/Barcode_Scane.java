/*
 * Activity that only inflates the barcode scan layout; no views are bound and no other logic runs
 * here.
 */
package meldevio.edu.derma_cosmetics;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class Barcode_Scane extends AppCompatActivity {


    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode__scane);


    }
}
