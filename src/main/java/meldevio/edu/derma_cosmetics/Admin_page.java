/*
 * Admin menu screen: shows a two-column grid of options loaded from Classes_Database under
 * "Admin", and tapping an option opens the matching admin activity. onCreate first finishes the
 * activity when the stored mail fails Common.isAdmin. It then builds the adapter, attaches its
 * click listener and sets the grid layout.
 */
package meldevio.edu.derma_cosmetics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.Databases.Classes_Database;
import meldevio.edu.derma_cosmetics.ViewHolder.Classes_Adapter;

public class Admin_page extends AppCompatActivity {

    ArrayList<String> items_list = new ArrayList<>(Arrays.asList("New Edu Item", "New Shopping Item", "Payment Req.", "Users"));

    String ref, mail;
    RecyclerView recyclerView;
    Classes_Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    Classes_Database database;
    SharedPreferences sharedPreferences_mail, sharedPreferences_status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_page);


        sharedPreferences_mail = getSharedPreferences("shared_mail", Context.MODE_PRIVATE);
        mail = sharedPreferences_mail.getString("shared_mail", null);
        // finish() does not return early, so the rest of setup still runs and the activity closes
        // afterwards.
        if(!Common.isAdmin(mail)){
            finish();
        }

        database = new Classes_Database(this);
        recyclerView = findViewById(R.id.recycler_product);

        adapter = new Classes_Adapter(Admin_page.this, database.getAlternatives("Admin"));
        adapter.setOnItemClickListener(new Classes_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


                // The click supplies only a position, so the handler finds the bound row and reads
                // the label from its btn TextView. Routing compares that trimmed text exactly with
                // each branch's string, and a label that matches none does nothing.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                View view = viewHolder.itemView;
                TextView text = view.findViewById(R.id.btn);

                String index_click = text.getText().toString().trim();
                if (index_click.equals("Users")) {
                    Intent user_intent = new Intent(Admin_page.this, Search_Users.class);
                    startActivity(user_intent);
                } else if (index_click.equals("New Edu Item")) {

                    Intent new_item_list = new Intent(Admin_page.this, New_Item_List.class);
                    startActivity(new_item_list);

                } else if (index_click.equals("New Shopping Item")) {

                    Intent new_shop_item = new Intent(Admin_page.this, New_Item_List_Shopping.class);
                    startActivity(new_shop_item);

                } else if (index_click.equals("Payment Req")) {
                    Intent v_cash = new Intent(Admin_page.this, V_Cash_List.class);
                    startActivity(v_cash);
                }
            }


        });


        recyclerView.setAdapter(adapter);

        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(manager);
    }
}
