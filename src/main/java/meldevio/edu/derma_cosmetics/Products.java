/*
 * Shows a two-column grid of products from a local SQL store, narrowed by company, alternative or
 * category depending on which intent extra is present, and refreshes that store from Firebase when
 * a remote version string changes. onCreate reads a version field from a Firestore document. If it
 * matches the version saved in preferences, local data is shown. Otherwise get_online_items wipes
 * both local tables, reloads companies and items from the Realtime Database and writes them back.
 * Two preference values, a done marker and the saved version, link these steps across launches,
 * and the two Realtime Database reads use company_read and locall_items_list to decide which of
 * them writes those values. The public load_alternative_layout opens an edit dialog that writes an
 * item's image link or alternative remotely, then mirrors it locally and rebuilds the grid.
 */
package meldevio.edu.derma_cosmetics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Databases.Company_Database;
import meldevio.edu.derma_cosmetics.Databases.Local_Search_Database;
import meldevio.edu.derma_cosmetics.Model.Company_Model;
import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Local_Search_Adapter;

public class Products extends AppCompatActivity {


    /**
     * Starts as a linear manager in onCreate and is replaced by a two-column grid each time
     * Load_Local_Products runs.
     */
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    Local_Search_Adapter adapter;
    ProgressBar progressBar;
    /**
     * toolBar_String is both the toolbar title and the filter key; company and alternatives are
     * only tested for null to pick which filter applies.
     */
    String toolBar_String, company, alternatives;
    Toolbar toolbar;
    FirebaseFirestore db;
    ProgressDialog progressDialog;
    AlertDialog alternative_alertDialog;
    /**
     * Local tables that get_online_items empties and refills and that Load_Local_Products reads
     * back through getItems().
     */
    Local_Search_Database database_items;
    Company_Database database_comp;
    /**
     * Set in the Firestore success callback before get_online_items can run, and saved as the last
     * updated version once both remote reads finish.
     */
    String last_items_version;
    /**
     * Each preference file holds one string under a key equal to its own file name.
     */
    SharedPreferences sharedPreferences_last_update, sharedPreferences_done_update, sharedPreferences_mail;
    Integer last_item = 11477, item_id;
    /**
     * Buffers for the two remote reads, cleared at the start of get_online_items; a non-empty item
     * list tells the company callback that the items read already finished.
     */
    List<Local_Search_Model> locall_items_list = new ArrayList<>();
    List<Company_Model> company_list = new ArrayList<>();
    /**
     * Set to true when the company read returns, even if it found no children, so the items
     * callback can tell it finished.
     */
    boolean company_read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        // Which of these extras is non-null decides the filter used in Load_Local_Products.
        company = getIntent().getStringExtra("Company");
        alternatives = getIntent().getStringExtra("Alternatives");
        sharedPreferences_mail = getSharedPreferences("shared_mail", MODE_PRIVATE);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_product);
        // The linear manager set here only serves until Load_Local_Products swaps in the grid.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        toolBar_String = getIntent().getStringExtra("ToolBar");
        toolbar.setTitle(toolBar_String);
        progressBar = findViewById(R.id.progressbar);
        setSupportActionBar(toolbar);
        database_items = new Local_Search_Database(this);
        database_comp = new Company_Database(this);
        sharedPreferences_done_update = getSharedPreferences("shared_done_update", MODE_PRIVATE);
        sharedPreferences_last_update = getSharedPreferences("shared_last_updated_items", MODE_PRIVATE);
        // Not cancelable, so the user cannot dismiss it while a remote write from the edit dialog
        // is pending.
        progressDialog = new ProgressDialog(Products.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);

        // Once this flag holds any value, the activity does not contact Firestore again until
        // Splash clears it on the next app start; it only reads the local tables. Both successful
        // paths below set it to "Done".
        if (sharedPreferences_done_update.getString("shared_done_update", null) == null) {
            db = FirebaseFirestore.getInstance();
            // The document's item_update_version field is compared with the version saved after
            // the last full download.
            DocumentReference documentReference = db.document("Sec/00_Last_Stable_Version");
            documentReference.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot.exists()) {
                        // For example, a remote "7" against a saved "6" reaches the last branch
                        // and downloads everything again; equal strings show local data and set
                        // only the done marker, since the saved version already matches.
                        last_items_version = documentSnapshot.getString("item_update_version");
                        if (sharedPreferences_last_update == null) {
                            get_online_items();
                        } else if (last_items_version.equals(sharedPreferences_last_update.getString("shared_last_updated_items", null))) {
                            Load_Local_Products();
                            SharedPreferences.Editor editor = sharedPreferences_done_update.edit();
                            editor.putString("shared_done_update", "Done");
                            editor.apply();
                        } else {
                            get_online_items();
                        }
                    } else
                        Toast.makeText(Products.this, "error in loading data", Toast.LENGTH_SHORT).show();

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // A failed read leaves the done marker unset as well, so the check repeats the
                    // next time the activity is created.
                    Toast.makeText(Products.this, "please check internet connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Load_Local_Products();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated search menu visible.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search icon opens Local_Search; the event is still passed on to the superclass.
        if (item.getItemId() == R.id.ic_search) {
            startActivity(new Intent(Products.this, Local_Search.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the grid from scratch each time: a new adapter over every local row, then one
     * filter. It runs from onCreate's local paths, after the items download and after each
     * successful edit, so local writes show at once.
     */
    private void Load_Local_Products() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_slide_from_bottom_products);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Company is tested before alternatives, so if both extras are present the company filter
        // wins. In every branch the filter key is the toolbar title, not the value of the extra.
        if (company != null) {
            adapter = new Local_Search_Adapter(Products.this, database_items.getItems());
            recyclerView.setAdapter(adapter);
            adapter.getFilter_company().filter(toolBar_String);
        } else if (alternatives != null) {
            adapter = new Local_Search_Adapter(Products.this, database_items.getItems());
            recyclerView.setAdapter(adapter);
            // Only this branch trims and lowercases the key, so a title of " Serum " filters by
            // "serum"; the other two pass the title unchanged.
            adapter.getFilter_alternatives().filter(toolBar_String.trim().toLowerCase());
        } else {
            adapter = new Local_Search_Adapter(Products.this, database_items.getItems());
            recyclerView.setAdapter(adapter);
            adapter.getFilter_category().filter(toolBar_String);
        }

        // The layout animation is set after the adapter so it plays on the newly bound rows.
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Does nothing unless the stored mail equals one of three listed values. item_id is used both
     * as the child key under local_items in the Realtime Database and as the key of the local row
     * that is updated.
     */
    public void load_alternative_layout(String last_alternative, String item_id, String last_img_link) {
        // The null check comes first so equals is never called on a missing preference.
        if (sharedPreferences_mail.getString("shared_mail", null) != null && (sharedPreferences_mail.getString("shared_mail", null).equals("editor.one@mail.example")
                || sharedPreferences_mail.getString("shared_mail", null).equals("editor.two@mail.example")
                || sharedPreferences_mail.getString("shared_mail", null).equals("editor.three@mail.example"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Products.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, because the builder attaches the view to the dialog.
            final View view = inflater.inflate(R.layout.layout_alternative, null);
            //Define the Layout for alternative
            SwitchCompat switch_img = view.findViewById(R.id.switch_img);
            LinearLayout img_layout = view.findViewById(R.id.image_layout);
            EditText img_link = view.findViewById(R.id.img_link);
            TextView save_bn_img = view.findViewById(R.id.save_btn_img);
            LinearLayout alt_layout = view.findViewById(R.id.alter_layout);
            TextView ex_alternative_text = view.findViewById(R.id.ex_alternative);
            final TextView item_id_text = view.findViewById(R.id.item_id);
            final Spinner new_alternative = view.findViewById(R.id.new_alternative);
            final TextView save_bn = view.findViewById(R.id.save_btn);
            builder.setView(view);
            // Kept in a field so the write callbacks below can close the dialog after success.
            alternative_alertDialog = builder.create();
            alternative_alertDialog.show();
            ex_alternative_text.setText(last_alternative);
            // Only when the shown text trims and lowercases to "null" do the picker and its save
            // button stay visible, so an item whose alternative already has a value cannot be
            // changed here.
            if (!ex_alternative_text.getText().toString().trim().toLowerCase().equals("null")) {
                new_alternative.setVisibility(View.INVISIBLE);
                save_bn.setVisibility(View.INVISIBLE);
            }
            item_id_text.setText(item_id);

            // Checked shows the alternative section and hides the image section; unchecked does
            // the reverse. The state before the first toggle comes from the layout.
            switch_img.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        alt_layout.setVisibility(View.VISIBLE);
                        img_layout.setVisibility(View.GONE);
                    } else {
                        alt_layout.setVisibility(View.GONE);
                        img_layout.setVisibility(View.VISIBLE);
                    }
                }
            });


            img_link.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A blank or whitespace-only link hides and disables the image save button;
                    // any other text shows and enables it.
                    if (editable.toString().trim().isEmpty()) {
                        save_bn_img.setVisibility(View.INVISIBLE);
                        save_bn_img.setEnabled(false);
                    } else {
                        save_bn_img.setVisibility(View.VISIBLE);
                        save_bn_img.setEnabled(true);
                    }
                }
            });


            save_bn_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the trimmed link again before asking for confirmation, since the
                    // button may be tapped before any text change has fired.
                    if (!img_link.getText().toString().trim().isEmpty()) {
                        final androidx.appcompat.app.AlertDialog.Builder confirm_builder = new androidx.appcompat.app.AlertDialog.Builder(Products.this);
                        confirm_builder.setMessage("Update Image !!!!");
                        confirm_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.show();
                                FirebaseDatabase instance = FirebaseDatabase.getInstance();
                                // Created before the write so it can be played once the write
                                // succeeds.
                                final MediaPlayer mp = MediaPlayer.create(Products.this, R.raw.alert_sound2);
                                // updateChildren changes only the "image" key under
                                // local_items/<item_id> and leaves the item's other fields as they
                                // are.
                                DatabaseReference databaseReference = instance.getReference("local_items" + "/" + item_id);
                                Map<String, Object> map = new HashMap<>();
                                map.put("image", img_link.getText().toString().trim());
                                databaseReference.updateChildren(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {
                                        // The local row is changed only after the remote write
                                        // succeeds, so the two copies stay the same; the grid is
                                        // then rebuilt to show it.
                                        database_items.update_img_link(item_id, img_link.getText().toString().trim());
                                        Load_Local_Products();
                                        progressDialog.dismiss();
                                        alternative_alertDialog.dismiss();
                                        mp.start();
                                        Toast.makeText(Products.this, "Image updated successfully", Toast.LENGTH_LONG).show();
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // On failure the edit dialog stays open and the exception
                                        // text is shown, so the user can retry.
                                        progressDialog.dismiss();
                                        Toast.makeText(Products.this, "" + e, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                        confirm_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        confirm_builder.show();
                    } else {
                        Toast.makeText(Products.this, "write link first", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            new_alternative.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 counts as no choice: save is hidden and disabled. Picking
                    // position 2, for example, shows and enables it.
                    if (position == 0) {
                        save_bn.setVisibility(View.INVISIBLE);
                        save_bn.setEnabled(false);
                    } else {
                        save_bn.setVisibility(View.VISIBLE);
                        save_bn.setEnabled(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            save_bn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final androidx.appcompat.app.AlertDialog.Builder confirm_builder = new androidx.appcompat.app.AlertDialog.Builder(Products.this);
                    confirm_builder.setMessage("Update Item !!!!");
                    confirm_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            FirebaseDatabase instance = FirebaseDatabase.getInstance();
                            final MediaPlayer mp = MediaPlayer.create(Products.this, R.raw.alert_sound2);
                            DatabaseReference databaseReference = instance.getReference("local_items" + "/" + item_id);
                            Map<String, Object> map = new HashMap<>();
                            // The selected entry's text, trimmed, is stored under the
                            // "alternative" key; other keys of the item are not touched.
                            map.put("alternative", new_alternative.getSelectedItem().toString().trim());
                            databaseReference.updateChildren(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {
                                    // Mirrors the remote change into the local table only after
                                    // success, then rebuilds the grid from it.
                                    database_items.update_alternative(item_id, new_alternative.getSelectedItem().toString().trim());
                                    Load_Local_Products();
                                    progressDialog.dismiss();
                                    alternative_alertDialog.dismiss();
                                    mp.start();
                                    Toast.makeText(Products.this, "Item updated successfully", Toast.LENGTH_LONG).show();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Products.this, "" + e, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    // Declining closes only the confirmation; the edit dialog stays open.
                    confirm_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirm_builder.show();
                }
            });
        }
    }

    /**
     * Empties both local tables before any download returns, so the grid shown in the meantime
     * would have no rows. The company and item reads run independently and may finish in either
     * order.
     */
    private void get_online_items() {
        database_items.cleanTable_local_items();
        database_comp.cleanTable_local_comp();
        company_list.clear();
        locall_items_list.clear();

        // Reads the whole local_company node once; each child maps to a Company_Model.
        Query query_company = FirebaseDatabase.getInstance().getReference().child("local_company");
        query_company.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.hasChildren()) {
                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                        company_list.add(snapshot1.getValue(Company_Model.class));
                    }
                    query_company.removeEventListener(this);
                    for (int i = 0; i < company_list.size(); i++) {
                        // Each company row also gets a combined key of sub-category and company
                        // joined by a dash, for example "A" and "B" give "A-B".
                        database_comp.insert_local_company(company_list.get(i).getSubCategory(), company_list.get(i).getCompany(), company_list.get(i).getSubCategory() + "-" + company_list.get(i).getCompany(), company_list.get(i).getImage());
                    }
                }
                company_read = true;
                // If the items read finished first, it left the flags to this read.
                if (!locall_items_list.isEmpty()) {
                    sharedPreferences_done_update.edit().putString("shared_done_update", "Done").apply();
                    sharedPreferences_last_update.edit().putString("shared_last_updated_items", last_items_version).apply();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // Reads the whole local_items node once; each child maps to a Local_Search_Model.
        Query query_items = FirebaseDatabase.getInstance().getReference().child("local_items");
        query_items.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.hasChildren()) {
                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                        locall_items_list.add(snapshot1.getValue(Local_Search_Model.class));
                    }
                    query_items.removeEventListener(this);
                    // Each item row gets the same dash-joined sub-category and company key as the
                    // company rows, which links items to companies locally.
                    for (int i = 0; i < locall_items_list.size(); i++) {
                        database_items.insert_local_items(locall_items_list.get(i).getId(), locall_items_list.get(i).getItemName(),
                                locall_items_list.get(i).getCategory(), locall_items_list.get(i).getSubCategory(), locall_items_list.get(i).getCompany(),
                                locall_items_list.get(i).getImage(), locall_items_list.get(i).getSubCategory() + "-" + locall_items_list.get(i).getCompany(), locall_items_list.get(i).getAlternative());
                    }
                    // Only this items callback shows the grid. The flags are set by whichever of
                    // the two reads finishes last, and by neither if one fails.
                    Load_Local_Products();
                    if (!company_read) return;
                    SharedPreferences.Editor editor = sharedPreferences_done_update.edit();
                    editor.putString("shared_done_update", "Done");
                    editor.apply();

                    SharedPreferences.Editor last_update_editor = sharedPreferences_last_update.edit();
                    last_update_editor.putString("shared_last_updated_items", last_items_version);
                    last_update_editor.apply();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled items read leaves both preference values unset, so the next onCreate
                // repeats the version check and download.
                Toast.makeText(Products.this, "please check internet connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
