/*
 * Shows every record under the Realtime Database node vodafone as a list row, with mail,
 * transaction number, status and phone, a status background colour and a relative age. A
 * FirebaseRecyclerAdapter started in Load_list keeps the rows live until onDestroy stops it.
 * Tapping a row opens Member_Activation with that record's key, mail, status and transaction
 * number.
 */
package meldevio.edu.derma_cosmetics;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import meldevio.edu.derma_cosmetics.Interface.ItemClickListener;
import meldevio.edu.derma_cosmetics.Model.V_Cash_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.V_Cash_ViewHolder;

public class V_Cash_List extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    RecyclerView.LayoutManager layoutManager;
    DatabaseReference databaseReference;
    FirebaseRecyclerOptions<V_Cash_Model> options;
    FirebaseRecyclerAdapter<V_Cash_Model, V_Cash_ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__cash__list);

        recyclerView = findViewById(R.id.recycler);
        progressBar = findViewById(R.id.progress);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        Load_list();
    }

    private void Load_list() {

        databaseReference = FirebaseDatabase.getInstance().getReference().child("vodafone");
        // Keeps a local copy of this node synced, so the list can fill from the cache.
        databaseReference.keepSynced(true);

        options = new FirebaseRecyclerOptions.Builder<V_Cash_Model>().setQuery(databaseReference, V_Cash_Model.class).build();

        adapter = new FirebaseRecyclerAdapter<V_Cash_Model, V_Cash_ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final V_Cash_ViewHolder holder, int position, @NonNull final V_Cash_Model model) {
                holder.mail.setText(model.getMail());
                holder.rec_number.setText(model.getTrx_number());
                holder.status.setText(model.getStatus());
                holder.phone.setText(model.getPhone_number());

                // Only rejected and accepted set a colour. Other statuses, such as the pending
                // value V_Cash_Sub writes, leave the row background unchanged.
                if (model.getStatus().equals("rejected")) {
                    holder.rec_layout.setBackgroundColor(getResources().getColor(R.color.Light_Red));
                } else if (model.getStatus().equals("accepted")) {
                    holder.rec_layout.setBackgroundColor(getResources().getColor(R.color.LightGreen));
                }

                // Keys are stored as 90000000000000 minus the creation time
                Long tsLong = 90000000000000L - Long.parseLong(adapter.getRef(position).getKey());
                // Example: a key of 89,999,999,999,000 gives a creation time of 1,000, and elapsed
                // is now minus that.
                Long elapsed = System.currentTimeMillis() - tsLong;

                // Each bucket uses integer division, so 150,000 ms shows "2 mins ago" and
                // 90,000,000 ms, which is past 86,400,000, shows "Yesterday".
                if (elapsed < 1 * 60 * 1000) {
                    holder.time.setText("Just Now");
                } else if (elapsed < 60 * 60 * 1000) {
                    if ((elapsed / (60 * 1000)) == 1) {
                        holder.time.setText("1 min ago");
                    } else {
                        holder.time.setText((elapsed / (60 * 1000)) + " mins ago");
                    }

                } else if (elapsed < 24 * 60 * 60 * 1000) {
                    if ((elapsed / (60 * 60 * 1000)) == 1) {
                        holder.time.setText("1 hr ago");
                    } else {
                        holder.time.setText((elapsed / (60 * 60 * 1000)) + " hrs ago");
                    }

                } else if (elapsed < (30L * 24 * 60 * 60 * 1000)) {
                    if ((elapsed / (24 * 60 * 60 * 1000)) == 1) {
                        holder.time.setText("Yesterday");
                    } else {
                        holder.time.setText((elapsed / (24 * 60 * 60 * 1000)) + " days ago");
                    }

                } else {
                    if ((elapsed / (30L * 24 * 60 * 60 * 1000)) == 1) {
                        holder.time.setText("1 month ago");
                    } else {
                        holder.time.setText((elapsed / (30L * 24 * 60 * 60 * 1000)) + " months ago");
                    }
                }

                // Progress is hidden when the first row binds. With an empty node nothing binds,
                // so the progress bar stays visible.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                holder.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position, boolean isLongClick) {
                        Intent intent = new Intent(V_Cash_List.this, Member_Activation.class);
                        intent.putExtra("key", adapter.getRef(position).getKey());
                        intent.putExtra("mail", adapter.getItem(position).getMail());
                        intent.putExtra("status", adapter.getItem(position).getStatus());
                        intent.putExtra("rec_number", adapter.getItem(position).getTrx_number());
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            public V_Cash_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated without attaching to the parent; the RecyclerView attaches the row
                // itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vod_cash_list, parent, false);
                return new V_Cash_ViewHolder(view);
            }
        };
        // Listening starts here and is matched by stopListening in onDestroy.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        adapter.stopListening();
        super.onDestroy();
    }
}
