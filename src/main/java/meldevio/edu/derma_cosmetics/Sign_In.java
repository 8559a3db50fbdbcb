/*
 * Signs a user in through Google or Facebook, turns the provider token into a Firebase credential,
 * and then uses Firestore records keyed by email to decide the user's tier before opening
 * MainActivity. A click disables both sign-in buttons and shows the waiting dialog. The provider
 * result arrives in onActivityResult for Google or in the Facebook callback, and both feed
 * firebaseAuthWithCredential. That method checks a minimum-version document and then calls
 * checkUser. checkUser creates the user record, fills a missing name, binds a GOLD account to this
 * device's stored phone id, or continues as SILVER; the two write helpers call checkUser again
 * once their write succeeds. The mail and full_name fields carry state between these asynchronous
 * callbacks, and the result is saved to several SharedPreferences files.
 */
package meldevio.edu.derma_cosmetics;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import dmax.dialog.SpotsDialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Users_Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loader callbacks read the device owner's profile email addresses, and
 * OnConnectionFailedListener is needed because the Google client is auto-managed with this
 * activity as its listener.
 */
public class Sign_In extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,GoogleApiClient.OnConnectionFailedListener{
    GoogleApiClient mGoogleApiclient;
    /**
     * Request code passed to startActivityForResult for the Google picker; onActivityResult
     * compares against it to tell the Google result apart from the Facebook one.
     */
    private static final int PERMISSION_SIGN_IN= 9999;
    SignInButton signInButton_google;
    FirebaseAuth firebaseAuth;
    /**
     * mail is the Firestore document id under Users and the source of the Realtime Database key,
     * so every later step depends on it being set by the auth success handler first.
     */
    String mail,full_name,deviceId;
    Button fb_btn;
    CallbackManager callbackManager;
    TextView versionName;
    /**
     * waiting_dialog is a non-cancelable spinner shown on each sign-in click; each branch that
     * ends the attempt must dismiss it or the screen stays blocked.
     */
    AlertDialog success_alertDialog,waiting_dialog;
    SharedPreferences sharedPreferences_full_name;
    SharedPreferences sharedPreferences_mail,sharedPreferences_phone_id,sharedPreferences_phone_number;
    FirebaseFirestore db;
    Users_Model users_model;
    /**
     * Set only when the Users document has online_shopping_admin equal to "TRUE"; company then
     * holds online_shopping_company.
     */
    boolean admin=false;
    String company;
    /**
     * Holds the "payment_result" intent extra; any non-null value, whatever its content, triggers
     * the success dialog in onCreate.
     */
    String success;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook SDK receives every activity result through the callback manager, which then
        // invokes the FacebookCallback registered on the button click; Google results are handled
        // separately below.
        callbackManager.onActivityResult(requestCode,resultCode,data);

        if (requestCode==PERMISSION_SIGN_IN)
        {
            // The Google picker's result is read from the returned intent; a cancelled picker also
            // arrives here and takes the failure branch.
            GoogleSignInResult result= Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess())
            {
                GoogleSignInAccount account=result.getSignInAccount();
                // The ID token is available only because configureGoogleSignIn requested it with
                // the web client id; Firebase needs it to build the Google credential.
                String idToken =account.getIdToken();
                AuthCredential credential= GoogleAuthProvider.getCredential(idToken,null);
                firebaseAuthWithCredential(credential);
            }
            else
            {
                // Undoes the click-time state: hides the spinner and re-enables both provider
                // buttons so the user can try again.
                waiting_dialog.dismiss();
                signInButton_google.setEnabled(true);
                fb_btn.setEnabled(true);
                Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void firebaseAuthWithCredential(AuthCredential credential) {

        // Shared by both providers: signs into Firebase and, on success, reads the email and
        // display name that the later Firestore steps use.
        firebaseAuth.signInWithCredential(credential)
                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                       mail=authResult.getUser().getEmail();
                       full_name=authResult.getUser().getDisplayName();
                        // Without an email there is no key for the Users document, so the flow
                        // stops here and shows an explanation instead.
                        if (mail!=null)
                        {
                            db=FirebaseFirestore.getInstance();
                            // A single settings document holds the lowest build allowed to sign
                            // in; if the document is absent, the check is skipped and checkUser
                            // runs directly.
                            db.collection("Sec")
                                    .document("00_Last_Stable_Version")
                                    .get()
                                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                        @Override
                                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                                            if (documentSnapshot.exists())
                                            {
                                                // 61 is this build's version number
                                                if (61>=Integer.parseInt(documentSnapshot.getString("Last_Stable_Version_Number")))
                                                {
                                                    checkUser();
                                                }
                                                else
                                                {
                                                    // In this branch the sign-in buttons stay disabled
                                                    // and the dialog cannot be cancelled, so the user's
                                                    // only action is Update.
                                                    waiting_dialog.dismiss();
                                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Sign_In.this);
                                                    builder.setMessage("There is an Urgent Update for our app , please update first to continue....");
                                                    builder.setCancelable(false);

                                                    builder.setPositiveButton(
                                                            "Update",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {

                                                                    // Opens the store listing; if no app can handle the
                                                                    // view intent, the exception text is shown instead
                                                                    // of crashing.
                                                                    try {
                                                                        Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=meldevio.edu.derma_cosmetics"));
                                                                        startActivity(intent);

                                                                    }
                                                                    catch (ActivityNotFoundException i)
                                                                    {
                                                                        Toast.makeText(Sign_In.this, ""+i, Toast.LENGTH_LONG).show();
                                                                        i.printStackTrace();
                                                                    }


                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                    androidx.appcompat.app.AlertDialog alert = builder.create();
                                                    alert.show();
                                                }
                                            }
                                            else
                                            {
                                                checkUser();
                                            }
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // Reading the version document failed, so the attempt
                                            // ends: both buttons come back and the error message
                                            // is shown.
                                            signInButton_google.setEnabled(true);
                                            fb_btn.setEnabled(true);
                                            waiting_dialog.dismiss();
                                            Toast.makeText(Sign_In.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                        }
                        else
                        {
                            waiting_dialog.dismiss();
                            signInButton_google.setEnabled(true);
                            // The Facebook button is disabled and hidden, which leaves Google as
                            // the only sign-in choice on this screen.
                            fb_btn.setEnabled(false);
                            fb_btn.setVisibility(View.GONE);
                            waiting_dialog.dismiss();
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Sign_In.this);
                            builder.setMessage("Your facebook account does not have email , please update you account or login using google account.");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("Contact admin", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Contacting is a separate screen reached from each error
                                    // dialog that offers "Contact admin".
                                    Intent intent=new Intent(Sign_In.this,Contacting.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The button state is reset before the message is inspected, so every branch below
                // starts from a usable screen unless it hides the Facebook button again.
                waiting_dialog.dismiss();
                signInButton_google.setEnabled(true);
                fb_btn.setEnabled(true);
                // Branch is chosen by matching Firebase's message text: this phrase means the
                // email is already linked to another provider, so Facebook is hidden and the user
                // is sent back to Google.
                if (e.getMessage().contains("different sign-in credentials")) {

                    waiting_dialog.dismiss();
                    fb_btn.setEnabled(false);
                    fb_btn.setVisibility(View.GONE);

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Sign_In.this);
                    builder.setMessage("This mail already signed by google before, Please sign-in again using google. If you have any problem, contact admin");

                    builder.setPositiveButton("Back", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Contact admin", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent=new Intent(Sign_In.this,Contacting.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
                else if (e.getMessage().contains("An internal error has occurred") && e.getMessage().contains("DOCTYPE"))
                {
                    waiting_dialog.dismiss();
                    fb_btn.setEnabled(false);
                    fb_btn.setVisibility(View.GONE);

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Sign_In.this);
                    builder.setMessage("You may need to use VPN application first to continue. If you have any problem, contact admin");

                    builder.setPositiveButton("Back", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Contact admin", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent=new Intent(Sign_In.this,Contacting.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                else {
                    Toast.makeText(Sign_In.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        versionName=findViewById(R.id.version);
        versionName.setText("Version : 0.6.1");
        // The device's ANDROID_ID is kept in deviceId; the phone binding below uses the id stored
        // in preferences instead.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        success=getIntent().getStringExtra("payment_result");
        // The success dialog is built from its own layout only, so it can be shown before the
        // other fields are initialised.
        if (success!=null)
        {
            alert_success();
        }
        // File names and keys are the same strings, so each preference is read back with
        // getSharedPreferences(name) and then getString(name).
        sharedPreferences_mail=getSharedPreferences("shared_mail",MODE_PRIVATE);
        sharedPreferences_phone_id=getSharedPreferences("sharedPrefs_device_id",MODE_PRIVATE);
        sharedPreferences_full_name=getSharedPreferences("sharedPrefs_fullname",MODE_PRIVATE);
        sharedPreferences_phone_number=getSharedPreferences("sharedPrefs_phone_number",MODE_PRIVATE);
        signInButton_google=findViewById(R.id.google_sign_in);
        signInButton_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any Facebook session is logged out first, so a Google attempt does not run while
                // a Facebook session is still active.
                LoginManager.getInstance().logOut();
                signInButton_google.setEnabled(false);
                fb_btn.setEnabled(false);
                waiting_dialog.show();
                signIn_google();
            }
        });
        // The Google client must be built before any click, since signIn_google asks it for the
        // picker intent.
        configureGoogleSignIn();
        firebaseAuth=FirebaseAuth.getInstance();
        // Not cancelable, so the user cannot dismiss the spinner while an asynchronous step is
        // still running.
        waiting_dialog =new SpotsDialog.Builder().setContext(Sign_In.this).setMessage("Please wait....").setCancelable(false).build();
        callbackManager=CallbackManager.Factory.create();
        fb_btn=findViewById(R.id.fb_btn);
        fb_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out first makes logInWithReadPermissions start a new Facebook login
                // rather than reuse an old session.
                LoginManager.getInstance().logOut();
                signInButton_google.setEnabled(false);
                fb_btn.setEnabled(false);
                waiting_dialog.show();
                // Asks for email so the Firebase user gets an address; without it the auth success
                // handler takes its no-email branch.
                LoginManager.getInstance().logInWithReadPermissions(Sign_In.this, Arrays.asList("email","public_profile"));
                // The callback is registered on each click, and the Facebook result reaches it
                // through callbackManager in onActivityResult.
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The Facebook access token becomes a Firebase credential and joins the
                        // same path as Google.
                        AuthCredential credential= FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
                        firebaseAuthWithCredential(credential);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled Facebook dialog only resets the screen; nothing is shown to
                        // the user.
                        waiting_dialog.dismiss();
                        signInButton_google.setEnabled(true);
                        fb_btn.setEnabled(true);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(Sign_In.this, ""+error.getMessage(), Toast.LENGTH_LONG).show();
                        waiting_dialog.dismiss();
                        signInButton_google.setEnabled(true);
                        fb_btn.setEnabled(true);
                    }

                });
            }
        });

    }

    /**
     * The picker's result comes back through onActivityResult under PERMISSION_SIGN_IN.
     */
    private void signIn_google() {
        Intent intent_sign_in= Auth.GoogleSignInApi.getSignInIntent(mGoogleApiclient);
        startActivityForResult(intent_sign_in,PERMISSION_SIGN_IN);
    }

    private void configureGoogleSignIn() {
        // Requests an ID token for the web client id plus the email scope, both needed for the
        // Firebase credential and the Users document key.
        GoogleSignInOptions options=new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties the client to this activity's lifecycle and reports connection
        // failures to onConnectionFailed.
        mGoogleApiclient=new GoogleApiClient.Builder(this)
                .enableAutoManage(this,this).addApi(Auth.GOOGLE_SIGN_IN_API,options)
                .build();
        mGoogleApiclient.connect();

    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the device owner's profile rows of email type, with the primary address sorted
        // first.
        return new CursorLoader(this,
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                ProfileQuery.PROJECTION,
                ContactsContract.Contacts.Data.MIMETYPE + " = ?", new String[]
                {ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},
                ContactsContract.Contacts.Data.IS_PRIMARY + " DESC");
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Walks the cursor from first row to past the last, reading column ADDRESS into a local
        // list.
        List<String> emails = new ArrayList<>();
        data.moveToFirst();
        while (!data.isAfterLast()) {
            emails.add(data.getString(ProfileQuery.ADDRESS));
            data.moveToNext();
        }
    }
    private interface ProfileQuery {
        /**
         * Column order here sets the indexes used in onLoadFinished: ADDRESS is column 0.
         */
        String[] PROJECTION = {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.Contacts.Data.IS_PRIMARY,
        };

        int ADDRESS = 0;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Shows the Google client's error text; the buttons and dialog are not touched here.
        Toast.makeText(this, ""+connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();

    }
    /**
     * Reads "email" from a Graph response object and continues with checkUser; a JSON object
     * without "id" or "email" throws, and only the stack trace is printed.
     */
    private void getdata_fb(JSONObject jsonObject)
    {
        URL proImage;
        try {
            proImage=new URL("https://graph.facebook.com/" +jsonObject.getString("id")+"/picture?width=80&height=80");
            mail=jsonObject.getString("email");
            checkUser();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private void handleFacebookAccessToken(AccessToken token) {


        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                    }
                });
    }
    /**
     * Decides the account's path from the Users document whose id is the email, and finishes the
     * activity on each path that opens MainActivity.
     */
    public void checkUser() {
        db=FirebaseFirestore.getInstance();
        db.collection("Users")
                .document(mail)
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists())
                        {
                            // A record without Full_Name gets the auth display name written in,
                            // and set_full_name then calls checkUser again to rerun these checks.
                            if (documentSnapshot.getString("Full_Name")==null){
                                set_full_name();
                            }
                            else {
                                full_name=documentSnapshot.getString("Full_Name");
                                SharedPreferences.Editor editor_fullname=sharedPreferences_full_name.edit();
                                editor_fullname.putString("sharedPrefs_fullname",full_name);
                                editor_fullname.apply();
                                // The phone preference is always written, as "" when the document
                                // has no Telephone, so a value from an earlier account is
                                // replaced.
                                if (documentSnapshot.getString("Telephone")!=null)
                                {
                                    SharedPreferences.Editor editor=sharedPreferences_phone_number.edit();
                                    editor.putString("sharedPrefs_phone_number",documentSnapshot.getString("Telephone"));
                                    editor.apply();
                                }
                                else
                                {
                                    SharedPreferences.Editor editor=sharedPreferences_phone_number.edit();
                                    editor.putString("sharedPrefs_phone_number","");
                                    editor.apply();
                                }
                                // Admin preferences are written only when online_shopping_admin is
                                // exactly "TRUE"; a present but different value writes nothing.
                                if (documentSnapshot.getString("online_shopping_admin")!=null || documentSnapshot.getString("online_shopping_company")!=null)
                                {
                                    if ("TRUE".equals(documentSnapshot.getString("online_shopping_admin")))
                                    {
                                        admin=true;
                                        company=documentSnapshot.getString("online_shopping_company");
                                        if (admin==true)
                                        {
                                            SharedPreferences uf=getSharedPreferences("shared_admin",MODE_PRIVATE);
                                            SharedPreferences.Editor editor_uf=uf.edit();
                                            editor_uf.putString("shared_admin","TRUE");
                                            editor_uf.apply();
                                            SharedPreferences uf_c=getSharedPreferences("shared_admin_comp",MODE_PRIVATE);
                                            SharedPreferences.Editor editor_uf_c=uf_c.edit();
                                            editor_uf_c.putString("shared_admin_comp",company);
                                            editor_uf_c.apply();
                                        }
                                    }
                                }

                                // Only GOLD accounts are bound to a device; any other status
                                // continues through proceed_as_silver.
                                if (documentSnapshot.getString("Status").equals("GOLD"))
                                {
                                    // With no Phone_Id stored, this device's id from preferences
                                    // is merged into the record, claiming the account for this
                                    // device.
                                    if (documentSnapshot.getString("Phone_Id")==null)
                                    {
                                        db.collection("Users")
                                                .document(mail)
                                                .set(new HashMap<String,Object>(){
                                                    {
                                                        // The device id comes from the preference file
                                                        // sharedPrefs_device_id under the
                                                        // MainActivity.PHONE_ID key, giving null if it was
                                                        // never stored.
                                                        put("Phone_Id",sharedPreferences_phone_id.getString(MainActivity.PHONE_ID,null));
                                                    }
                                                }, SetOptions.merge())
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {

                                                        // The tier is stored in the "SILVER" file under the
                                                        // "SILVER" key; here it becomes "GOLD".
                                                        SharedPreferences.Editor editor_is_gold_now=getSharedPreferences("SILVER",MODE_PRIVATE).edit();
                                                        editor_is_gold_now.putString("SILVER","GOLD");
                                                        editor_is_gold_now.apply();
                                                        SharedPreferences.Editor editor_mail=sharedPreferences_mail.edit();
                                                        editor_mail.putString("shared_mail",mail);
                                                        editor_mail.apply();
                                                        SharedPreferences uf=getSharedPreferences("sharedPrefs_fullname",MODE_PRIVATE);
                                                        SharedPreferences.Editor editor_uf=uf.edit();
                                                        editor_uf.putString("sharedPrefs_fullname",full_name);
                                                        editor_uf.apply();
                                                        Intent intent_gloabl=new Intent(Sign_In.this, MainActivity.class);
                                                        startActivity(intent_gloabl);
                                                        waiting_dialog.dismiss();
                                                        finish();

                                                    }
                                                });

                                    }
                                    else if (documentSnapshot.getString("Phone_Id").trim().isEmpty() || !documentSnapshot.getString("Phone_Id").trim().contains("productx_"))
                                    {
                                        db.collection("Users")
                                                .document(mail)
                                                .set(new HashMap<String,Object>(){
                                                    {
                                                        put("Phone_Id",sharedPreferences_phone_id.getString(MainActivity.PHONE_ID,null));
                                                    }
                                                }, SetOptions.merge())
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {

                                                        SharedPreferences.Editor editor_is_gold_now=getSharedPreferences("SILVER",MODE_PRIVATE).edit();
                                                        editor_is_gold_now.putString("SILVER","GOLD");
                                                        editor_is_gold_now.apply();
                                                        SharedPreferences.Editor editor_mail=sharedPreferences_mail.edit();
                                                        editor_mail.putString("shared_mail",mail);
                                                        editor_mail.apply();
                                                        SharedPreferences uf=getSharedPreferences("sharedPrefs_fullname",MODE_PRIVATE);
                                                        SharedPreferences.Editor editor_uf=uf.edit();
                                                        editor_uf.putString("sharedPrefs_fullname",full_name);
                                                        editor_uf.apply();
                                                        Intent intent_gloabl=new Intent(Sign_In.this, MainActivity.class);
                                                        startActivity(intent_gloabl);
                                                        waiting_dialog.dismiss();
                                                        finish();

                                                    }
                                                });
                                    }
                                    else
                                    {
                                        // A claimed id must equal this device's stored id for GOLD
                                        // access; the comparison is exact, including case and
                                        // spacing.
                                        if (documentSnapshot.getString("Phone_Id").equals(sharedPreferences_phone_id.getString(MainActivity.PHONE_ID,null)))
                                        {
                                            SharedPreferences.Editor editor_is_gold_now=getSharedPreferences("SILVER",MODE_PRIVATE).edit();
                                            editor_is_gold_now.putString("SILVER","GOLD");
                                            editor_is_gold_now.apply();
                                            SharedPreferences.Editor editor=getSharedPreferences("shared_mail",MODE_PRIVATE).edit();
                                            editor.putString("shared_mail",mail);
                                            editor.apply();
                                            Intent intent_gloabl=new Intent(Sign_In.this, MainActivity.class);
                                            startActivity(intent_gloabl);
                                            waiting_dialog.dismiss();
                                            finish();
                                        }
                                        else
                                        {
                                            // On a mismatch the Firebase session is ended and no
                                            // preferences are written, so the user stays on this
                                            // screen.
                                            firebaseAuth.signOut();
                                            waiting_dialog.dismiss();
                                            androidx.appcompat.app.AlertDialog.Builder alertDialog =new androidx.appcompat.app.AlertDialog.Builder(Sign_In.this);
                                            alertDialog.setMessage("Error Code : ID-101(MATCHING)");
                                            alertDialog.setPositiveButton("Contact Admin", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent=new Intent(Sign_In.this,Contacting.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                    }
                                }
                                else
                                {
                                    // Non-GOLD status: stores SILVER and opens the main screen
                                    // without any device check.
                                    proceed_as_silver();
                                }
                            }

                        }
                        else
                        {
                            // No Users document yet: create the records, and post_mail_silver then
                            // calls checkUser again, which finds the new document.
                            post_mail_silver();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only the Google button is re-enabled here; fb_btn keeps whatever state
                        // it had.
                        signInButton_google.setEnabled(true);
                        waiting_dialog.dismiss();
                        Toast.makeText(Sign_In.this, ""+e, Toast.LENGTH_LONG).show();
                    }
                });

    }
    /**
     * Merges only Full_Name into the existing document, keeping its other fields, then reruns
     * checkUser so the now-named record is processed.
     */
    private  void set_full_name()
    {
        db.collection("Users")
                .document(mail)
                .set(new HashMap<String,Object>(){
                    {
                        put("Full_Name",full_name);
                    }
                }, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        checkUser();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        signInButton_google.setEnabled(true);
                        fb_btn.setEnabled(true);
                        waiting_dialog.dismiss();
                        Toast.makeText(Sign_In.this, ""+e, Toast.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * Creates a new account's records in order: the Realtime Database entry first, then the
     * Firestore document, then checkUser once both have succeeded.
     */
    private void post_mail_silver()
    {
        Date currentTime = Calendar.getInstance().getTime();
        // The first-login date is stored as text such as "05-03-" followed by the four-digit year,
        // in day-month-year order.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        final String date = format.format(currentTime);
        // Realtime Database keys cannot contain '.'
        String mail_rev=mail.replace(".","%");
        DatabaseReference mail_gold= FirebaseDatabase.getInstance().getReference("Users_Mail");
        users_model=new Users_Model("n",mail,"SILVER");
        mail_gold.child(mail_rev)
                .setValue(users_model, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                        // A Realtime Database error ends the attempt before Firestore is touched;
                        // the buttons are left disabled on this path.
                        if (databaseError!=null)
                        {
                            waiting_dialog.dismiss();
                            Toast.makeText(Sign_In.this, ""+databaseError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            // SetOptions.merge keeps any fields already in the document while
                            // adding these five.
                            db.collection("Users")
                                    .document(mail)
                                    .set(new HashMap<String,Object>(){
                                        {
                                            put("Mail",mail);
                                            put("Full_Name",full_name);
                                            // Uid is the current Firebase user's id, which is set
                                            // because this runs only after signInWithCredential
                                            // succeeded.
                                            put("Uid",firebaseAuth.getUid());
                                            put("Status","SILVER");
                                            put("First_Log",date);

                                        }
                                    }, SetOptions.merge())
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {

                                            checkUser();
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(Sign_In.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                                            waiting_dialog.dismiss();
                                            signInButton_google.setEnabled(true);
                                            fb_btn.setEnabled(true);
                                        }
                                    });
                        }
                    }
                });
    }
    private void proceed_as_silver()
    {
        // Writes "SILVER" into the tier preference, replacing a "GOLD" value left by an earlier
        // sign-in, then stores the email.
        SharedPreferences.Editor editor_security = getSharedPreferences("SILVER", MODE_PRIVATE).edit();
        editor_security.putString("SILVER", "SILVER");
        editor_security.apply();
        SharedPreferences.Editor editor = getSharedPreferences("shared_mail", MODE_PRIVATE).edit();
        editor.putString("shared_mail", mail);
        editor.apply();
        // The activity finishes after starting MainActivity, so Back does not return to the
        // sign-in screen.
        startActivity(new Intent(Sign_In.this, MainActivity.class));
        waiting_dialog.dismiss();
        finish();
    }
    /**
     * Shows a non-cancelable dialog from layout_success_alert; its close_btn view is the only way
     * to dismiss it.
     */
    private void alert_success()
    {

        TextView close_btn;
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        LayoutInflater layoutInflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.layout_success_alert,null);
        close_btn=view.findViewById(R.id.close_btn);

        builder.setView(view);
        success_alertDialog=builder.create();
        success_alertDialog.show();
        // setCancelable is applied after show(), which still prevents Back or an outside touch
        // from closing the dialog.
        success_alertDialog.setCancelable(false);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                success_alertDialog.dismiss();
            }
        });

    }

}
