/*
 * Screen that only inflates its PDF layout; its fields are declared but never set here.
 */
package meldevio.edu.derma_cosmetics;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Pdf_View extends AppCompatActivity {
    public String samplePDF;
    ProgressDialog mProgressDialog;
    public Context context;
    public static final int PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE = 123;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf__view);


    }
}
