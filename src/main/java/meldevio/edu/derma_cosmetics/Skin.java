/*
 * Shows either product classes or alternatives, chosen by the "Ref" string in the launching
 * intent, in a two-column grid filled from Classes_Database, and opens the next screen with the
 * tapped row's label. When Ref is "Alternatives" a tap opens Products with the label, lowercased,
 * as its "Alternatives" extra; otherwise a tap opens Company with the label as its own Ref, so the
 * chosen value moves down one screen at a time. The toolbar shows Ref, and its search item opens
 * Local_Search.
 */
package meldevio.edu.derma_cosmetics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.Databases.Classes_Database;
import meldevio.edu.derma_cosmetics.ViewHolder.Classes_Adapter;

public class Skin extends AppCompatActivity {
    RecyclerView recyclerView;
    Classes_Adapter adapter;
    Toolbar toolbar;
    String ref;
    Classes_Database database;
    RecyclerView.LayoutManager layoutManager;
    SharedPreferences sharedPreferences_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);
        recyclerView = findViewById(R.id.recycler_product);
        database = new Classes_Database(this);
        // The launching intent must supply "Ref", because ref.equals is called on it directly
        // below.
        ref = getIntent().getStringExtra("Ref");
        sharedPreferences_status=getSharedPreferences("SILVER", Context.MODE_PRIVATE);

        if (ref.equals("Alternatives")) {
            adapter = new Classes_Adapter(Skin.this, database.getAlternatives(ref));
            adapter.setOnItemClickListener(new Classes_Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The label is read from the tapped row's btn text rather than from the
                    // adapter's data, so it is whatever that view currently displays.
                    TextView btn = recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn);
                    String class_result = btn.getText().toString().trim();
                    Intent intent = new Intent(Skin.this, Products.class);
                    // Products receives the label lowercased for matching and the original label
                    // as its toolbar title.
                    intent.putExtra("Alternatives", class_result.trim().toLowerCase());
                    intent.putExtra("ToolBar", class_result);
                    startActivity(intent);
                }
            });
        } else {
            adapter = new Classes_Adapter(Skin.this, database.getClasses(ref));
            adapter.setOnItemClickListener(new Classes_Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Classes rows carry their label in class_name instead of btn.
                    TextView class_name_tv = recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.class_name);
                    String class_result = class_name_tv.getText().toString().trim();
                    Intent intent = new Intent(Skin.this, Company.class);
                    // The tapped label becomes Company's Ref, matching how this screen itself
                    // receives Ref.
                    intent.putExtra("Ref", class_result);
                    intent.putExtra("ToolBar", class_result);
                    startActivity(intent);
                }
            });
        }
        recyclerView.setAdapter(adapter);
        // The grid has two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ref);
        setSupportActionBar(toolbar);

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
        }
        // Any other item is passed to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
