/*
 * Screen that only inflates its phone authentication layout.
 */
package meldevio.edu.derma_cosmetics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Phone_Authentication extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone__authentication);
    }
}
