/*
 * Shows one product's details and its ingredient list. The item id and image URL come from the
 * launching intent. The Firestore document "Items/<id>" fills the text views, and its numbered
 * ingredient fields are written into a local database and then listed in a RecyclerView. Users
 * with the GOLD status load freely. Everyone else goes through a per-device view counter, kept in
 * SharedPreferences and in Firestore under "Phone_Id/<ANDROID_ID>". The counter is checked against
 * 20 before loading and raised by one after each successful load. The quota path runs onCreate,
 * then check_quota_times or post_phone_id_first_time, then firestore_item_load, then
 * Load_Ingr_Local and post_phone_id_after_success; at 20 or more, alert_dialuuge blocks the
 * screen.
 */
package meldevio.edu.derma_cosmetics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.Databases.Ingr_Database;
import meldevio.edu.derma_cosmetics.ViewHolder.Ingredients_Adapter;
import meldevio.edu.derma_cosmetics.ViewHolder.Select_Payment_Bottom_Sheet;

/**
 * Implements the bottom sheet's listener so the payment sheet opened from the quota dialog can
 * close this screen through onButtonClicked.
 */
public class Product_Card extends AppCompatActivity implements Select_Payment_Bottom_Sheet.BottomSheetListener {
    /**
     * Each field is its own preference file. The status file is named "SILVER" and read with key
     * "SILVER". The quota file stores the view count as a string. The mode_of_action file records
     * whether the ingredient hint dialog has been acknowledged.
     */
    SharedPreferences sharedPreferences_mail, sharedPreferences_status,
            sharedPreferences_quota, sharedPreferences_mode_of_action;

    Ingredients_Adapter adapter;

    Ingr_Database ingr_database;

    /**
     * View count for the non-GOLD path. It must be set, from the preference or from Firestore,
     * before firestore_item_load succeeds, because post_phone_id_after_success increments it and
     * would unbox null otherwise.
     */
    Integer read_times;

    /**
     * Android's per-device ANDROID_ID, used as the document id in the Phone_Id collection so the
     * quota follows the device rather than the signed-in mail.
     */
    String deviceId;
 /**
  * Set from the item document's Ingr_Code field. It is the key under which ingredient rows are
  * inserted and later read back by Load_Ingr_Local.
  */
 String ingr_code = "";

    Button usesBtn, ingrBtn, resultBtn, benefitsBtn;

    String image;
    ImageView img_item;
    TextView product_name, uses, result, benefits;

    NestedScrollView nestedScrollView;
    ProgressBar progressBar;
    View parentLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    FirebaseFirestore db;
    String itemId, mail, item_name_;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    AppBarLayout appBarLayout;
FloatingActionButton floatingActionButton;
    /**
     * Counts admin taps on the product name; it is reset to 0 when it reaches 10.
     */
    Integer times = 0;

    /**
     * Kept as a field so the Back handler inside the dialog can dismiss the same instance it
     * belongs to.
     */
    AlertDialog trial_alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_card);

        sharedPreferences_mail = getSharedPreferences("shared_mail", MODE_PRIVATE);
        sharedPreferences_status = getSharedPreferences("SILVER", MODE_PRIVATE);
        sharedPreferences_quota = getSharedPreferences("sharedPrefs_quota", MODE_PRIVATE);
        sharedPreferences_mode_of_action = getSharedPreferences("sharedPrefs_status", MODE_PRIVATE);

        appBarLayout = findViewById(R.id.app_bar_layout);

        floatingActionButton = findViewById(R.id.btnLove);
        nestedScrollView = findViewById(R.id.nested_scrollview);
        collapsingToolbarLayout = findViewById(R.id.collapsing);
        parentLayout = findViewById(android.R.id.content);
        progressBar = findViewById(R.id.progress);

        usesBtn=findViewById(R.id.uses_btn);
        resultBtn=findViewById(R.id.results_btn);
        ingrBtn=findViewById(R.id.ingr_btn);
       benefitsBtn=findViewById(R.id.benefits_btn);
        img_item = findViewById(R.id.img_item);
        product_name = findViewById(R.id.product_name);
        uses = findViewById(R.id.uses);
        result = findViewById(R.id.results);

        benefits=findViewById(R.id.benefits);

        // The image extra is required: the check below calls equals on it, so launching this
        // screen without it throws there.
        itemId = getIntent().getStringExtra("ItemId");
        image = getIntent().getStringExtra("image");


        recyclerView = findViewById(R.id.recycler_ingr);
        // The list's size does not depend on its adapter contents, which lets RecyclerView skip
        // full relayouts when rows change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        db = FirebaseFirestore.getInstance();

        ingr_database = new Ingr_Database(this);

        // Null when no mail was stored; it is passed as is to Common.isAdmin for the admin-only
        // controls.
        mail = sharedPreferences_mail.getString("shared_mail", null);

        deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // Runs once per screen, before any ingredient rows for this item are inserted by either
        // load path.
        ingr_database.cleanTable_Ingr();


        // The literal text "Null" and the empty string both fall back to the bundled placeholder;
        // any other value is treated as a URL for Picasso.
        if (image.equals("Null") || image.isEmpty())
            Picasso.get().load(R.drawable.image_icon_black).into(img_item);
        else
            Picasso.get().load(image).into(img_item);

        // The four buttons behave like tabs: each one shows exactly one of uses, result, the
        // ingredient list and benefits, and hides the other three.
        usesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uses.setVisibility(View.VISIBLE);
                result.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                benefits.setVisibility(View.GONE);

            }
        });

        benefitsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uses.setVisibility(View.GONE);
                result.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                benefits.setVisibility(View.VISIBLE);

            }
        });

        resultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uses.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                benefits.setVisibility(View.GONE);
            }
        });

        ingrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The hint appears only while the key is absent. The dialog cannot be cancelled,
                // so the only way to close it is OK, which stores "Done" and stops it from showing
                // again. The tab switch below runs whether or not the hint was shown.
                if ((sharedPreferences_mode_of_action.getString("sharedPrefs_status", null) == null)) {

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Product_Card.this);
                    builder.setTitle("Mechanism Of Action");
                    builder.setMessage("اضغط علي أي مادة فعالة لمعرفة كيفية عملها");
                    builder.setCancelable(false);

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = sharedPreferences_mode_of_action.edit();
                            editor.putString("sharedPrefs_status", "Done");
                            editor.apply();

                            dialog.dismiss();

                        }
                    });
                    builder.show();
                }

                uses.setVisibility(View.GONE);
                result.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                benefits.setVisibility(View.GONE);
            }
        });

        img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Product_Card.this, Zoom_Image.class);
                intent.putExtra("image", image);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                startActivity(intent);
            }
        });

        // The name only takes taps for admins; the listener repeats the check because the result
        // of isAdmin is read again on each tap.
        product_name.setEnabled(Common.isAdmin(mail));

        product_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Common.isAdmin(mail)) {
                    // Taps 1 to 9 only count. The 10th opens Edit_Item with the text currently on
                    // screen and resets the counter, so another ten taps open it again.
                    times++;
                    if (times == 10) {
                        times = 0;
                        Intent intent = new Intent(Product_Card.this, Edit_Item.class);
                        intent.putExtra("ItemId", itemId);
                        intent.putExtra("product_name", product_name.getText().toString().trim());
                        intent.putExtra("benefits", benefits.getText().toString().trim());
                        intent.putExtra("uses", uses.getText().toString().trim());
                        intent.putExtra("result", result.getText().toString().trim());
                        startActivity(intent);
                    }
                }

            }
        });

        // A missing status defaults to "SILVER", so only an explicit "GOLD" skips the quota. In
        // the quota path, no cached count leads to a Firestore lookup. A cached count of 20 or
        // more blocks the screen. Otherwise the cache is parsed and the item loads. For example, a
        // cached "19" loads, is written back as 20, and the next visit is blocked.
        if (sharedPreferences_status.getString("SILVER", "SILVER").equals("GOLD")) {

            firestore_item_load_GOLD();
        } else {
//SILVER
            if (sharedPreferences_quota.getString("sharedPrefs_quota", null) == null)
                check_quota_times();

            else if (Integer.parseInt(sharedPreferences_quota.getString("sharedPrefs_quota", null)) >= 20)
                alert_dialuuge();

            else {
                // The parse is safe for values this class writes, since it only stores
                // String.valueOf or toString of an Integer.
                read_times = Integer.parseInt(sharedPreferences_quota.getString("sharedPrefs_quota", null));
                firestore_item_load();

            }
            //SILVER

        }
    }

    /**
     * GOLD path: reads the item without touching the counter. Two success listeners are chained.
     * The second decides whether to reveal the content from item_name_, which only the first
     * assigns, so it relies on the first having run.
     */
    private void firestore_item_load_GOLD() {
        db.document("Items/" + itemId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists()) {
                            item_name_ = documentSnapshot.getString("ItemName");
                            String uses_ = documentSnapshot.getString("Uses");
                            String benefits_ = documentSnapshot.getString("Benefits");
                            String result_ = documentSnapshot.getString("Results");

                            ingr_code = documentSnapshot.getString("Ingr_Code");
                            // Ingredients are stored as numbered fields. A Total_Ing_Number of "3"
                            // reads Ing_1 to Ing_3 with the matching Action_Title_, Action_ and
                            // Action_Image_ fields, and inserts rows numbered "1" to "3" under
                            // ingr_code. A missing count or "0" inserts nothing.
                            if (!(documentSnapshot.getString("Total_Ing_Number") == null) &&
                                    !(documentSnapshot.getString("Total_Ing_Number").equals("0"))) {

                                Integer total_Ing_number = Integer.parseInt(documentSnapshot.getString("Total_Ing_Number"));

                                for (int i = 1; i <= total_Ing_number; i++) {
                                    ingr_database.insert_ingredients(String.valueOf(i), ingr_code, documentSnapshot.getString
                                                    ("Ing_" + i), documentSnapshot.getString(
                                            "Action_Title_" + i), documentSnapshot.getString
                                                    ("Action_" + i),
                                            documentSnapshot.getString("Action_Image_" + i));

                                }
                            }
                            product_name.setText(item_name_);
                            uses.setText(uses_);
                            result.setText(result_);
                            benefits.setText(benefits_);

                        } else
                            Toast.makeText(Product_Card.this, "This Item Not Available Now", Toast.LENGTH_LONG).show();


                    }
                }).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // item_name_ stays null when the document did not exist or had no
                        // ItemName. In that case the content stays hidden and only the progress
                        // bar is removed.
                        if (item_name_ != null) {
                            nestedScrollView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(Product_Card.this, "Please Check Your Internet Connection.", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);

                        }
                        // Builds the list only when the local table reports rows, so an item with
                        // no ingredients leaves the RecyclerView without an adapter.
                        if (ingr_database.check_ingr_prep() > 0)
                            Load_Ingr_Local();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Failures whose message mentions "offline" get a connection hint; any
                        // other exception is shown as its own text.
                        if (e.getMessage().contains("offline"))
                            Toast.makeText(Product_Card.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(Product_Card.this, "" + e, Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);

                    }
                });
    }


    /**
     * Used when no count is cached. It reads this device's Quota_Times from Firestore and caches
     * it, so later visits skip this read. It then either blocks at 20 or more or loads the item. A
     * missing document or blank value registers the device with a count of 0.
     */
    private void check_quota_times() {

        db.document("Phone_Id/" + deviceId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    if (!documentSnapshot.getString("Quota_Times").trim().isEmpty()) {

                        read_times = Integer.parseInt(documentSnapshot.getString("Quota_Times"));

                        SharedPreferences.Editor editor = sharedPreferences_quota.edit();
                        editor.putString("sharedPrefs_quota", String.valueOf(read_times));
                        editor.apply();

                        if (read_times >= 20)
                            alert_dialuuge();
                        else
                            firestore_item_load();

                    } else
                        post_phone_id_first_time();
                } else
                    post_phone_id_first_time();

            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed lookup only shows the error; no load or quota dialog follows.
                        Toast.makeText(Product_Card.this, "" + e, Toast.LENGTH_LONG).show();
                    }
                });


    }

    /**
     * Registers the device with Quota_Times "0". The write uses merge, so other fields already on
     * the document are kept. Only after the write succeeds are the count and cache set to 0 and
     * the item loaded.
     */
    private void post_phone_id_first_time() {

        CollectionReference collectionReference = db.collection("Phone_Id");

        Map<String, Object> map = new HashMap<>();
        map.put("Quota_Times", "0");
        collectionReference.document(deviceId).set(map, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        read_times = 0;

                        SharedPreferences.Editor editor = sharedPreferences_quota.edit();
                        editor.putString("sharedPrefs_quota", read_times.toString());
                        editor.apply();
                        firestore_item_load();
                    }


                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // The dialog has a single button and cannot be cancelled, so a failed registration
                // always ends in closing the screen.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Product_Card.this);
                builder.setMessage("Error (1) " + e + " ,Contact Administrator");
                builder.setCancelable(false);
                builder.setPositiveButton("Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * Quota path load. Unlike the GOLD path, it fills the texts before inserting ingredients and
     * always calls Load_Ingr_Local. It leaves the content hidden; post_phone_id_after_success
     * reveals it once the new count is saved. A missing document shows a toast and does not raise
     * the count.
     */
    private void firestore_item_load() {
        db.document("Items/" + itemId)
                .get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    String item_name = documentSnapshot.getString("ItemName");
                    String uses_ = documentSnapshot.getString("Uses");
                    String benefits_ = documentSnapshot.getString("Benefits");
                    String result_ = documentSnapshot.getString("Results");
                    ingr_code = documentSnapshot.getString("Ingr_Code");

                    product_name.setText(item_name);
                    uses.setText(uses_);
                    result.setText(result_);
                    benefits.setText(benefits_);


                    if (!(documentSnapshot.getString("Total_Ing_Number") == null) &&
                            !(documentSnapshot.getString("Total_Ing_Number").equals("0"))) {

                        Integer total_Ing_number = Integer.parseInt(documentSnapshot.getString("Total_Ing_Number"));

                        for (int i = 1; i <= total_Ing_number; i++) {
                            ingr_database.insert_ingredients(String.valueOf(i), ingr_code, documentSnapshot.getString
                                            ("Ing_" + i), documentSnapshot.getString(
                                    "Action_Title_" + i), documentSnapshot.getString
                                            ("Action_" + i),
                                    documentSnapshot.getString("Action_Image_" + i));

                        }
                    }
                    Load_Ingr_Local();
                    post_phone_id_after_success();

                } else {
                    Toast.makeText(Product_Card.this, "This Item Not Available Now", Toast.LENGTH_LONG).show();

                }
            }
        })
                .addOnFailureListener(new OnFailureListener() {

                    @Override
                    public void onFailure(@NonNull Exception e) {

                        if (e.getMessage().contains("offline"))
                            Toast.makeText(Product_Card.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(Product_Card.this, "" + e, Toast.LENGTH_LONG).show();

                        progressBar.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Raises the count in memory first, then writes it to Firestore. The preference cache is
     * updated only after that write succeeds, so the cached value never runs ahead of the stored
     * one. For example, 4 becomes "5", and the toast reads "5 of 20".
     */
    private void post_phone_id_after_success() {
        read_times++;

        CollectionReference collectionReference = db.collection("Phone_Id");

        Map<String, Object> map = new HashMap<>();
        map.put("Quota_Times", read_times.toString());
        collectionReference.document(deviceId).set(map, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The content becomes visible only here, so a view is shown only once it
                        // has been counted.
                        nestedScrollView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.VISIBLE);

                        Toast.makeText(Product_Card.this, read_times.toString() + " of 20", Toast.LENGTH_LONG).show();

                        SharedPreferences.Editor editor = sharedPreferences_quota.edit();
                        editor.putString("sharedPrefs_quota", read_times.toString());
                        editor.apply();

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // As with first registration, a failed counter write closes the screen instead of
                // showing the content.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Product_Card.this);
                builder.setMessage("Error (1) " + e + " ,Contact Administrator");
                builder.setCancelable(false);
                builder.setPositiveButton("Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * Quota-exhausted screen. It hides the progress bar and shows a custom dialog that cannot be
     * cancelled. Activate opens the payment bottom sheet over it. Back dismisses the dialog and
     * closes the activity, so the item content is never shown on this path.
     */
    private void alert_dialuuge() {
        progressBar.setVisibility(View.GONE);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_quota_expiry, null);
        final TextView activate = view.findViewById(R.id.activate);
        final TextView back = view.findViewById(R.id.back);

        builder.setView(view);
        trial_alertDialog = builder.create();
        trial_alertDialog.show();
        // Applied after show; the dialog instance is the same one, so Back on the device no longer
        // closes it.
        trial_alertDialog.setCancelable(false);

        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Select_Payment_Bottom_Sheet bottomSheet = new Select_Payment_Bottom_Sheet();
                bottomSheet.show(getSupportFragmentManager(), "bottom_sheet");

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trial_alertDialog.dismiss();
                finish();

            }
        });

    }

    /**
     * Called by the payment bottom sheet; closing the activity also removes the quota dialog with
     * it.
     */
    @Override
    public void onButtonClicked() {
        finish();
    }

    /**
     * Replaces the list's adapter with rows read back by the current ingr_code, so it must run
     * after ingr_code is set and the inserts are done. Each call creates a fresh adapter and click
     * listener.
     */
    private void Load_Ingr_Local() {
        adapter = new Ingredients_Adapter(Product_Card.this, ingr_database.get_Ingredients(ingr_code));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new Ingredients_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The clicked row's values are taken from the TextViews bound in its view holder,
                // not from the adapter's data. This includes the action image URL, which is read
                // the same way.
                final String ingr_number = ((TextView) recyclerView.findViewHolderForAdapterPosition(position)
                        .itemView.findViewById(R.id.ingr_number)).getText().toString();
                final String ingr_name = ((TextView) recyclerView.findViewHolderForAdapterPosition(position)
                        .itemView.findViewById(R.id.ingr_name)).getText().toString();
                final String action_title = ((TextView) recyclerView.findViewHolderForAdapterPosition(position)
                        .itemView.findViewById(R.id.action_title)).getText().toString();
                final String action = ((TextView) recyclerView.findViewHolderForAdapterPosition(position)
                        .itemView.findViewById(R.id.action)).getText().toString();
                final String action_image = ((TextView) recyclerView.findViewHolderForAdapterPosition(position)
                        .itemView.findViewById(R.id.action_image)).getText().toString();


                AlertDialog.Builder builder = new AlertDialog.Builder(Product_Card.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because the view is handed straight to the dialog
                // builder, which attaches it.
                @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.mode_of_action_layout, null);

                final TextView address = view.findViewById(R.id.address);
                final TextView action_sum = view.findViewById(R.id.action);
                final ImageView img_card = view.findViewById(R.id.img_card);
                final ImageView gear = view.findViewById(R.id.gear);
                // A local progress bar inside the dialog layout that shadows the activity's field
                // of the same name; it is hidden at once because nothing here loads asynchronously
                // before display.
                final ProgressBar progressBar = view.findViewById(R.id.progress_card);

                gear.setEnabled(true);
                progressBar.setVisibility(View.GONE);

                address.setVisibility(View.VISIBLE);
                action_sum.setVisibility(View.VISIBLE);

                address.setText(action_title);
                action_sum.setText(action);


                // A stored "0" or empty string means the ingredient has no image. Then img_card is
                // neither loaded nor given a click handler, and keeps the visibility set in its
                // layout.
                if (!action_image.equals("0") && !action_image.equals("")) {
                    img_card.setVisibility(View.VISIBLE);
                    Picasso.get().load(action_image).into(img_card);
                    img_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Product_Card.this, Zoom_Image.class);
                            intent.putExtra("image", action_image);
                            startActivity(intent);
                        }
                    });
                }

                // As with the product name, the gear is enabled only for admins and the click
                // handler checks again. It passes the product id, the ingredient number and name,
                // and the current texts to Action_Edite.
                gear.setEnabled(Common.isAdmin(mail));

                gear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Common.isAdmin(mail)) {
                            gear.setEnabled(true);

                            Intent intent = new Intent(Product_Card.this, Action_Edite.class);
                            intent.putExtra("Product_Number", itemId);
                            intent.putExtra("Ingr_Number", ingr_number);
                            intent.putExtra("Product_Name", product_name.getText().toString().trim());
                            intent.putExtra("Ingr_Name", ingr_name);
                            intent.putExtra("Address", action_title);
                            intent.putExtra("Action", action);
                            startActivity(intent);
                        }

                    }

                });


                // A new dialog is built on every row click and is not kept, so the user closes it.
                builder.setView(view);
                builder.show();

            }
        });
    }


}
