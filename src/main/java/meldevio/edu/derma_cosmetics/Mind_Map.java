/*
 * Lists the entries under the Mind_Map node of the Firebase Realtime Database in a two-column
 * grid. Tapping an entry opens its link with an ACTION_VIEW intent. Load_Maps reads the node once,
 * builds the adapter over maps_list and attaches the click handler.
 */
package meldevio.edu.derma_cosmetics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Company_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Company_Adapter;

public class Mind_Map extends AppCompatActivity {
    RecyclerView recyclerView;
    Company_Adapter company_adapter;
    /**
     * Filled only by Load_Maps; the adapter is given this same list instance.
     */
    List<Company_Model> maps_list = new ArrayList<>();
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    AlertDialog add_new_map_dialog;
    SharedPreferences sharedPreferences_mail;
    int up = 0;
    int down = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mind_map);
        recyclerView = findViewById(R.id.recycler_map);
        sharedPreferences_mail = getSharedPreferences("shared_mail", MODE_PRIVATE);
        progressBar = findViewById(R.id.progress);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(manager);

        Load_Maps();
    }


    private void Load_Maps() {
        recyclerView.setVisibility(View.VISIBLE);
        // Cleared before the read so that rows are not duplicated if the load runs again.
        maps_list.clear();
        // A single-value read, so later changes under the node do not refresh the grid.
        FirebaseDatabase.getInstance().getReference().child("Mind_Map").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With no children the progress bar stays visible and no adapter is set, so
                // nothing can be tapped.
                if (snapshot.hasChildren()) {
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        maps_list.add(dataSnapshot.getValue(Company_Model.class));
                    }
                    company_adapter = new Company_Adapter(Mind_Map.this, maps_list);
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setAdapter(company_adapter);
                    company_adapter.setOnItemClickListener(new Company_Adapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The link is read back from the tapped row's bound view text, trimmed,
                            // rather than taken from maps_list.
                            String image_url = ((TextView) (recyclerView.findViewHolderForAdapterPosition(position)).itemView.findViewById(R.id.image_link)).getText().toString().trim();
                            // The trimmed text goes to whichever app handles the URI, for example
                            // a browser for an https link.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image_url));
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
