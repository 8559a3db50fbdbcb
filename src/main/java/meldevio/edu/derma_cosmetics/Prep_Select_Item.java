/*
 * Lists the selectable ingredients for one preparation, narrowed to the content name from the
 * intent. If Prep_Select_Database already holds more than 30 rows for the preparation number, the
 * list is built from those rows. Otherwise the Firebase node Preparation/<number> is read once,
 * and each child is stored locally before the same local load runs. At start the screen publishes
 * max_number and recycler_ref to Common and clears Common.selected_item, so they are shared static
 * state for the rest of the app.
 */
package meldevio.edu.derma_cosmetics;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.Databases.Prep_Select_Database;
import meldevio.edu.derma_cosmetics.Databases.Prep_Local_Database;
import meldevio.edu.derma_cosmetics.Model.Prep_Select_Item_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Prep_Select_Local_Adapter;

public class Prep_Select_Item extends AppCompatActivity {
    List<Prep_Select_Item_Model> items_list = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    Prep_Select_Local_Adapter local_adapter;
    Prep_Local_Database database;
    Prep_Select_Database prep_select_database;
    ProgressBar progressBar;
    DatabaseReference databaseReference;
    /**
     * Missing extras fall back to recycler_ref 1, min_number 0 and max_number 1.
     */
    Integer recycler_ref,min_number,max_number;
    FirebaseAuth firebaseAuth;
    Toolbar toolbar;
    String prep_number, content_name;

    /**
     * True when the rows were already cached, so the list is shown at once without the short
     * delay.
     */
    boolean local;
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prep__select__item);
        // Clears any selection left in Common by an earlier visit before this screen fills it
        // again.
        Common.selected_item=null;
        firebaseAuth = FirebaseAuth.getInstance();
        prep_number = getIntent().getStringExtra("prep_number");
        content_name = getIntent().getStringExtra("content_name");
        recycler_ref = getIntent().getIntExtra("recycler_ref",1);
        min_number = getIntent().getIntExtra("min_number",0);
        max_number = getIntent().getIntExtra("max_number",1);
        Common.max_number =max_number;
        Common.recycler_ref=recycler_ref;
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler_item);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(content_name);
        database = new Prep_Local_Database(this);
        prep_select_database = new Prep_Select_Database(this);
        // More than 30 cached rows counts as already downloaded; with 30 or fewer the data is
        // fetched from Firebase again.
        if(prep_select_database.check_number_prep(prep_number) > 30)
        {
            local = true;
            Load_Item_Local();
        }
        else {
            getData();
        }
    }

    private void getData() {
        // A single read of Preparation/<prep_number>; each child is mapped to
        // Prep_Select_Item_Model.
        Query query = FirebaseDatabase.getInstance().getReference().child("Preparation/"+prep_number);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the node has no children nothing is written or loaded, and the progress bar
                // stays as it is.
                if(snapshot.hasChildren())
                {
                    for(DataSnapshot item: snapshot.getChildren())
                    {
                        Prep_Select_Item_Model item_model = item.getValue(Prep_Select_Item_Model.class);
                        items_list.add(item_model);
                    }
                    write_local();
                    query.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Prep_Select_Item.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each row is stored with the id prep_number + "_" + index. For example, preparation "3" gives
     * "3_0", "3_1" and so on, in snapshot order.
     */
    private void write_local() {
        Integer itemCount = items_list.size();
        for(int i=0;i<itemCount;i++)
        {
            prep_select_database.insert(prep_number+"_"+ i,items_list.get(i).getIng_Name(),
                    items_list.get(i).getDescription(),items_list.get(i).getPhase(),
                    items_list.get(i).getMin_conc(),items_list.get(i).getMax_conc(),items_list.get(i).getContent(),
                    items_list.get(i).getMain_Title(),prep_number);
        }
        Load_Item_Local();
    }


    /**
     * Every row for prep_number is loaded, then the adapter's filter narrows it to content_name,
     * lowercased and trimmed.
     */
    private void Load_Item_Local() {
        local_adapter = new Prep_Select_Local_Adapter(Prep_Select_Item.this, prep_select_database.getItems(prep_number));
        local_adapter.getFilter().filter(content_name.toLowerCase().trim());
        recyclerView.setAdapter(local_adapter);
        if(local)
        {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else {
            // After a fresh download the list is revealed only after 250 ms; the 125 ms ticks do
            // nothing.
            countDownTimer = new CountDownTimer(250,125) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }.start();
        }
    }

    /**
     * Returns the local database count for item_id in the selected items.
     */
    public int check_existing(String item_id) {
        return database.getCount_Selected_Id(item_id);
    }
    public void snackBar(String text, View view)
    {
        Snackbar.make(view,text,Snackbar.LENGTH_SHORT).show();
    }

}
