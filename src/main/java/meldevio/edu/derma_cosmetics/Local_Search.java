/*
 * Searches items and companies held in two local tables, which are refilled from the Firebase
 * realtime database when the remote item version differs from the saved one. Until a done flag is
 * saved, onCreate reads the version from a Firestore document and either shows the local tables or
 * calls get_online_items. get_online_items empties the tables, refills them from the local_company
 * and local_items nodes, calls load_local, and saves the flag and version once both reads have
 * stored their rows. load_local reveals the search box and attaches a filtering adapter when the
 * tables hold enough rows.
 */
package meldevio.edu.derma_cosmetics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Databases.Company_Database;
import meldevio.edu.derma_cosmetics.Databases.Local_Search_Database;
import meldevio.edu.derma_cosmetics.Model.Company_Model;
import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Local_Search_Adapter;

public class Local_Search extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    Local_Search_Adapter adapter;
    /**
     * Rows read from local_items; the companies read also checks it to tell whether the items read
     * has already finished.
     */
    List<Local_Search_Model> locall_items_list = new ArrayList<>();
    List<Company_Model> company_list = new ArrayList<>();
    Company_Database database_comp;
    Local_Search_Database database_items;
    FirebaseFirestore db;
    ImageView search_girl;
    EditText search;
    ProgressBar progressBar;
    SharedPreferences sharedPreferences_last_update;
    SharedPreferences sharedPreferences_done_update;
    String last_items_version;
    /**
     * Set when the companies read finishes, whether or not it found any children; the items read
     * saves the flag and version only once this is true.
     */
    boolean company_read;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local__search);
        progressBar = findViewById(R.id.progress);
        search_girl = findViewById(R.id.search_girl);
        recyclerView = findViewById(R.id.recycler_search);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        search = findViewById(R.id.searchBar);

        // One file holds a done flag and the other the item version last fetched; each file stores
        // its value under a key equal to its own name.
        sharedPreferences_done_update = getSharedPreferences("shared_done_update", MODE_PRIVATE);
        sharedPreferences_last_update = getSharedPreferences("shared_last_updated_items", MODE_PRIVATE);
        database_comp = new Company_Database(this);
        database_items = new Local_Search_Database(this);

        // Once the done flag holds any value, onCreate goes straight to the local tables and never
        // reads the remote version again; nothing in this activity clears the flag.
        if (sharedPreferences_done_update.getString("shared_done_update", null) == null) {
            db = FirebaseFirestore.getInstance();
            db.document("Sec/00_Last_Stable_Version").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot.exists()) {
                        last_items_version = documentSnapshot.getString("item_update_version");
                        if (sharedPreferences_last_update == null) {
                            get_online_items();
                        } else {
                            // Matching versions mean the local tables are current, so they are
                            // shown and the flag is saved; a different version, or none saved yet
                            // (getString gives null), fetches everything again.
                            if (last_items_version.equals(sharedPreferences_last_update.getString("shared_last_updated_items", null))) {
                                load_local();
                                SharedPreferences.Editor editor = sharedPreferences_done_update.edit();
                                editor.putString("shared_done_update", "Done");
                                editor.apply();
                            } else {
                                get_online_items();
                            }
                        }
                    } else {
                        // Without the version document nothing is loaded, and the progress bar
                        // stays on screen.
                        Toast.makeText(Local_Search.this, "error in loading data", Toast.LENGTH_SHORT).show();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(Local_Search.this, "please check internet connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            load_local();
        }
    }


    /**
     * Empties both local tables and both lists, then reads companies and items in two independent
     * reads that may finish in either order. Only the items read loads the screen; whichever of
     * the two finishes last records the version.
     */
    private void get_online_items() {
        // Both tables and both lists are emptied before the reads, so if a read fails its table
        // stays empty until a later fetch.
        database_items.cleanTable_local_items();
        database_comp.cleanTable_local_comp();
        company_list.clear();
        locall_items_list.clear();
        Query query_company = FirebaseDatabase.getInstance().getReference().child("local_company");
        query_company.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // An empty local_company node inserts nothing but still marks the read as
                // finished.
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        Company_Model item = dataSnapshot1.getValue(Company_Model.class);
                        company_list.add(item);
                    }
                    query_company.removeEventListener(this);
                    for (int i = 0; i < company_list.size(); i++) {
                        // Each company row also gets a combined key of sub-category, a hyphen and
                        // company, so "face" and "brandx" give "face-brandx".
                        database_comp.insert_local_company(company_list.get(i).getSubCategory(), company_list.get(i).getCompany(), company_list.get(i).getSubCategory() + "-" + company_list.get(i).getCompany(), company_list.get(i).getImage());
                    }
                }
                company_read = true;
                // If the items read finished first, it left the flag and version to this read.
                if (!locall_items_list.isEmpty()) {
                    sharedPreferences_done_update.edit().putString("shared_done_update", "Done").apply();
                    sharedPreferences_last_update.edit().putString("shared_last_updated_items", last_items_version).apply();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        Query query_items = FirebaseDatabase.getInstance().getReference().child("local_items");
        query_items.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // An empty local_items node inserts nothing, skips load_local and saves nothing,
                // leaving the progress bar on screen.
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        Local_Search_Model item = dataSnapshot1.getValue(Local_Search_Model.class);
                        locall_items_list.add(item);
                    }
                    query_items.removeEventListener(this);
                    for (int i = 0; i < locall_items_list.size(); i++) {
                        // Item rows get the same sub-category-hyphen-company key as the company
                        // rows, plus the alternative field.
                        database_items.insert_local_items(locall_items_list.get(i).getId(), locall_items_list.get(i).getItemName(), locall_items_list.get(i).getCategory(), locall_items_list.get(i).getSubCategory(), locall_items_list.get(i).getCompany(),
                                locall_items_list.get(i).getImage(), locall_items_list.get(i).getSubCategory() + "-" + locall_items_list.get(i).getCompany(),locall_items_list.get(i).getAlternative());
                    }
                    // Runs as soon as the items are stored, even while the companies read is still
                    // pending, so load_local may count a company table that is still empty.
                    load_local();
                    // The flag and version are saved only after the items and the companies are
                    // inserted. If a read never succeeds, nothing is saved and the next visit
                    // fetches again.
                    if (!company_read) return;
                    SharedPreferences.Editor editor_done = sharedPreferences_done_update.edit();
                    editor_done.putString("shared_done_update", "Done");
                    editor_done.apply();
                    SharedPreferences.Editor editor = sharedPreferences_last_update.edit();
                    editor.putString("shared_last_updated_items", last_items_version);
                    editor.apply();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Only a toast is shown here; the progress bar stays and nothing is saved.
                Toast.makeText(Local_Search.this, "please check internet connection", Toast.LENGTH_SHORT).show();
            }

        });


    }

    private void load_local() {
        // The progress bar is hidden only here, so every path that skips load_local leaves it on
        // screen.
        progressBar.setVisibility(View.GONE);
        search.setVisibility(View.VISIBLE);
        search_girl.setVisibility(View.VISIBLE);
        // The error shows only when both tables are small: 40 companies with 800 items shows it,
        // while 40 companies with 1200 items enables search.
        if (database_comp.getAll_Companies().size() <= 50 && database_items.getItems().size() <= 1000) {
            Toast.makeText(Local_Search.this, "error in loading data", Toast.LENGTH_SHORT).show();
        } else {
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the box, or typing only spaces, hides the list and brings back the
                    // picture instead of filtering.
                    if (search.getText().toString().trim().length() == 0) {
                        search_girl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);

                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        search_girl.setVisibility(View.INVISIBLE);
                        // The whole text is filtered again after each change; adapter is assigned
                        // just below, before any text can change, so it is already set when this
                        // runs.
                        adapter.getFilter().filter(s.toString().toLowerCase().trim());
                    }

                }
            });
            // The adapter is built from the items in the local table at the moment load_local
            // runs.
            adapter = new Local_Search_Adapter(Local_Search.this, database_items.getItems());
            recyclerView.setAdapter(adapter);
        }
    }
}
