/*
 * Opening shopping screen. It shows the classes for the "Type" extra as a two-column grid read
 * from the local classes table. Tapping a class opens the item list, passing the class name as the
 * filter and the tapped position as "ref".
 */
package meldevio.edu.derma_cosmetics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Databases.Classes_Database;
import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Classes_Adapter;
import meldevio.edu.derma_cosmetics.ViewHolder.Company_Adapter;

public class Online_Shopping_Main extends AppCompatActivity {
    String filter;
    RecyclerView recyclerView;
    Classes_Adapter adapter;
    Classes_Database database;
    Company_Adapter company_adapter;
    List<Online_Shopping_Model> items_list = new ArrayList<>();
    List<Online_Shopping_Model> filtered_items_list = new ArrayList<>();
    SharedPreferences sharedPreferences_status;
    ProgressBar progressBar;
    RelativeLayout root_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shopping__main);
        database = new Classes_Database(this);
        filter = getIntent().getStringExtra("Type");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedPreferences_status = getSharedPreferences("SILVER", Context.MODE_PRIVATE);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager_class = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager_class);
        Load_Items();
    }

    private void Load_Items() {
        // Builds the grid only from the local classes table; this screen makes no network read.
        adapter = new Classes_Adapter(this, database.getClasses_Ordered(filter));
        recyclerView.setAdapter(adapter);
        // Replaces the two-column manager set in onCreate with a new one of the same shape.
        GridLayoutManager mLayoutManager_class = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager_class);
        adapter.setOnItemClickListener(new Classes_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Trimmed but not uppercased here; the item list uppercases it itself.
                String filter = ((TextView) recyclerView.findViewHolderForAdapterPosition
                        (position).itemView.findViewById(R.id.btn)).getText().toString().trim();
                Intent intent = new Intent(Online_Shopping_Main.this, Online_Shopping_Items.class);
                // Type is fixed to "Shopping", so the next screen orders its class strip by
                // "Shopping". Its "ref" scroll therefore lands on the same class only if that
                // order matches the one shown here.
                intent.putExtra("Type", "Shopping");
                intent.putExtra("Filter", filter);
                intent.putExtra("ref", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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

        return super.onOptionsItemSelected(item);
    }
}
