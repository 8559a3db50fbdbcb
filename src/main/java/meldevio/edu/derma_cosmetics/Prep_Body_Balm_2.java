/*
 * Builds a body balm preparation screen listing locally stored preparation items in a
 * RecyclerView. Its five option rows either open the item picker, change the list's minimum
 * height, or reload the list from the local database.
 */
package meldevio.edu.derma_cosmetics;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Databases.Prep_Local_Database;
import meldevio.edu.derma_cosmetics.Model.Prep_Local_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Prep_Adapter;

public class Prep_Body_Balm_2 extends AppCompatActivity {

    DatabaseReference databaseReference;
    LinearLayout select_lipid_base;
    LinearLayout select_butter;
    LinearLayout select_consistency;
    LinearLayout select_antioxidant;
    LinearLayout select_fragrance;
    Toolbar toolbar;
    /**
     * Declared but never set in this class.
     */
    Double total;
    RelativeLayout root_layout;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    RecyclerView.LayoutManager layoutManager;
    Prep_Adapter adapter;
    Prep_Local_Database database;
    /**
     * Replaced wholesale by each setadapter call with the local database's current contents.
     */
    List<Prep_Local_Model> prep__localModels = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prep__body__balm_2);

        select_lipid_base = findViewById(R.id.select_lipid_base);
        select_butter = findViewById(R.id.select_butter);
        select_consistency = findViewById(R.id.select_consistency);
        select_antioxidant = findViewById(R.id.select_antioxidant);
        select_fragrance = findViewById(R.id.select_fragrance);

        // Lipid base and butter rows both open the same picker screen with no extras, so nothing
        // tells it which row was tapped.
        select_lipid_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Prep_Body_Balm_2.this, Prep_Select_Item.class);
                startActivity(intent);
            }
        });

        select_butter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Prep_Body_Balm_2.this, Prep_Select_Item.class);
                startActivity(intent);
            }
        });

        // The consistency and antioxidant rows set the list's minimum height in pixels, 1000 and
        // 300, and add no items.
        select_consistency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recyclerView is assigned later in onCreate, but a click can only arrive after
                // onCreate returns, so it is set by then.
                recyclerView.setMinimumHeight(1000);
            }
        });

        select_antioxidant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setMinimumHeight(300);
            }
        });

        // Rebuilding the adapter picks up any rows the picker may have added to the local database
        // since the last load.
        select_fragrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setadapter();
            }
        });


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Manager");
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler_lipids);
        // Fixed size tells the RecyclerView its own size does not depend on the adapter's
        // contents.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        root_layout = findViewById(R.id.root_layout);
        toolbar = findViewById(R.id.toolbar);
        // Same height as the consistency row sets, so that row has no visible effect until the
        // antioxidant row has lowered it.
        recyclerView.setMinimumHeight(1000);
        setadapter();
    }

    /**
     * Opens a new Prep_Local_Database, reads all contents and attaches a fresh Prep_Adapter;
     * repeated calls replace the adapter rather than updating the old one. The instance kept in
     * the database field is separate from the one read here.
     */
    private void setadapter() {
        database = new Prep_Local_Database(this);
        Prep_Local_Database prep_local_database = new Prep_Local_Database(this);
        prep__localModels = prep_local_database.getContents();
        adapter = new Prep_Adapter(this, prep__localModels);
        recyclerView.setAdapter(adapter);
    }
}
