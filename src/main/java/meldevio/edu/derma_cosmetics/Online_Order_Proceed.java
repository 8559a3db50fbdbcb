/*
 * Collects the delivery and contact details for an online order and shows its price. The subtotal
 * and item summary come from the launching intent, and the name and mail are prefilled from shared
 * preferences. The user can give an address in one of two ways: pick a gov and then a city from
 * City_Database, or take one device fix that FetchAddressIntentService turns into an address and
 * returns through AddressResultReceiver. Shipping fees for each area come from one Firestore
 * document loaded at start, and the gov text watcher adds the chosen area's fee to the total. A
 * located address sets shipping to zero and clears gov and city. A phone number is verified
 * through the AuthUI phone sign-in flow, whose result arrives in onActivityResult.
 */
package meldevio.edu.derma_cosmetics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.List;

import meldevio.edu.derma_cosmetics.Config.FetchAddressIntentService;
import meldevio.edu.derma_cosmetics.Databases.City_Database;
import meldevio.edu.derma_cosmetics.ViewHolder.City_Adapter;

public class Online_Order_Proceed extends AppCompatActivity {

    FirebaseAuth firebaseAuth ;

    /**
     * total is the order subtotal from the "total" extra. coupon_value is the fraction taken off
     * it, so the payable total is total * (1 - coupon_value) plus shipping. It starts at 0, so a
     * subtotal of 200 stays 200 before shipping.
     */
    float total, coupon_value = 0;
    SharedPreferences sharedPreferences_full_name , sharedPreferences_mail;

    /**
     * delta, upper_egypt and lux_aswan hold shipping fees as strings read from Firestore. Each is
     * copied into shipping_txt and read back with Integer.parseInt, so it must hold a whole number
     * such as "30".
     */
    String delta ;
    String upper_egypt;
    String lux_aswan;
    EditText detailed_address;

    /**
     * Ties the result in onActivityResult to the phone sign-in that phone_verify launches.
     */
    private final int REQUEST_LOGIN = 1000;
    FirebaseFirestore db;
    ProgressBar progressBar;
    NestedScrollView scrollView;
    EditText name , coupon_edtxt;

    TextView location_txt ,items_txt, total_txt , gov , city , subtotal_txt , shipping_txt , couponValue_txt;
    City_Adapter city_adapter ;
    TextView coupon_apply;
    LinearLayout location_layout ;
    /**
     * Holds the coordinates of the last fix. Both are reset to 0 before each request, and latitude
     * is tested against 37.0 when the address comes back.
     */
    double longitude , latitude;
    /**
     * progressDialog_location blocks the screen while a location is fetched, and it is dismissed
     * on an empty fix or in onReceiveResult. mDialog blocks during phone sign-in, and every
     * REQUEST_LOGIN branch of onActivityResult dismisses it.
     */
    ProgressDialog progressDialog_location  , mDialog ;
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 0;

    RecyclerView.LayoutManager layoutManager ;
    TextView mail,show_coupon  , phone , phone_verify;
    /**
     * Passed to FetchAddressIntentService so the address comes back here. It is built with a
     * Handler created on the main thread in onCreate, so onReceiveResult can update views
     * directly.
     */
    ResultReceiver resultReceiver ;
    /**
     * Holds the area tag shown in the chosen gov row, such as "delta", which the gov text watcher
     * maps to a fee. It is set to null when a located address replaces the manual choice.
     */
    String area ;
    ImageView right_address , right_contact;

    String items ;

    /**
     * Filled from the fee document. The second success listener treats a non-null Delta_Latitude
     * as the sign that the document's fields loaded.
     */
    String Delta_Latitude , Upper_Egypt_Latitude ;

    /**
     * Both pickers share this field, and each picker's item click dismisses whichever dialog it
     * holds. It is assigned after the listener is registered, but clicks can only happen once
     * show() has run, so the field is set by then.
     */
    AlertDialog city_alertDialog ;

    /**
     * Binds the views, reads the intent extras and preferences, and wires the listeners. It ends
     * by starting the fee fetch, so the gov watcher prices nothing until that fetch succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online__order__proceed);

        firebaseAuth = FirebaseAuth.getInstance();

        resultReceiver = new AddressResultReceiver(new Handler());

        progressDialog_location = new ProgressDialog(this);
        progressDialog_location.setMessage("Getting Your Location.....");
        progressDialog_location.setCancelable(false);

        sharedPreferences_full_name = getSharedPreferences("sharedPrefs_fullname", MODE_PRIVATE);

        name = findViewById(R.id.name);

        name.setText(sharedPreferences_full_name.getString("sharedPrefs_fullname", null));

        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage("Please wait....");

        db = FirebaseFirestore.getInstance();

        progressBar = findViewById(R.id.progress_bar);
        scrollView = findViewById(R.id.scrollView);

        sharedPreferences_mail = getSharedPreferences("shared_mail", MODE_PRIVATE);

        location_layout = findViewById(R.id.location_layout);
        location_txt = findViewById(R.id.location_txt);
        gov = findViewById(R.id.gov);
        city = findViewById(R.id.city);
        total_txt = findViewById(R.id.total);
        shipping_txt = findViewById(R.id.shipping_txt);
        couponValue_txt = findViewById(R.id.coupon_value);
        coupon_edtxt = findViewById(R.id.coupon);
        detailed_address = findViewById(R.id.detailed_address);

        show_coupon = findViewById(R.id.coupon_click);
        coupon_apply = findViewById(R.id.coupon_apply);
        items_txt = findViewById(R.id.items);
        mail = findViewById(R.id.mail);
        subtotal_txt = findViewById(R.id.sub_total);
        phone_verify = findViewById(R.id.phone_verify);
        phone = findViewById(R.id.phone);
        right_address = findViewById(R.id.right_address);
        right_contact = findViewById(R.id.right_contact);

        // A missing "total" extra gives 0. A missing "items" extra leaves items null, and
        // items_txt then shows an empty text.
        total = getIntent().getFloatExtra("total", 0);
        items = getIntent().getStringExtra("items");

        gov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Online_Order_Proceed.this);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = layoutInflater.inflate(R.layout.layout_city_list , null);
                builder.setView(view);

                City_Database city_database = new City_Database(Online_Order_Proceed.this);

                // Lists the gov rows. The city picker calls the same getCity with the chosen gov
                // name in place of the second "Gov".
                city_adapter = new City_Adapter(Online_Order_Proceed.this , city_database.getCity("Gov" , "Gov" , null));

                final RecyclerView city_recycler = view.findViewById(R.id.city_recycler);

                layoutManager = new LinearLayoutManager(Online_Order_Proceed.this);

                city_recycler.setLayoutManager(layoutManager);

                city_recycler.setAdapter(city_adapter);

                city_adapter.setOnItemClickListener(new City_Adapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The name and area tag are read back from the clicked row's on-screen
                        // views, so they are exactly what that row displays.
                        String gov_name = ((TextView)city_recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.city_name)).getText().toString().trim();
                        area = ((TextView)city_recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.city_area)).getText().toString().trim();
                        if (gov_name != null)
                        {
                            gov.setText(gov_name);
                            // Clearing the city drops a city that belonged to the previous gov.
                            // Through the city watcher, it also hides the right_address check
                            // until a new city is picked.
                            city.setText(null);
                            city_alertDialog.dismiss();
                        }
                    }
                });

                city_alertDialog = builder.create();
                city_alertDialog.show();

            }
        });

        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city list is filtered by the gov text, so an empty gov has nothing to query
                // and only a toast is shown.
                if (gov.getText().toString().trim().isEmpty())
                    Toast.makeText(Online_Order_Proceed.this, "Please Select Gov first", Toast.LENGTH_SHORT).show();
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Online_Order_Proceed.this);
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = layoutInflater.inflate(R.layout.layout_city_list , null);
                    builder.setView(view);

                    City_Database city_database = new City_Database(Online_Order_Proceed.this);

                    city_adapter = new City_Adapter(Online_Order_Proceed.this , city_database.getCity("Gov" , gov.getText().toString().trim() , null));

                    final RecyclerView city_recycler = view.findViewById(R.id.city_recycler);

                    layoutManager = new LinearLayoutManager(Online_Order_Proceed.this);

                    city_recycler.setLayoutManager(layoutManager);

                    city_recycler.setAdapter(city_adapter);

                    city_adapter.setOnItemClickListener(new City_Adapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String city_name = ((TextView)city_recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.city_name)).getText().toString().trim();
                            if (city_name != null)
                            {
                                city.setText(city_name);
                                city_alertDialog.dismiss();
                            }
                        }
                    });

                    city_alertDialog = builder.create();
                    city_alertDialog.show();

                }
                    }
        });

        gov.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {

                // Every value must be present: area comes from the gov picker and the fees from
                // Firestore. Until the fees load, or after a located address has set area to null,
                // changing the gov leaves shipping and total as they were.
                if (area != null && delta != null && lux_aswan != null && upper_egypt != null)
                {
                    if (area.equals("delta")) {
                        shipping_txt.setText(delta);
                    }
                    else if (area.equals("upper_egypt")) {
                        shipping_txt.setText(upper_egypt);
                    }
                        else if (area.equals("lux_aswan")) {
                    shipping_txt.setText(lux_aswan);
                }
                    else
                        shipping_txt.setText("0");

                    // The shipping text is parsed back as an int and added to the discounted
                    // subtotal. For example, total 200, coupon_value 0 and a delta fee of "30"
                    // give 200 * (1 - 0) + 30 = 230.0.
                    total_txt.setText(String.valueOf((total * (1 - coupon_value)) + Integer.parseInt(shipping_txt.getText().toString().trim())));
                    // A manual gov choice replaces any located address: the address text is
                    // cleared and hidden, and the location button comes back.
                    location_txt.setText(null);
                    location_txt.setVisibility(View.GONE);
                    location_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The address check mark reflects only whether a city is filled in. A located
                // address sets it visible separately.
                if (!city.getText().toString().trim().isEmpty())
                    right_address.setVisibility(View.VISIBLE);
                else
                    right_address.setVisibility(View.INVISIBLE);
            }

        });

        mail.setText(sharedPreferences_mail.getString("shared_mail" , null));

        couponValue_txt.setText(String.valueOf(coupon_value));

        items_txt.setText(items);

        subtotal_txt.setText(String.valueOf(total));

        phone_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offers only the phone provider. The sign-in screen returns to onActivityResult
                // with REQUEST_LOGIN, and mDialog stays up until then.
                List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.PhoneBuilder().build());

                Intent i = AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .build();

                startActivityForResult(i , REQUEST_LOGIN);

                mDialog.show();
            }
        });


        show_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the coupon link for the input field and its apply button.
                show_coupon.setVisibility(View.GONE);
                coupon_edtxt.setVisibility(View.VISIBLE);
                coupon_apply.setVisibility(View.VISIBLE);

            }
        });

        coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoupon();
            }
        });

        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without fine location permission the system is asked for it, and
                // onRequestPermissionsResult continues to getCurrentLocation once it is granted.
                if(ContextCompat.checkSelfPermission(getApplicationContext() , android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ){
                    ActivityCompat.requestPermissions(Online_Order_Proceed.this , new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                    } , REQUEST_CODE_LOCATION_PERMISSION);
                }
                else{
                    getCurrentLocation();
                }
            }
        });

        firestore_item_shipping_fees();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first grant result is checked. Any other
        // request code or a refusal shows "Permission denied".
        if(requestCode==REQUEST_CODE_LOCATION_PERMISSION && grantResults.length>0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            //permission granted
            getCurrentLocation();
        }
        else{
            Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
        }


    }

    @SuppressLint("MissingPermission")
    private void getCurrentLocation() {
        // Asks for high-accuracy updates every 10 s, or as often as every 3 s. The callback
        // removes itself on its first result, so each click uses a single fix.
        final LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Continues if either fine or coarse permission is held, and returns silently if neither
        // is.
        if(ActivityCompat.checkSelfPermission(this , android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this , Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        else
        {
            // An exception from a provider check is swallowed and leaves that flag false.
            boolean gpsEnabled = false;

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE) ;

            // getting GPS status
            try {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch(Exception ex){}

            boolean networkEnabled = false;

            // getting network status
            try
            {
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch(Exception ex){}

            // Only the GPS flag decides whether to go on. With GPS off, the dialog is shown and no
            // request is made, even if the network provider is on.
            if (!(gpsEnabled) ) {
                new AlertDialog.Builder(this)
                        .setMessage("please enable location service first")
                        .setNegativeButton("Back", null)
                        .show();
                return;
            }
        }

        // Clears the previous address and coordinates before asking, so no stale values remain if
        // this request fails.
        progressDialog_location.show();
        location_txt.setText("");
        location_txt.setVisibility(View.GONE);
        longitude = 0;
        latitude = 0;

        LocationServices.getFusedLocationProviderClient(Online_Order_Proceed.this)
                .requestLocationUpdates(locationRequest , new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Unregisters this callback at once, which makes the request one-shot.
                LocationServices.getFusedLocationProviderClient(Online_Order_Proceed.this).removeLocationUpdates(this);
                if (locationResult != null && locationResult.getLocations().size() !=0)
                {
                    // Takes the newest location in the batch; for a batch of 3 that is index 2.
                    int lastLocationIndex = locationResult.getLocations().size() - 1 ;
                    latitude = locationResult.getLocations().get(lastLocationIndex).getLatitude();
                    longitude = locationResult.getLocations().get(lastLocationIndex).getLongitude();

                    // The provider name only labels this object, which carries the coordinates to
                    // the address service.
                    Location location = new Location("providerNA");
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                    fetchAddressFromLong(location);
                }
                else
                {
                    progressDialog_location.dismiss();
                }
            }
        } , Looper.getMainLooper());
    }

    private void fetchAddressFromLong(Location location)
    {
        // The receiver and the location travel under package-prefixed keys, and the service
        // answers through resultReceiver on the main thread.
        Intent intent = new Intent(this , FetchAddressIntentService.class);
        intent.putExtra("meldevio.edu.derma_cosmetics.RECEIVER" , resultReceiver);
        intent.putExtra("meldevio.edu.derma_cosmetics.LOCATION_DATA_EXTRA" , location);
        startService(intent);
    }

    private class AddressResultReceiver extends ResultReceiver
    {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // On any other result code, the service's message from the same key is shown as a
            // toast. The location dialog is dismissed on both paths.
            if (resultCode == FetchAddressIntentService.SUCCESS_RESULT)
            {
                // Setting area to null first means that clearing gov below fires the gov watcher
                // without it setting a fee or bringing back the location button.
                area = null;
                // Shipping drops to 0 for every located result, including one that shows "out", and
                // the total drops with it.
                shipping_txt.setText("0");
                total_txt.setText(String.valueOf((total * (1 - coupon_value)) + Integer.parseInt(shipping_txt.getText().toString().trim())));
                // Only a fix with latitude above 37.0 is accepted as an address. At 36.5, for
                // example, the text becomes "out", and gov, city and the detailed address are
                // kept.
                if (latitude > 37.0)
                {
                    // An accepted address replaces the manual one: gov, city and the detailed
                    // address are cleared, and the location button is hidden until a gov is picked
                    // again.
                    location_txt.setText(resultData.getString("meldevio.edu.derma_cosmetics.RESULT_DATA_KEY"));
                    gov.setText(null);
                    city.setText(null);
                    detailed_address.setText(null);
                    right_address.setVisibility(View.VISIBLE);
                    location_txt.setVisibility(View.VISIBLE);
                    location_layout.setVisibility(View.GONE);
                    right_address.setVisibility(View.VISIBLE);
                }
                else
                {
                    location_txt.setText("out");
                }
            }
            else
            {
                Toast.makeText(Online_Order_Proceed.this, resultData.getString("meldevio.edu.derma_cosmetics.RESULT_DATA_KEY"), Toast.LENGTH_SHORT).show();
            }

            progressDialog_location.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch for REQUEST_LOGIN dismisses mDialog, whatever the outcome.
        if (requestCode == REQUEST_LOGIN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                mDialog.dismiss();
                // After a successful sign-in, the verify button is replaced by the signed-in
                // user's phone number.
                phone.setVisibility(View.VISIBLE);
                phone_verify.setVisibility(View.GONE);
                phone.setText(firebaseAuth.getCurrentUser().getPhoneNumber());
                Toast.makeText(this, "" + firebaseAuth.getCurrentUser().getEmail(), Toast.LENGTH_SHORT).show();
                return;
            }
            else if (response == null) {
                mDialog.dismiss();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            } else if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {
                mDialog.dismiss();
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            } else if (response.getError().getErrorCode() == ErrorCodes.UNKNOWN_ERROR) {
                mDialog.dismiss();
                Toast.makeText(this, "Unknown Error", Toast.LENGTH_SHORT).show();
            } else {
                mDialog.dismiss();
                Toast.makeText(this, "Unknown Sign In Error !!!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fetches the fee document once. Both success listeners run on the same snapshot: the first
     * copies the fields and shows the form only if the document exists, and the second shows it
     * again only if Delta_Latitude was read. On every path the progress bar is hidden.
     */
    private void firestore_item_shipping_fees()
    {
        db.document("Saku_Green/ Saku_Shipping_Cost")
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists())
                        {
                            Delta_Latitude = documentSnapshot.getString("Delta_Latitude");
                            Upper_Egypt_Latitude = documentSnapshot.getString("Upper_Egypt_Latitude");
                            delta = documentSnapshot.getString("delta");
                            lux_aswan = documentSnapshot.getString("lux_aswan");
                            upper_egypt = documentSnapshot.getString("upper_egypt");
                            scrollView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                        else
                        {
                            Toast.makeText(Online_Order_Proceed.this, "Error loading Data , please contact admin", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (Delta_Latitude != null)
                        {
                            scrollView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                        else
                        {
                            Toast.makeText(Online_Order_Proceed.this, "Error loading Data , please contact admin..", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failure message containing "offline" gets a connection hint, and any
                        // other failure shows the exception text.
                        if (e.getMessage().contains("offline"))
                        {
                            Toast.makeText(Online_Order_Proceed.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(Online_Order_Proceed.this, "" + e, Toast.LENGTH_LONG).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void getCoupon () {

    }

}
