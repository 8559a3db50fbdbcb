/*
 * Shows shopping items read once from the Firebase Realtime Database node "Shopping_Items" in a
 * two-column grid, and lets the user open an item's details, add an item, or narrow the grid to
 * one company. onCreate reads the stored mail, builds the views and calls Load_Items only when the
 * local search database is large enough. The add button starts New_Shopping_Item_Add with request
 * code 1, and onActivityResult reloads the grid when that activity returns RESULT_OK. The filter
 * menu opens a dialog whose tapped row feeds filter_company. items_list stays the full source for
 * both the first adapter and every filter pass, while filtered results go to items_list_filtered.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.Databases.City_Database;
import meldevio.edu.derma_cosmetics.Databases.Company_Database;
import meldevio.edu.derma_cosmetics.Databases.Local_Search_Database;
import meldevio.edu.derma_cosmetics.Model.Company_Model;
import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.City_Adapter;
import meldevio.edu.derma_cosmetics.ViewHolder.Online_Shopping_Adapter;

/**
 * Implementing Filterable lets getFilter hand back the single filter_company instance that the
 * company dialog drives.
 */
public class New_Item_List_Shopping extends AppCompatActivity implements Filterable  {
    ProgressBar progressBar;
    RecyclerView recycler_items;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Local item store, used to gate the first load by its size and to count ids in
     * check_existing.
     */
    Local_Search_Database database_items;

    String mail;
    SharedPreferences sharedPreferences_mail;
    Toolbar toolbar;

    Online_Shopping_Adapter adapter;
    Online_Shopping_Model online_shopping_model;
    /**
     * Full list from the last Firebase read; Load_Items and onActivityResult clear it before
     * refilling, and filtering reads it without changing it.
     */
    List<Online_Shopping_Model> items_list = new ArrayList<>();
    /**
     * Holds only the result of the last filter pass, so the full list survives and the next filter
     * starts from every item again.
     */
    List<Online_Shopping_Model> items_list_filtered = new ArrayList<>();

    ProgressDialog progressDialog;
    MediaPlayer mp;
    FloatingActionButton add_btn;
    FirebaseFirestore db;
    /**
     * up and down act as one-shot flags so each scroll direction starts its animation once, not on
     * every scroll event.
     */
    int up = 0;
    int down = 0;
    int count = 0;

     /**
      * Kept as a field so the row click listener created in load_company can dismiss the dialog
      * that is built after it.
      */
     AlertDialog city_alertDialog;
     City_Adapter city_adapter;
     Company_Model company_model;
     Company_Database company_database;
    AlertDialog msg_alertDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__item__list__shopping);
        // Reads the mail saved under "shared_mail", or null when none is stored; Common.isAdmin
        // decides from it.
        sharedPreferences_mail = getSharedPreferences("shared_mail", Context.MODE_PRIVATE);
        mail = sharedPreferences_mail.getString("shared_mail", null);
        if (!Common.isAdmin(mail))
            finish();

        progressBar = findViewById(R.id.progressbar);
        recycler_items = findViewById(R.id.recycler_items);
        recycler_items.setHasFixedSize(true);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recycler_items.setLayoutManager(gridLayoutManager);
        database_items = new Local_Search_Database(this);
        company_database = new Company_Database(this);
        // Sound played only in the approval branch of Load_Items.
        mp = MediaPlayer.create(this, R.raw.alert_sound2);
        // Grows the button from zero to full size on both axes over 500 ms; OvershootInterpolator
        // adds a slight bounce past full size, and the fill flags keep the end state once the
        // animation stops.
        ScaleAnimation show_btn = new ScaleAnimation(0, 1, 0, 1);
        show_btn.setFillBefore(true);
        show_btn.setFillAfter(true);
        show_btn.setFillEnabled(true);
        show_btn.setDuration(500);
        show_btn.setInterpolator(new OvershootInterpolator());
        // Not cancelable, so it stays until code dismisses it, which only the approval branch of
        // Load_Items does.
        progressDialog = new ProgressDialog(New_Item_List_Shopping.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);

        add_btn = findViewById(R.id.add_btn);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // X scale stays 0 while Y goes from 1 to 0, and with fill-after the button stays collapsed
        // until show_btn runs.
        ScaleAnimation add_btn_fade = new ScaleAnimation(0, 0, 1, 0);
        add_btn_fade.setFillBefore(true);
        add_btn_fade.setFillAfter(true);
        add_btn_fade.setFillEnabled(true);
        add_btn_fade.setDuration(500);
        add_btn_fade.setInterpolator(new OvershootInterpolator());

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When items are loaded, the id of the last element (the last child in the
                // snapshot's iteration order) goes to the add screen as Last_ItemId; with an empty
                // list the fixed string "16000" is sent instead.
                if(items_list.size()>0) {
                    Intent intent = new Intent(New_Item_List_Shopping.this, New_Shopping_Item_Add.class);
                    intent.putExtra("Last_ItemId", items_list.get(items_list.size()-1).getId());
                    // Request code 1 is the one onActivityResult checks before reloading.
                    startActivityForResult(intent, 1);
                }else{
                    Intent intent = new Intent(New_Item_List_Shopping.this, New_Shopping_Item_Add.class);
                    intent.putExtra("Last_ItemId", "16000");
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Trace: dy=12 runs the collapse and sets up=1; dy=8 next does nothing; dy=-5 then runs
        // show_btn and sets up=0, down=1, so the collapse is allowed again.
        recycler_items.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && up == 0) {
                    add_btn.startAnimation(add_btn_fade);
                    up = 1;
                    down = 0;
                }
                if (dy < 0 && down == 0) {
                    add_btn.startAnimation(show_btn);
                    up = 0;
                    down = 1;
                }
            }
        });

        // With fewer than 1000 local items the grid is never loaded: the progress bar is hidden
        // and the user is told to load items in the company part first.
        if (database_items.getItems().size() < 1000) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(New_Item_List_Shopping.this, "load items in company part first and come back again", Toast.LENGTH_LONG).show();

        } else
            Load_Items(null);
    }

    /**
     * Does one read of "Shopping_Items", with no live updates; Firebase delivers the callbacks on
     * the main thread, so touching views in them is allowed. A non-null status adds the approval
     * feedback after the grid is rebuilt.
     */
    private void Load_Items(String status) {
        // Cleared before the read so a repeated call does not append a second copy of every item.
        items_list.clear();
        FirebaseDatabase.getInstance().getReference()
                .child("Shopping_Items")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.hasChildren()) {
                            for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                // Each child is mapped into an Online_Shopping_Model by Firebase's
                                // field mapping, in the snapshot's child order.
                                items_list.add(dataSnapshot.getValue(Online_Shopping_Model.class));
                            }
                            add_btn.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            recycler_items.setVisibility(View.VISIBLE);

                            // A fresh adapter over items_list replaces any earlier one, so click
                            // listeners must be set again after this line.
                            adapter = new Online_Shopping_Adapter(New_Item_List_Shopping.this, items_list);
                            recycler_items.setAdapter(adapter);
                            // a non-null status means an item was just approved: show the confirmation
                            if (status != null) {
                                mp.start();
                                progressDialog.dismiss();
                                Toast.makeText(New_Item_List_Shopping.this, "Item Approved Successfully", Toast.LENGTH_SHORT).show();
                            }
                            // Values are read back from the TextViews of the clicked row's view
                            // holder rather than from the list, so the details screen gets the
                            // trimmed text as shown; this relies on the row being laid out, which
                            // a clicked row is.
                            adapter.setOnItemClickListener(new Online_Shopping_Adapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent(New_Item_List_Shopping.this, Online_Shopping_Item_Card.class);
                                    TextView id = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_id);
                                    intent.putExtra("item_id", id.getText().toString().trim());
                                    TextView price = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_price);
                                    intent.putExtra("item_price", price.getText().toString().trim());
                                    TextView ar_name = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ar_name);
                                    intent.putExtra("ar_name", ar_name.getText().toString().trim());
                                    TextView en_name = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.en_name);
                                    intent.putExtra("en_name", en_name.getText().toString().trim());
                                    TextView brand = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.brand);
                                    intent.putExtra("brand", brand.getText().toString().trim());
                                    TextView img_link = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_link);
                                    intent.putExtra("img_link", img_link.getText().toString().trim());
                                    TextView desc = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.desc);
                                    intent.putExtra("desc", desc.getText().toString().trim());
                                    TextView company = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.company);
                                    intent.putExtra("company", company.getText().toString().trim());
                                    TextView category = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.category);
                                    intent.putExtra("category", category.getText().toString().trim());
                                    startActivity(intent);

                                }
                            });
                            // The long-click handler is attached only for admin mails.
                            if (Common.isAdmin(mail)) {
                                adapter.OnItemLongClickListener(new Online_Shopping_Adapter.OnItemLongClickListener() {
                                    @Override
                                    public void onLongclick(int position) {
                                        Toast.makeText(New_Item_List_Shopping.this, "", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                        } else {
                            // Empty node: the add button is still shown so a first item can be
                            // added, and that path sends the fixed Last_ItemId.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(New_Item_List_Shopping.this, "No Items Available", Toast.LENGTH_LONG).show();
                            add_btn.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(New_Item_List_Shopping.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves the current list untouched.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {// reload the list to recyclerview
                // The grid and add button are hidden and the progress bar shown until onDataChange
                // makes them visible again.
                items_list.clear();
                add_btn.setVisibility(View.GONE);
                recycler_items.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                Load_Items(null);
            }
        }
    }

    /**
     * Returns how many local rows the database reports for that id, so 0 means the id is not
     * stored locally.
     */
    public int check_existing(String id) {
        return database_items.getCount_Items_Id(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The filter icon comes from menu_filter and is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Only ic_filter is acted on; every item still passes to super for default handling.
        switch (item.getItemId()) {
            case R.id.ic_filter:
                load_company("All_Comp", "City");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a dialog listing the rows City_Database.getCity returns for "Area" and the given
     * arguments. Tapping a row filters the grid by that row's trimmed text and closes the dialog.
     * Each call builds a new dialog and overwrites city_alertDialog.
     */
    private void load_company(String comp_name, String arrange_sort) {
        AlertDialog.Builder builder = new AlertDialog.Builder(New_Item_List_Shopping.this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_city_list, null);
        builder.setView(view);
        City_Database city_database = new City_Database(this);
        city_adapter = new City_Adapter(New_Item_List_Shopping.this, city_database.getCity("Area", comp_name, arrange_sort));

        RecyclerView city_recycler = view.findViewById(R.id.city_recycler);
        // Reassigns the layoutManager field to this dialog's linear manager; the item grid keeps
        // its own GridLayoutManager.
        city_recycler.setLayoutManager(layoutManager = new LinearLayoutManager(New_Item_List_Shopping.this));
        city_recycler.setAdapter(city_adapter);

        city_adapter.setOnItemClickListener(new City_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                View view = city_recycler.findViewHolderForAdapterPosition(position).itemView;
                TextView view_name = view.findViewById(R.id.city_name);
                String text = view_name.getText().toString().trim();

                // The tapped text becomes the filter constraint and is compared with each item's
                // company.
                getFilter().filter(text);
                city_alertDialog.dismiss();

            }
        });
        city_alertDialog = builder.create();
        city_alertDialog.show();

    }

    @Override
    public Filter getFilter() {
        return filter_company;
    }

    String filtered_company = "";
    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so only publishResults touches views.
     */
    private Filter filter_company = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Online_Shopping_Model> list_filtered = new ArrayList<>();

            // A null or empty constraint copies every loaded item, which shows the whole list
            // again.
            if (constraint == null || constraint.length() == 0) {
                list_filtered.addAll(items_list);
            } else {
                for (Online_Shopping_Model item : items_list) {
                    // Only the item's company is trimmed before the comparison, which is exact and
                    // case-sensitive; the dialog already trims the constraint.
                    if (item.getCompany().trim().equals(constraint)) {
                        list_filtered.add(item);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = list_filtered;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Example: companies A, B, A with filter "A" show two items; picking "B" afterwards
            // filters all three again and shows one, because items_list is never narrowed.
            items_list_filtered.clear();
            items_list_filtered.addAll((List) results.values);
            // A new adapter over the filtered list replaces the grid's adapter, so positions in
            // the listeners below refer to the filtered items.
            adapter = new Online_Shopping_Adapter(New_Item_List_Shopping.this, items_list_filtered);
            recycler_items.setAdapter(adapter);

            // Same detail launch as in Load_Items, reading the trimmed text of the clicked
            // filtered row.
            adapter.setOnItemClickListener(new Online_Shopping_Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(New_Item_List_Shopping.this, Online_Shopping_Item_Card.class);
                    TextView id = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_id);
                    intent.putExtra("item_id", id.getText().toString().trim());
                    TextView price = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_price);
                    intent.putExtra("item_price", price.getText().toString().trim());
                    TextView ar_name = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ar_name);
                    intent.putExtra("ar_name", ar_name.getText().toString().trim());
                    TextView en_name = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.en_name);
                    intent.putExtra("en_name", en_name.getText().toString().trim());
                    TextView brand = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.brand);
                    intent.putExtra("brand", brand.getText().toString().trim());
                    TextView img_link = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_link);
                    intent.putExtra("img_link", img_link.getText().toString().trim());
                    TextView desc = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.desc);
                    intent.putExtra("desc", desc.getText().toString().trim());
                    TextView company = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.company);
                    intent.putExtra("company", company.getText().toString().trim());
                    TextView category = recycler_items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.category);
                    intent.putExtra("category", category.getText().toString().trim());
                    startActivity(intent);

                }
            });
            // As after loading, the long-click handler is set again on the new adapter only for
            // admin mails.
            if (Common.isAdmin(mail)) {
                adapter.OnItemLongClickListener(new Online_Shopping_Adapter.OnItemLongClickListener() {
                    @Override
                    public void onLongclick(int position) {
                        Toast.makeText(New_Item_List_Shopping.this, "", Toast.LENGTH_LONG).show();

                    }
                });
            }

        }
    };
}
