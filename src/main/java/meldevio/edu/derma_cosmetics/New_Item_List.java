/*
 * Closes at once unless the stored mail is an admin's. Otherwise it reads every entry under Items
 * once into items_list and shows them in a two-column grid through a new Company_Adapter. The add
 * button opens New_Item_Add with request code 1, and only a RESULT_OK reply reloads the list.
 * check_comp publishes an item: it checks both company counts, writes local_items, inserts into
 * the local table only after that write succeeds, then reloads with a status so the sound, dialog
 * and toast confirm it.
 */
package meldevio.edu.derma_cosmetics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.Databases.Company_Database;
import meldevio.edu.derma_cosmetics.Databases.Local_Search_Database;
import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Company_Adapter;

/**
 * Admin-only list of the new education items under Realtime Database "Items" (written by
 * New_Item_Add and Edit_Item). An item not yet in the local items table can be published: once
 * its company is known, it goes to "local_items", which the catalogue downloads, and to the local
 * items table. The twin of New_Item_List_Shopping.
 */
public class New_Item_List extends AppCompatActivity {
    ProgressBar progressBar;
    RecyclerView recycler_items;
    FloatingActionButton add_btn;
    Local_Search_Database database_items;
    Company_Database company_database;
    Company_Adapter adapter;
    /**
     * Load_Items refills this list and the add button reads its last entry, and each load builds a
     * new adapter over it.
     */
    List<Local_Search_Model> items_list = new ArrayList<>();
    ProgressDialog progressDialog;
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__item__list);
        SharedPreferences sharedPreferences_mail = getSharedPreferences("shared_mail", Context.MODE_PRIVATE);
        // A missing mail reads as null, which isAdmin rejects, so the screen also closes when no
        // one is signed in.
        if (!Common.isAdmin(sharedPreferences_mail.getString("shared_mail", null))) {
            finish();
            // The return stops onCreate here, so no views, databases or reads are set up for a
            // screen that is finishing.
            return;
        }

        progressBar = findViewById(R.id.progressbar);
        recycler_items = findViewById(R.id.recycler_items);
        recycler_items.setHasFixedSize(true);
        recycler_items.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        database_items = new Local_Search_Database(this);
        company_database = new Company_Database(this);
        mp = MediaPlayer.create(this, R.raw.alert_sound2);
        progressDialog = new ProgressDialog(New_Item_List.this);
        progressDialog.setMessage("Please Wait.....");
        // The dialog can't be cancelled, so it stays up from the publish in check_comp until
        // Load_Items dismisses it.
        progressDialog.setCancelable(false);

        add_btn = findViewById(R.id.add_btn);
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new item takes the number after the last listed one.
                Intent intent = new Intent(New_Item_List.this, New_Item_Add.class);
                // An empty list gives "0". Otherwise the extra is the id of the last entry, in the
                // order the snapshot returned the children.
                intent.putExtra("Last_ItemId", items_list.size() > 0 ? items_list.get(items_list.size() - 1).getId() : "0");
                startActivityForResult(intent, 1);
            }
        });

        Load_Items(null);
    }

    /**
     * Reads "Items" once. A non-null status means an item was just published: the sound, the
     * dialog's dismissal and the toast confirm it.
     */
    private void Load_Items(final String status) {
        // The list is cleared before the read, so the callback appends to an empty list and a
        // reload does not double the entries.
        items_list.clear();
        FirebaseDatabase.getInstance().getReference()
                .child("Items")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            items_list.add(dataSnapshot.getValue(Local_Search_Model.class));
                        }
                        progressBar.setVisibility(View.GONE);
                        recycler_items.setVisibility(View.VISIBLE);
                        add_btn.setVisibility(View.VISIBLE);
                        adapter = new Company_Adapter(New_Item_List.this, items_list);
                        recycler_items.setAdapter(adapter);
                        // Only the reload started by check_comp passes a status. The first load
                        // and the reload after adding pass null.
                        if (status != null) {
                            mp.start();
                            progressDialog.dismiss();
                            Toast.makeText(New_Item_List.this, "Item Approved Successfully", Toast.LENGTH_SHORT).show();
                        }
                        // An empty Items node still shows the empty grid and the add button, along
                        // with this toast.
                        if (!snapshot.hasChildren()) {
                            Toast.makeText(New_Item_List.this, "No Items Available", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // INVISIBLE keeps the grid's space while the progress bar shows, and Load_Items makes
            // it visible again. Any other result leaves the list as it was.
            recycler_items.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Load_Items(null);
        }
    }

    /**
     * How many rows of the local items table have this id; 0 means not yet published.
     */
    public int check_existing(String id) {
        return database_items.getCount_Items_Id(id);
    }

    /**
     * Publishes the item when its company is in the company list and under its sub-category;
     * otherwise says which company is missing.
     */
    public void check_comp(String id, String item_name, String category, String sub_category, String company, String image, String alternative) {
        // Both counts must be non-zero: one for the company itself and one for the key built as
        // sub-category, dash, company. So "S" and "C" give "S-C", the same format stored as
        // Sub2Category.
        if (company_database.getCount_company(company) == 0 || company_database.getCount_sub2_category_company(sub_category + "-" + company) == 0) {
            new AlertDialog.Builder(this)
                    .setMessage("The company " + company + " is not in " + sub_category + " yet, add it first")
                    .setPositiveButton("Ok", null)
                    .show();
            // When the check fails, nothing is written and the progress dialog is never shown.
            return;
        }
        progressDialog.show();
        final Local_Search_Model item = new Local_Search_Model(id, item_name, category, sub_category, company, image, alternative);
        // setValue replaces whatever is already stored under this id in local_items.
        FirebaseDatabase.getInstance().getReference("local_items").child(id).setValue(item)
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        // This runs only after the remote write succeeds. The Sub2Category column
                        // gets sub-category and company joined with a dash, because the
                        // seven-value constructor leaves that property null.
                        database_items.insert_local_items(item.getId(), item.getItemName(), item.getCategory(), item.getSubCategory(),
                                item.getCompany(), item.getImage(), item.getSubCategory() + "-" + item.getCompany(), item.getAlternative());
                        Load_Items("approved");
                    }
                });
    }
}
