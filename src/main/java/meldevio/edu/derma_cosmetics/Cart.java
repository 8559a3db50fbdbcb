/*
 * Shows the shopping cart with prices from the shop catalogue and a running total. onCreate checks
 * the count in the local Cart_Database and either loads the items or shows the empty image.
 * Load_Items reads raw_materials once from Firebase Realtime Database, refreshes the local
 * Online_Shopping_DataBase copy, then joins each cart row with its catalogue entry. remove_item
 * and update_value change both cart_items_list and Cart_Database, then call calc_total, which
 * recomputes total and the button text. The proceed button passes the total and an item summary to
 * Online_Order_Proceed.
 */
package meldevio.edu.derma_cosmetics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Databases.Cart_Database;
import meldevio.edu.derma_cosmetics.Databases.Online_Shopping_DataBase;
import meldevio.edu.derma_cosmetics.Model.Cart_Model;
import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Cart_Adapter;

public class Cart extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView proceed_btn;
    RecyclerView.LayoutManager layoutManager;
    Cart_Adapter cart_adapter;
    Cart_Database cart_database;
    Online_Shopping_DataBase online_shopping_dataBase;
    /**
     * This list backs the adapter and is indexed by row position in remove_item and update_value,
     * so its order must match the adapter's rows.
     */
    List<Cart_Model> cart_items_list = new ArrayList<>();
    List<Online_Shopping_Model> all_items_list = new ArrayList<>();
    ProgressBar progressBar;
    ImageView empty_img;
    /**
     * Sum of quantity times original price over cart_items_list, rebuilt by calc_total and sent to
     * the next screen as a float extra.
     */
    float total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        recyclerView = findViewById(R.id.recycler_cart);
        progressBar = findViewById(R.id.progressbar);
        empty_img = findViewById(R.id.empty_img);

        proceed_btn = findViewById(R.id.proceed_btn);

        cart_database = new Cart_Database(this);
        online_shopping_dataBase = new Online_Shopping_DataBase(this);

        layoutManager = new LinearLayoutManager(Cart.this);
        recyclerView.setLayoutManager(layoutManager);


        cart_database.getCount_items_inCart();
        // With an empty cart nothing is fetched, and the proceed button is hidden.
        if (cart_database.getCount_items_inCart() > 0) {
            Load_Items();
        } else {
            empty_img.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            proceed_btn.setVisibility(View.INVISIBLE);

        }


        proceed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each line reads "(quantity) name". Because formatting starts from the empty
                // string, the result begins with a newline: quantities 2 and 1 give "\n(2) A\n(1)
                // B".
                String items = "";
                for (int i = 0; i < cart_adapter.getItemCount(); i++) {
                    String item_line = "(" + cart_items_list.get(i).getQuantity() + ") " + cart_items_list.get(i).getName();
                    items = String.format("%s\n%s", items, item_line);
                }
                Intent online_cash = new Intent(Cart.this, Online_Order_Proceed.class);
                online_cash.putExtra("total", total);
                online_cash.putExtra("items", items);
                startActivity(online_cash);
            }

        });

    }

    private void Load_Items() {


        recyclerView.setVisibility(View.VISIBLE);
        all_items_list.clear();

        // This is a single-value read, so the listener fires once with the whole raw_materials
        // node.
        final Query query = FirebaseDatabase.getInstance().getReference().child("raw_materials");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // When the node has no children, no list or adapter is built.
                if (dataSnapshot.hasChildren()) {

                    for (DataSnapshot shot : dataSnapshot.getChildren()) {
                        Online_Shopping_Model model = shot.getValue(Online_Shopping_Model.class);
                        all_items_list.add(model);
                    }
                    query.removeEventListener(this);


                    // RECORDING DATA INTO DATABASE
                    online_shopping_dataBase.cleanTable();
                    // The local table is wiped and refilled from the fetched list, so the lookups
                    // below see the current catalogue.
                    int list_size = all_items_list.size();
                    for (int i = 0; i < list_size; i++) {
                        online_shopping_dataBase.insert(all_items_list.get(i).getId(), all_items_list.get(i).getName_arabic(), all_items_list.get(i).getName_english(), all_items_list.get(i).getCompany(), all_items_list.get(i).getCategory(), "", all_items_list.get(i).getPrice(), all_items_list.get(i).getOffer_price(), all_items_list.get(i).getOffer(), all_items_list.get(i).getAvailable(), all_items_list.get(i).getImage(), all_items_list.get(i).getDesc());

                    }

                    // LOAD THE ITEMS IN THE CART
                    int cart_list_size = cart_database.getCount_items_inCart();
                    // Cart rows are matched to the catalogue by their id, lowercased and trimmed.
                    // Only the quantity comes from Cart_Database. The Arabic name, image, price,
                    // offer price and offer all come from the catalogue copy.
                    for (int i = 0; i < cart_list_size; i++) {
                        String item_id = cart_database.getAll_items().get(i).getId().toLowerCase().trim();
                        // An item no longer in the shop is left out of the list and the total.
                        if (online_shopping_dataBase.get_items_byId(item_id).isEmpty())
                            continue;
                        Cart_Model model = new Cart_Model(item_id,
                                online_shopping_dataBase.get_items_byId(item_id).get(0).getName_arabic(),
                                cart_database.getAll_items().get(i).getQuantity(),
                                online_shopping_dataBase.get_items_byId(item_id).get(0).getImage(),
                                online_shopping_dataBase.get_items_byId(item_id).get(0).getPrice(),
                                online_shopping_dataBase.get_items_byId(item_id).get(0).getOffer_price(),
                                online_shopping_dataBase.get_items_byId(item_id).get(0).getOffer());
                        cart_items_list.add(model);
                    }
                    // The adapter exists only after this join; the proceed button stays hidden
                    // until calc_total shows it.
                    cart_adapter = new Cart_Adapter(Cart.this, cart_items_list);
                    recyclerView.setAdapter(cart_adapter);
                    calc_total();


                }

            }


            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Cart.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


    }

    public void remove_item(int position) {
        // The row is deleted from the database by id before it is removed from the list, since the
        // id is read from that list entry. notifyItemRangeChanged then rebinds the remaining rows
        // so they pick up their shifted positions.
        cart_database.delete_Item(cart_items_list.get(position).getId());
        cart_items_list.remove(position);
        cart_adapter.notifyItemRemoved(position);
        cart_adapter.notifyItemRangeChanged(0, cart_adapter.getItemCount());
        calc_total();


    }

    public void update_value(int position, int quantity) {


        // Replaces the row with a copy that holds the new quantity as a string and saves that
        // quantity by id. The adapter is not notified here.
        Cart_Model cart_model = new Cart_Model(cart_items_list.get(position).getId(),
                cart_items_list.get(position).getName(),
                String.valueOf(quantity),
                cart_items_list.get(position).getImage(),
                cart_items_list.get(position).getOriginal_Price(),
                cart_items_list.get(position).getOffer_Price(),
                cart_items_list.get(position).getOffer());
        cart_items_list.set(position, cart_model);

        cart_database.update(cart_items_list.get(position).getId(), String.valueOf(quantity));


        calc_total();

    }

    /**
     * Quantity is parsed as an integer and the original price as a float, so a non-numeric value
     * throws here. For example, 2 at 15.5 plus 1 at 10 gives 31.0 + 10.0 = 41.0, shown as
     * "Complete Order ( 41.0) E.P".
     */
    public void calc_total() {
        total = 0;
        int cart_list_size = cart_items_list.size();
        if (cart_list_size > 0) {
            for (int i = 0; i < cart_list_size; i++) {
                float quantity = Integer.parseInt(cart_items_list.get(i).getQuantity());
                float price = Float.parseFloat(cart_items_list.get(i).getOriginal_Price());
                float result = quantity * price;
                total = total + result;
                progressBar.setVisibility(View.GONE);
                proceed_btn.setVisibility(View.VISIBLE);
                proceed_btn.setText("Complete Order ( " + total + ") E.P");
            }
        } else {

            // An empty list, for example after the last row is removed, brings back the empty
            // state and hides the button.
            progressBar.setVisibility(View.GONE);
            empty_img.setVisibility(View.VISIBLE);
            proceed_btn.setVisibility(View.INVISIBLE);
            proceed_btn.setText("Proceed to payment 0.0 E.P");


        }

    }

}
