/*
 * Contact screen that underlines the contact labels and makes each row open an external app, using
 * the text currently shown in its label. Phone rows open the dialer. WhatsApp rows open a chat
 * link, chosen by whether the WhatsApp package is installed. Mail rows open a chooser for a send
 * intent addressed to the shown address, and the social row opens a fixed page through the system.
 * Two helpers work out a child view's offset and smoothly scroll a ScrollView to it.
 */
package meldevio.edu.derma_cosmetics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

public class Contacting extends AppCompatActivity {
    /**
     * The label text is the data source: clicks read numbers and addresses from these views at
     * click time, so changing the layout text changes where taps lead.
     */
    TextView phone_amr, mail_amr, facebook, whats_amr, phone_meldevio, mail_meldevio, whats_meldevio, data_amr, data_meldevio;
    String mail, failed_status;
    LinearLayout layout_facebook, layout_whats_amr, layout_mail_amr, layout_phone_amr, layout_whats_meldevio, layout_mail_meldevio, layout_phone_meldevio;
    NestedScrollView nestedScrollView;
    int times = 0;

    SharedPreferences sharedPreferences_mail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacting);

        phone_amr = findViewById(R.id.phone_amr);
        mail_amr = findViewById(R.id.mail_amr);
        whats_amr = findViewById(R.id.whats_amr);

        phone_meldevio = findViewById(R.id.phone_meldevio);
        mail_meldevio = findViewById(R.id.mail_meldevio);
        whats_meldevio = findViewById(R.id.whats_meldevio);

        facebook = findViewById(R.id.facebook);

        nestedScrollView = findViewById(R.id.nestedScrollView);

        failed_status = getIntent().getStringExtra("failed_2");

        data_amr = findViewById(R.id.data_amr);
        data_meldevio = findViewById(R.id.data_meldevio);

        layout_phone_amr = findViewById(R.id.layout_phone_amr);
        layout_mail_amr = findViewById(R.id.layout_mail_amr);
        layout_whats_amr = findViewById(R.id.layout_whats_amr);
        layout_phone_meldevio = findViewById(R.id.layout_phone_meldevio);
        layout_mail_meldevio = findViewById(R.id.layout_mail_meldevio);
        layout_whats_meldevio = findViewById(R.id.layout_whats_meldevio);
        layout_facebook = findViewById(R.id.layout_facebook);

        // OR-ing the flag adds an underline while keeping whatever paint flags are already set on
        // the view.
        phone_amr.setPaintFlags(phone_amr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        whats_amr.setPaintFlags(whats_amr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mail_amr.setPaintFlags(mail_amr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        phone_meldevio.setPaintFlags(phone_meldevio.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        whats_meldevio.setPaintFlags(whats_meldevio.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mail_meldevio.setPaintFlags(mail_meldevio.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        facebook.setPaintFlags(facebook.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        sharedPreferences_mail = getSharedPreferences("shared_mail", Context.MODE_PRIVATE);

        // Holds the stored address, or null when none has been saved.
        mail = sharedPreferences_mail.getString("shared_mail", null);


        layout_whats_amr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown number is trimmed and appended as the phone parameter; its format is
                // passed through unchanged.
                String url = "https://api.whatsapp.com/send?phone=" + phone_amr.getText().toString().trim();

                PackageManager pm = getPackageManager();
                try {
                    // Used only as an installed check. getPackageInfo throws NameNotFoundException
                    // when the WhatsApp package is absent, which sends control to the wa.me link
                    // instead.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    // Fallback for devices without the app. ACTION_VIEW lets the system pick a
                    // handler for the https link.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + phone_amr.getText().toString().trim()));
                    startActivity(i);
                }
            }
        });
        layout_whats_meldevio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the other WhatsApp row, but reading the second phone label.
                String url = "https://api.whatsapp.com/send?phone=" + phone_meldevio.getText().toString().trim();

                PackageManager pm = getPackageManager();
                try {
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + phone_meldevio.getText().toString().trim()));
                    startActivity(i);
                }
            }
        });


        layout_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed page through whichever app handles the https link.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleAppPage/"));
                startActivity(i);
            }
        });


        layout_mail_amr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Send email", "");

                // EXTRA_EMAIL takes an array of recipients; here it holds only the single shown
                // address.
                String[] TO = {mail_amr.getText().toString().trim()};

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                // Per the Intent API, setType clears the data set by setData, so apps are matched
                // on the text/plain type when the chooser is built.
                emailIntent.setType("text/plain");


                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

                try {
                    // createChooser makes the user pick an app each time. If nothing can handle
                    // the send intent, ActivityNotFoundException is caught and a toast is shown.
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    Log.i("Finished sending email", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Contacting.this,
                            "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        layout_mail_meldevio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Send email", "");

                // Same as the other mail row, addressed to the second shown address.
                String[] TO = {mail_meldevio.getText().toString().trim()};

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");


                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    Log.i("Finished sending email", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Contacting.this,
                            "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_phone_amr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only fills the number into the dialer and the user places the call,
                // so no call permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_amr.getText().toString().trim()));
                startActivity(i);

            }
        });

        layout_phone_meldevio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_meldevio.getText().toString().trim()));
                startActivity(i);

            }
        });
    }

    /**
     * Scrolls vertically to the y offset gathered by getDeepChildOffset; smoothScrollTo(0, y) also
     * moves the horizontal position to 0.
     */
    private void scrollToView(final ScrollView scrollViewParent, final View view) {
        // Get deep child offset.
        Point childOffset = new Point();
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);

        // Scroll to child.
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }
    /**
     * Adds the child's offset within its parent to the accumulated offset.
     *
     * @param mainParent        The main scroll view holding the target view.
     * @param parent            The current parent view to get offset.
     * @param child             The target view to scroll to.
     * @param accumulatedOffset Aggregates child offset for scroll-to.
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset)
    {
        // The parent must be a ViewGroup; any other ViewParent makes this cast throw
        // ClassCastException.
        ViewGroup parentGroup = (ViewGroup) parent;
        // getLeft and getTop are relative to the direct parent, so a child whose top is 120 pixels
        // adds 120 to y.
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();

        // Stops once the parent is the scroll view itself, where the accumulated offset is the
        // scroll target.
        if (parentGroup.equals(mainParent)) {
            return;
        }
    }

}
