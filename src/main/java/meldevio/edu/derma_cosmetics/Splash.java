/*
 * Acts as the launch gate. It shows the app version, updates several timestamp and flag entries in
 * SharedPreferences, then after a 1.5 second delay routes to MainActivity, Sign_In or Contacting.
 * onCreate writes preference values that Go_Sign_In later reads, so the two must run in that
 * order. Go_Sign_In enforces a two-day sign-in window and a clock-rollback check against stored
 * times, records a device identifier, and makes the final routing choice inside a delayed
 * Runnable. All times in this class are stored as decimal strings of System.currentTimeMillis().
 */
package meldevio.edu.derma_cosmetics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import meldevio.edu.derma_cosmetics.Databases.Prep_Platform_Database;

public class Splash extends AppCompatActivity {
    private final int SPLASH_DISPLAY_LENGTH = 1500;
    TextView versionName;
    /**
     * Launch time captured once in onCreate. Go_Sign_In compares every stored time against this
     * single value instead of reading the clock again.
     */
    Long currentTime;
    SharedPreferences sharedPreferences_mail;
    SharedPreferences sharedPreferences_log_time;
    SharedPreferences sharedPreferences_prep_clean;
    SharedPreferences sharedPreferences_done_update;
    SharedPreferences sharedPreferences_last_log_time;
    SharedPreferences sharedPreferences_last_seen;
    SharedPreferences sharedPreferences_last_update;
    SharedPreferences sharedPreferences_lost_reminder;

    Prep_Platform_Database platform_database;
    FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        currentTime = System.currentTimeMillis();

        versionName = findViewById(R.id.version);
        versionName.setText(String.format("Version : %s", BuildConfig.VERSION_NAME));

        platform_database = new Prep_Platform_Database(this);

        firebaseAuth = FirebaseAuth.getInstance();
        sharedPreferences_mail = getSharedPreferences("shared_mail", Context.MODE_PRIVATE);
        sharedPreferences_log_time = getSharedPreferences("shared_log_time", Context.MODE_PRIVATE);
        sharedPreferences_prep_clean = getSharedPreferences("shared_clean", Context.MODE_PRIVATE);
        sharedPreferences_done_update = getSharedPreferences("shared_done_update", Context.MODE_PRIVATE);
        sharedPreferences_last_log_time = getSharedPreferences("shared_last_log_time", Context.MODE_PRIVATE);
        sharedPreferences_last_seen = getSharedPreferences("shared_last_seen", Context.MODE_PRIVATE);
        sharedPreferences_lost_reminder = getSharedPreferences("shared_lost_reminder", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor_last_seen = sharedPreferences_last_seen.edit();
        editor_last_seen.putString("shared_last_seen", String.valueOf(System.currentTimeMillis()));
        editor_last_seen.apply();

        // Passing null to putString removes the key, so the lost-reminder entry and the
        // done-update entry are cleared on every launch.
        SharedPreferences.Editor editor_lost_reminder = sharedPreferences_lost_reminder.edit();
        editor_lost_reminder.putString("shared_lost_reminder", null);
        editor_lost_reminder.apply();

        // Seeds the last-log time on first run. Go_Sign_In parses this value with Long.parseLong
        // whenever shared_log_time exists and the two-day test fails, and without this seed a null
        // would throw NumberFormatException there. apply() updates the in-memory value at once, so
        // that read sees it.
        if (sharedPreferences_last_log_time.getString("shared_last_log_time", null) == null) {
            SharedPreferences.Editor editor_last_log_time = sharedPreferences_last_log_time.edit();
            editor_last_log_time.putString("shared_last_log_time", String.valueOf(System.currentTimeMillis()));
            editor_last_log_time.apply();
        }

        SharedPreferences.Editor editor_done_update = sharedPreferences_done_update.edit();
        editor_done_update.putString("shared_done_update", null);
        editor_done_update.apply();

        Go_Sign_In();
    }

    private void Go_Sign_In() {

        // Sign out after two days, or when the clock appears to have been turned back
        if (sharedPreferences_log_time.getString("shared_log_time", null) != null) {
            // The window is 2*24*60*60*1000 = 172,800,000 ms, which fits in int arithmetic.
            // Example: a stored value of 1,000,000 with now at 173,900,000 gives 172,900,000,
            // which exceeds the window and signs out. The second test is true when now is earlier
            // than the last pass through the delayed Runnable.
            if ((currentTime - Long.parseLong(sharedPreferences_log_time.getString("shared_log_time", null)) > 2 * 24 * 60 * 60 * 1000) || (currentTime < Long.parseLong(sharedPreferences_last_log_time.getString("shared_last_log_time", null)))) {
                // Besides the Firebase sign-out, the cached mail is cleared so the later routing
                // check sends the user to Sign_In. The full name is set to a dot, the SILVER
                // marker is written, and the window restarts from now.
                firebaseAuth.signOut();
                SharedPreferences.Editor editor = getSharedPreferences("SILVER", MODE_PRIVATE).edit();
                editor.putString("SILVER", "SILVER");
                editor.apply();

                SharedPreferences.Editor editor_mail = sharedPreferences_mail.edit();
                editor_mail.putString("shared_mail", null);
                editor_mail.apply();

                SharedPreferences.Editor editor_fullname = getSharedPreferences("sharedPrefs_fullname", Context.MODE_PRIVATE).edit();
                editor_fullname.putString("sharedPrefs_fullname", ".");
                editor_fullname.apply();

                SharedPreferences.Editor editor_log_time = sharedPreferences_log_time.edit();
                editor_log_time.putString("shared_log_time", String.valueOf(currentTime));
                editor_log_time.apply();
            }
        } else {
            // On first launch no log time is stored, so the window starts now and the sign-out
            // rule can only apply from a later launch.
            SharedPreferences.Editor editor = sharedPreferences_log_time.edit();
            editor.putString("shared_log_time", String.valueOf(currentTime));
            editor.apply();
        }

        // Keeps a separate timestamp under shared_clean. It is reset to now when absent or when it
        // is more than 3209600000 ms older than now. This class only writes it.
        if (sharedPreferences_prep_clean.getString("shared_clean", null) != null) {
            if (currentTime - Long.parseLong(sharedPreferences_prep_clean.getString("shared_clean", null)) > 3209600000L) {
                SharedPreferences.Editor editor = sharedPreferences_prep_clean.edit();
                editor.putString("shared_clean", String.valueOf(currentTime));
                editor.apply();
            }
        } else {
            SharedPreferences.Editor editor = sharedPreferences_prep_clean.edit();
            editor.putString("shared_clean", String.valueOf(currentTime));
            editor.apply();
        }

        // Settings.Secure.getString can return null. The identifier is still built and stored,
        // with string concatenation rendering the missing part as the text null. The delayed
        // Runnable checks the null separately.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        final String phone_id_x = "productx" + "_" + Build.PRODUCT + "_" + deviceId;

        SharedPreferences.Editor editor = getSharedPreferences("sharedPrefs_device_id", Context.MODE_PRIVATE).edit();
        editor.putString(MainActivity.PHONE_ID, phone_id_x);
        editor.apply();

        // The Handler is created on the main thread in onCreate, so the Runnable runs there after
        // SPLASH_DISPLAY_LENGTH. By then the activity may be finishing, so each branch checks
        // isFinishing() before showing UI.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Without a device id the user cannot go on. The dialog is not cancelable, and its
                // only button opens Contacting.
                if (deviceId == null) {
                    if (isFinishing()) {
                        return;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
                    builder.setMessage("Error Code: Type Null , Please Contact Administrator");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Contact Admin",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Splash.this, Contacting.class);
                                    startActivity(intent);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    finish();
                                }
                            });
                    builder.show();
                } else {
                    // Refreshes the baseline for the clock-rollback test on the next launch. It is
                    // written before the isFinishing() check, so it updates even when routing is
                    // skipped.
                    SharedPreferences.Editor editor_last_log_time = sharedPreferences_last_log_time.edit();
                    editor_last_log_time.putString("shared_last_log_time", String.valueOf(System.currentTimeMillis()));
                    editor_last_log_time.apply();
                    if (isFinishing()) {
                        return;
                    }

                    // MainActivity is reached only when a mail is cached, a Firebase user exists,
                    // and that user's trimmed email has at least 3 characters. Every other case
                    // signs out and opens Sign_In. Example: a cached mail with user email "ab"
                    // fails the length test.
                    if ((sharedPreferences_mail.getString("shared_mail", null) != null) && (firebaseAuth.getCurrentUser() != null) && (firebaseAuth.getCurrentUser().getEmail() != null)) {
                        if (firebaseAuth.getCurrentUser().getEmail().trim().length() < 3) {
                            firebaseAuth.signOut();
                            Intent intent = new Intent(Splash.this, Sign_In.class);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        } else {
                            Intent intent = new Intent(Splash.this, MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }
                    } else {
                        firebaseAuth.signOut();
                        Intent intent = new Intent(Splash.this, Sign_In.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
