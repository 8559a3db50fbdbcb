/*
 * Lists course videos from the Realtime Database "Course" node in a two-column grid and opens
 * Video_Play with the tapped video's name. Taps are gated by the "SILVER" preference, and only the
 * value "GOLD" opens any video directly. Otherwise a dialog offers a payment bottom sheet, or uses
 * filter_video to narrow the grid to "Enlarged Pores" entries, whose taps open the player without
 * the status check. Every path to the player also requires a non-empty baseband version.
 */
package meldevio.edu.derma_cosmetics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Company_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Company_Adapter;
import meldevio.edu.derma_cosmetics.ViewHolder.Select_Payment_Bottom_Sheet;

/**
 * Implements the bottom sheet's callback, but onButtonClicked is empty, so a choice made in the
 * sheet changes nothing on this screen.
 */
public class Course extends AppCompatActivity implements Select_Payment_Bottom_Sheet.BottomSheetListener {
    RecyclerView recyclerView;
    Company_Adapter company_adapter;
    /**
     * video_list holds every downloaded entry. filtered_video_list holds the current filter result
     * and backs the adapter built in publishResults.
     */
    List<Company_Model> video_list = new ArrayList<>();
    SharedPreferences sharedPreferences_status;
    List<Company_Model> filtered_video_list = new ArrayList<>();
    ProgressBar progressBar;
    RelativeLayout root_layout;

    /**
     * Any non-empty constraint gives the same result: only entries whose sub-category equals
     * "Enlarged Pores" exactly. For example, filter("abc") keeps the same items as
     * filter("Enlarged Pores"), while a null or empty constraint keeps every entry.
     */
    private Filter filter_video = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Per android.widget.Filter, performFiltering runs on a worker thread and
            // publishResults on the main thread, so the RecyclerView is only touched in
            // publishResults.
            List<Company_Model> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(video_list);
            } else {
                for (Company_Model item : video_list) {
                    if (item.getSubCategory().equals("Enlarged Pores")) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing before refilling makes repeated filtering replace the list rather than
            // append to it. A new adapter and listener are set each time.
            filtered_video_list.clear();
            filtered_video_list.addAll((List) results.values);
            company_adapter = new Company_Adapter(Course.this, filtered_video_list);
            recyclerView.setAdapter(company_adapter);
            company_adapter.setOnItemClickListener(new Company_Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // An empty or missing baseband version closes every activity in the task instead
                    // of opening the player.
                    if (TextUtils.isEmpty(Build.getRadioVersion())) {
                        finishAffinity();
                    } else {
                        Intent intent = new Intent(Course.this, Video_Play.class);
                        // The name passed to Video_Play is read from the card on screen at that
                        // position.
                        String s = ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.product_name)).getText().toString().trim();
                        intent.putExtra("name", s);
                        startActivity(intent);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        progressBar = findViewById(R.id.progress);
        // The preference file and key are both "SILVER". A missing value defaults to "SILVER", and
        // only the exact string "GOLD" unlocks the full list.
        sharedPreferences_status = getSharedPreferences("SILVER", Context.MODE_PRIVATE);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        Load_Course();
    }

    private void Load_Course() {
        recyclerView.setVisibility(View.VISIBLE);
        // Cleared first so that loading again does not duplicate entries.
        video_list.clear();
        Query query = FirebaseDatabase.getInstance().getReference().child("Course");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With no children, the progress bar stays visible and no adapter is set.
                if (snapshot.hasChildren()) {
                    for (DataSnapshot ps : snapshot.getChildren()) {
                        video_list.add(ps.getValue(Company_Model.class));
                    }
                    // This adapter shows the unfiltered list, and its listener applies the status
                    // check on every tap.
                    company_adapter = new Company_Adapter(Course.this, video_list);
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setAdapter(company_adapter);
                    company_adapter.setOnItemClickListener(new Company_Adapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (sharedPreferences_status.getString("SILVER", "SILVER").equals("GOLD")) {
                                if (TextUtils.isEmpty(Build.getRadioVersion())) {
                                    finishAffinity();
                                } else {
                                    Intent intent = new Intent(Course.this, Video_Play.class);
                                    String s = ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.product_name)).getText().toString().trim();
                                    intent.putExtra("name", s);
                                    startActivity(intent);
                                }
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Course.this);
                                builder.setMessage("Full Course is Only for Activated Account, but you can try 'Enlarged pores' ");

                                builder.setPositiveButton(" Activate  ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Shown with the tag "bottom_sheet"; its button result
                                        // reaches onButtonClicked.
                                        Select_Payment_Bottom_Sheet select_payment_bottom_sheet = new Select_Payment_Bottom_Sheet();
                                        select_payment_bottom_sheet.show(getSupportFragmentManager(), "bottom_sheet");
                                        dialog.dismiss();
                                    }
                                });

                                builder.setNegativeButton("  Proceed to Video  ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the non-empty argument matters to filter_video.
                                        // Filtering runs asynchronously and then replaces the
                                        // adapter and listener with ones that skip the status
                                        // check.
                                        getFilter_VIDEO().filter("Enlarged Pores");
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    });
                    query.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    public Filter getFilter_VIDEO() {
        return filter_video;
    }

    @Override
    public void onButtonClicked() {
    }
}
