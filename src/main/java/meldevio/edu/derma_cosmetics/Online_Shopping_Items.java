/*
 * Lists products for one category. A horizontal strip of classes comes from the local classes
 * table, and a two-column grid shows the items. On creation, every child of the Firebase
 * "raw_materials" node is read once and replaces the local items table. The grid is then filtered
 * by the "Filter" extra. Tapping a class re-filters from that local table without another network
 * read, and the value "OFFERS" selects items by their offer flag instead of by category. Tapping
 * an item opens the item card with the tapped cell's texts as extras.
 */
package meldevio.edu.derma_cosmetics;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Databases.Classes_Database;
import meldevio.edu.derma_cosmetics.Databases.Online_Shopping_DataBase;
import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Classes_Adapter;
import meldevio.edu.derma_cosmetics.ViewHolder.Online_Shopping_Adapter;

public class Online_Shopping_Items extends AppCompatActivity {
    String filter, shopping_filter;
    RecyclerView recycler_view, recycler_view_items;
    /**
     * Position of the selected class, taken from the "ref" extra and updated on each class tap.
     * Being static, it is shared by every instance of this activity.
     */
    public static int item_number;
    Classes_Adapter adapter;
    Online_Shopping_Adapter adapter_items;
    RecyclerView.LayoutManager layoutManager;
    Classes_Database classes_database;
    /**
     * Cleared at the start of each Load_Items, so it holds only the latest download.
     */
    List<Online_Shopping_Model> all_items_list = new ArrayList<>();
    Online_Shopping_DataBase online_shopping_dataBase;
    ProgressBar progressBar;
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shopping__items);
        progressBar = findViewById(R.id.progress);
        shopping_filter = getIntent().getStringExtra("Type");
        filter = getIntent().getStringExtra("Filter");
        // Defaults to 0 when the caller sends no "ref".
        item_number = getIntent().getIntExtra("ref", 0);
        floatingActionButton = findViewById(R.id.add_btn);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recycler_view = findViewById(R.id.recycler_view);
        // Horizontal with reverseLayout true, so position 0 sits at the end edge of the strip.
        layoutManager = new LinearLayoutManager
                (this, LinearLayoutManager.HORIZONTAL, true);
        // Called before the adapter is attached; the manager keeps the pending position and
        // applies it at the next layout.
        layoutManager.scrollToPosition(item_number);
        recycler_view.setLayoutManager(layoutManager);
        classes_database = new Classes_Database(this);
        online_shopping_dataBase = new Online_Shopping_DataBase(this);
        adapter = new Classes_Adapter(this, classes_database.getClasses_Ordered(shopping_filter));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new Classes_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The class name is read from the tapped cell's text and uppercased. That matches
                // the "OFFERS" test and the uppercasing done on the initial filter.
                String filter = ((TextView) recycler_view.findViewHolderForAdapterPosition
                        (position).itemView.findViewById(R.id.btn)).getText().toString().trim().toUpperCase();
                item_number = position;
                // Rebinds every class cell and then the tapped one so the strip redraws after
                // item_number changes.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                adapter.notifyItemChanged(position);
                load_filtered_item(filter);
            }
        });
        GridLayoutManager mLayoutManager_class = new GridLayoutManager(getApplicationContext(), 2);
        recycler_view_items = findViewById(R.id.recycler_view_items);
        recycler_view_items.setHasFixedSize(true);
        recycler_view_items.setLayoutManager(mLayoutManager_class);
        Load_Items();
    }

    private void Load_Items() {
        recycler_view_items.setVisibility(View.VISIBLE);
        all_items_list.clear();
        // Reads the whole node in one single-value event; there is no paging or server-side
        // filter.
        final Query query = FirebaseDatabase.getInstance().getReference().child("raw_materials");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no children nothing else runs. The progress bar stays visible and the local
                // table keeps its previous rows. Errors are shown by onCancelled.
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        // Each child is mapped onto Online_Shopping_Model by Firebase's bean
                        // mapping.
                        Online_Shopping_Model item_model = dataSnapshot1.getValue(Online_Shopping_Model.class);
                        all_items_list.add(item_model);
                    }
                    // Replace the local copy of the items, then show the requested category from it
                    online_shopping_dataBase.cleanTable();
                    // One local row per downloaded item, inserted after the table is emptied.
                    int i = 0, size = all_items_list.size();
                    for (; i < size; i++)
                        online_shopping_dataBase.insert(all_items_list.get(i).getId(),
                                all_items_list.get(i).getName_arabic(), all_items_list.get(i).getName_english(),
                                all_items_list.get(i).getCompany(), all_items_list.get(i).getCategory(),
                                "", all_items_list.get(i).getPrice(), all_items_list.get(i).getOffer_price(),
                                all_items_list.get(i).getOffer(), all_items_list.get(i).getAvailable(),
                                all_items_list.get(i).getImage(), all_items_list.get(i).getDesc());
                    progressBar.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    query.removeEventListener(this);
                    // The first filter is the trimmed, uppercased "Filter" extra, queried against
                    // the freshly written table.
                    load_filtered_item(filter.trim().toUpperCase());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Online_Shopping_Items.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ic_search) {
            startActivity(new Intent(this, Local_Search.class));
        } else if (item.getItemId() == R.id.ic_cart) {
            startActivity(new Intent(this, Cart.class));
        }
        // Unknown menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void load_filtered_item(String filter) {
        // Only the exact text "OFFERS" switches to the offer query; any other text is looked up as
        // a category.
        if (filter.equals("OFFERS")) {
            adapter_items = new Online_Shopping_Adapter(this, online_shopping_dataBase.get_items_byOffer("TRUE"));
        } else {
            adapter_items = new Online_Shopping_Adapter(this, online_shopping_dataBase.get_items_category(filter));
        }
        recycler_view_items.setAdapter(adapter_items);
        // Replays the slide-in animation each time a new filter is shown.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recycler_view_items.getContext(), R.anim.layout_slide_from_bottom_products);
        recycler_view_items.setLayoutAnimation(controller);
        recycler_view_items.scheduleLayoutAnimation();
        // Each call builds a new adapter, so the click listener must be attached again here.
        adapter_items.setOnItemClickListener(new Online_Shopping_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The id and price are taken from the visible cell's text, lowercased and trimmed;
                // the card's other extras are the cell's texts, trimmed, as New_Item_List_Shopping
                // sends them.
                String item_id = ((TextView) recycler_view_items.findViewHolderForAdapterPosition
                        (position).itemView.findViewById(R.id.item_id)).getText().toString().toLowerCase().trim();
                String item_price = ((TextView) recycler_view_items.findViewHolderForAdapterPosition
                        (position).itemView.findViewById(R.id.item_price)).getText().toString().toLowerCase().trim();
                Intent intent = new Intent(Online_Shopping_Items.this, Online_Shopping_Item_Card.class);
                intent.putExtra("item_id", item_id);
                intent.putExtra("item_price", item_price);
                // card_extras and cell_views are parallel arrays: index i pairs an extra key with
                // the cell view it is read from, so both must keep the same length and order.
                String[] card_extras = {"ar_name", "en_name", "brand", "img_link", "desc", "company", "category"};
                int[] cell_views = {R.id.ar_name, R.id.en_name, R.id.brand, R.id.img_link, R.id.desc, R.id.company, R.id.category};
                for (int i = 0; i < card_extras.length; i++)
                    intent.putExtra(card_extras[i], ((TextView) recycler_view_items.findViewHolderForAdapterPosition
                            (position).itemView.findViewById(cell_views[i])).getText().toString().trim());
                startActivity(intent);
            }


        });
    }
}
