/*
 * Shows a two-column grid of companies, filtered by the "Ref" intent extra, from local company and
 * item tables that are refreshed from Firebase only when needed. Until a "Done" flag is stored,
 * onCreate first fetches a version string from a Firestore document and compares it with the
 * version saved in preferences. A match shows local data; a mismatch calls get_online_items, which
 * empties both tables and refills them from two Realtime Database nodes. Both paths end in
 * load_local, which builds the adapter and sends taps to the Products screen. The two preference
 * files and the company_read flag are shared between the asynchronous callbacks.
 */
package meldevio.edu.derma_cosmetics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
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
import meldevio.edu.derma_cosmetics.ViewHolder.Company_Adapter;

public class Company extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    Company_Adapter adapter;
    FirebaseFirestore db;
    /**
     * ref is the "Ref" extra and drives the toolbar title, the company filter and the tap branch.
     * last_items_version holds the remote version until a download finishes and the version is
     * saved.
     */
    String ref, last_items_version;
    /**
     * One file holds the "Done" flag that lets onCreate skip the network; the other holds the item
     * version last written to the local tables.
     */
    SharedPreferences sharedPreferences_last_update, sharedPreferences_done_update;
    ProgressBar progressBar;
    Company_Database database_comp;
    List<Local_Search_Model> locall_items_list = new ArrayList<>();
    List<Company_Model> company_list = new ArrayList<>();
    Local_Search_Database database_items;
    /**
     * Set by the company read when its callback runs, so the items read knows whether it may write
     * the preferences itself.
     */
    boolean company_read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);

        progressBar = findViewById(R.id.progress);
        toolbar = findViewById(R.id.toolbar);
        // May be null; load_local then shows an error toast instead of setting an adapter.
        ref = getIntent().getStringExtra("Ref");

        sharedPreferences_done_update = getSharedPreferences("shared_done_update", Context.MODE_PRIVATE);
        sharedPreferences_last_update = getSharedPreferences("shared_last_updated_items", Context.MODE_PRIVATE);

        toolbar.setTitle(ref);
        recyclerView = findViewById(R.id.recycler_product);
        recyclerView.setHasFixedSize(true);
        database_comp = new Company_Database(Company.this);
        database_items = new Local_Search_Database(Company.this);
        setSupportActionBar(toolbar);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Without the "Done" flag, the remote version is checked before local data is used. Once
        // the flag is stored, the else branch shows local data without any network call.
        if (sharedPreferences_done_update.getString("shared_done_update", null) == null) {
            db = FirebaseFirestore.getInstance();

            db.document("Sec/00_Last_Stable_Version").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot.exists()) {
                        // The remote version string is compared as-is with the stored one. For
                        // example, remote "v3" and stored "v3" skips the download, while a stored
                        // "v2" or no stored value triggers it.
                        last_items_version = documentSnapshot.getString("item_update_version");
                        if (sharedPreferences_last_update == null) {
                            get_online_items();
                        } else {
                            // equals is called on the remote value, so a missing stored value
                            // (null) simply compares unequal and leads to a download.
                            if (last_items_version.equals(sharedPreferences_last_update.getString("shared_last_updated_items", null))) {
                                load_local();
                                // The versions match, so the flag is set here and later launches
                                // go straight to load_local.
                                SharedPreferences.Editor editor = sharedPreferences_done_update.edit();
                                editor.putString("shared_done_update", "Done");
                                editor.apply();
                            } else {
                                get_online_items();
                            }
                        }
                    } else {
                        Toast.makeText(Company.this, "error in loading data", Toast.LENGTH_SHORT).show();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Nothing is loaded on failure and the flag stays unset, so the progress bar
                    // stays visible and the next launch tries the version check again.
                    Toast.makeText(Company.this, "please check internet connection", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            load_local();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ic_search) {
            startActivity(new Intent(Company.this, Local_Search.class));
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Replaces all local data. Both tables and both in-memory lists are emptied first, so rows
     * from an older version never mix with the new download.
     */
    private void get_online_items() {
        database_items.cleanTable_local_items();
        database_comp.cleanTable_local_comp();
        company_list.clear();
        locall_items_list.clear();

        // The company and item reads run independently and can finish in either order. The items
        // callback shows data; the preferences are written by whichever of the two finishes last.
        Query query_company = FirebaseDatabase.getInstance().getReference().child("local_company");
        query_company.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChildren()) {
                    for (DataSnapshot ps : snapshot.getChildren()) {
                        // Each child is mapped onto Company_Model by its field names.
                        company_list.add(ps.getValue(Company_Model.class));
                    }
                    query_company.removeEventListener(this);
                    for (int j = 0; j < company_list.size(); j++) {
                        // The third column joins sub-category and company with a hyphen, e.g.
                        // "Acne" and "Brand" give "Acne-Brand". The item rows below are built with
                        // the same key format.
                        database_comp.insert_local_company(company_list.get(j).getSubCategory(),
                                company_list.get(j).getCompany(),
                                company_list.get(j).getSubCategory() + "-" + company_list.get(j).getCompany(),
                                company_list.get(j).getImage());
                    }
                }
                // Set even when the node has no children, so the items read is not left waiting on
                // this one.
                company_read = true;
                // If the items read finished first, it showed an empty company table and left the
                // flag to this read.
                if (!locall_items_list.isEmpty()) {
                    load_local();
                    sharedPreferences_done_update.edit().putString("shared_done_update", "Done").apply();
                    sharedPreferences_last_update.edit().putString("shared_last_updated_items", last_items_version).apply();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        Query query_items = FirebaseDatabase.getInstance().getReference().child("local_items");
        query_items.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChildren()) {
                    for (DataSnapshot ps : snapshot.getChildren()) {
                        locall_items_list.add(ps.getValue(Local_Search_Model.class));

                    }
                    query_items.removeEventListener(this);
                    // Rows are inserted only after the whole snapshot has been read into the list,
                    // with the same sub-category-company key as the company table.
                    for (int i = 0; i < locall_items_list.size(); i++) {
                        database_items.insert_local_items(locall_items_list.get(i).getId(),
                                locall_items_list.get(i).getItemName(),
                                locall_items_list.get(i).getCategory(),
                                locall_items_list.get(i).getSubCategory(),
                                locall_items_list.get(i).getCompany(),
                                locall_items_list.get(i).getImage(),
                                locall_items_list.get(i).getSubCategory() + "-" + locall_items_list.get(i).getCompany(),
                                locall_items_list.get(i).getAlternative());
                    }
                    // If the items node has no children, none of this runs and neither preference
                    // is written, so the next launch downloads again. Until the company read is
                    // in, both are left to it; if it fails, neither is written.
                    load_local();
                    if (!company_read) return;
                    SharedPreferences.Editor editor = sharedPreferences_done_update.edit();
                    editor.putString("shared_done_update", "Done");
                    editor.apply();

                    SharedPreferences.Editor editor1 = sharedPreferences_last_update.edit();
                    editor1.putString("shared_last_updated_items", last_items_version);
                    editor1.apply();

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Company.this, "please check internet connection", Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void load_local() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Data counts as present only above fixed sizes: more than 50 companies or more than 1000
        // items. For example, 40 companies with 1200 items passes, while 40 companies with 900
        // items shows the error toast.
        if (database_comp.getAll_Companies().size() > 50 || database_items.getItems().size() > 1000) {
            if (ref != null) {
                // Only the companies matching ref are shown.
                adapter = new Company_Adapter(Company.this, database_comp.get_Companies(ref));
                recyclerView.setAdapter(adapter);
            } else
                Toast.makeText(this, "Error : Filter null", Toast.LENGTH_SHORT).show();

            // adapter stays null when ref is null, so no click listener is attached in that case.
            if (adapter != null) {
                adapter.setOnItemClickListener(new Company_Adapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // When ref is "Company", the tapped card's product_name text, trimmed and
                        // lowercased, goes to Products with the Company extra set to "True".
                        // Otherwise the card's ref text is passed without that extra.
                        if (ref.equals("Company")) {
                            Intent intent = new Intent(Company.this, Products.class);
                            // The label is read from the on-screen view holder at that position,
                            // not from the list data.
                            intent.putExtra("ToolBar", ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.product_name)).getText().toString().trim().toLowerCase());
                            intent.putExtra("Company", "True");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Company.this, Products.class);
                            intent.putExtra("ToolBar", ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ref)).getText().toString().toLowerCase().trim());
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            Toast.makeText(this, "error in loading data", Toast.LENGTH_SHORT).show();
        }

    }


}
