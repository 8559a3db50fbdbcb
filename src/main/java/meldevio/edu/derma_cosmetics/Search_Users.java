/*
 * Lets an account whose stored mail matches one of three fixed admin values browse, search and
 * filter every user record under the Users_Mail node of the Firebase Realtime Database; for anyone
 * else the screen closes at once. The records are read once into users_list, and every filter
 * reads only that list, so a filter run before the load finishes works on whatever the list holds
 * at that moment. Each Filter builds its subset off the UI thread, then in publishResults copies
 * it into the shared users_list_filtered and installs a new User_Adapter over it, so the most
 * recently published filter decides what is shown. The floating button opens a dialog of filter
 * choices and shrinks or grows back as the list is scrolled down or up.
 */
package meldevio.edu.derma_cosmetics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Users_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.User_Adapter;

/**
 * Filterable is met by getFilter returning the status filter; the search, payment and gold filters
 * are reached through their own getters instead.
 */
public class Search_Users extends AppCompatActivity implements Filterable {

    ProgressBar progressBar;
    EditText searchBar;
    User_Adapter user_adapter;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton floatingActionButton;
    DatabaseReference databaseReference;
    AlertDialog filter_alertDialog;
    int last_visible_item;
    final int ITEM_LOAD_COUNT = 21;
    int total_item = 0;
    boolean isLoading = false;
    boolean isMaxData = false;
    /**
     * Full set of loaded records; it is only added to by Load_Users and only read by the filters
     * and the "all" choice.
     */
    List<Users_Model> users_list = new ArrayList<>();
    /**
     * Shared output of every filter's publishResults; it is cleared and refilled on each publish,
     * so only the latest result survives.
     */
    List<Users_Model> users_list_filtered = new ArrayList<>();
    String mail, filter_item;
    /**
     * up and down act as a latch: each is 1 only after its animation has started, so a run of
     * same-direction scroll events starts the animation once.
     */
    int up = 0;
    int down = 0;
    String last_node = "";
    /**
     * Filled by get_Last_User_Key with the key of the last child of Users_Mail in key order.
     */
    String last_key = "";
    String filteredPattern_xxx;
    SharedPreferences sharedPreferences_mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__users);
        // The "shared_mail" preferences file is also read under the key "shared_mail" below to
        // decide who may use this screen.
        sharedPreferences_mail = getSharedPreferences("shared_mail", Context.MODE_PRIVATE);
        searchBar = findViewById(R.id.searchBar);

        databaseReference = FirebaseDatabase.getInstance().getReference().child("Users_Mail");
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler_search);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Placeholder adapter with no list; it is replaced by one over users_list once Load_Users
        // receives data.
        user_adapter = new User_Adapter(this);

        floatingActionButton = findViewById(R.id.filter_btn);

        // Scales both axes from 0 to 1, so the button grows from nothing to full size; fill-after
        // keeps the final full size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0, 1, 0, 1
        );
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new OvershootInterpolator());

        // X stays at 0 while Y goes from 1 to 0, so the button ends at zero size, and fill-after
        // holds it there until the grow animation runs.
        ScaleAnimation scaleAnimation_fade = new ScaleAnimation(
                0, 0, 1, 0
        );
        scaleAnimation_fade.setFillBefore(true);
        scaleAnimation_fade.setFillAfter(true);
        scaleAnimation_fade.setFillEnabled(true);
        scaleAnimation_fade.setDuration(500);
        scaleAnimation_fade.setInterpolator(new OvershootInterpolator());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: three scroll-down events with dy of 5, 8 and 3 start the shrink only on
                // the first one, because up is then 1; a later dy of -4 finds down at 0 and grows
                // the button back.
                if (dy > 0 && up == 0) {
                    floatingActionButton.startAnimation(scaleAnimation_fade);
                    up = 1;
                    down = 0;
                }
                if (dy < 0 && down == 0) {
                    floatingActionButton.startAnimation(scaleAnimation);
                    up = 0;
                    down = 1;
                }

            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Search_Users.this);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because the dialog supplies its own container through
                // setView.
                View filter_view = layoutInflater.inflate(R.layout.layout_filter_users, null);

                LinearLayout gold_layout = filter_view.findViewById(R.id.gold_layout);
                LinearLayout vod_layout = filter_view.findViewById(R.id.vod_layout);
                LinearLayout fawry_layout = filter_view.findViewById(R.id.fawry_layout);
                LinearLayout paypal_layout = filter_view.findViewById(R.id.paypal_layout);
                LinearLayout all_layout = filter_view.findViewById(R.id.all_layout);

                builder.setView(filter_view);
                filter_alertDialog = builder.create();
                filter_alertDialog.show();

                vod_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The payment filter compares each user's admin value, lowercased and
                        // trimmed, with this exact string.
                        getFilter_Pay().filter("vod");
                        filter_alertDialog.dismiss();
                    }
                });
                fawry_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFilter_Pay().filter("fawry");
                        filter_alertDialog.dismiss();
                    }
                });
                paypal_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFilter_Pay().filter("pay_pal");
                        filter_alertDialog.dismiss();
                    }
                });
                gold_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any non-empty string takes the matching branch of the gold-admin filter;
                        // the text "M" itself is never compared.
                        getFilter_Gold_ADMIN().filter("M");
                        filter_alertDialog.dismiss();
                    }
                });
                all_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Goes back to the full users_list rather than users_list_filtered, so
                        // earlier filter results are dropped from view.
                        user_adapter = new User_Adapter(Search_Users.this, users_list);
                        recyclerView.setAdapter(user_adapter);
                        Toast.makeText(Search_Users.this, user_adapter.getItemCount() + "", Toast.LENGTH_SHORT).show();
                        filter_alertDialog.dismiss();

                    }
                });



            }
        });

        // Only the listed admin accounts may browse the users list
        if (sharedPreferences_mail.getString("shared_mail", null) != null) {
            // The stored mail must exactly equal one of three fixed values; a missing value goes
            // to the outer else and also closes the screen.
            if (sharedPreferences_mail.getString("shared_mail", null).equals("admin.one@mail.example") || sharedPreferences_mail.getString("shared_mail", null).equals("admin.two@mail.example") || sharedPreferences_mail.getString("shared_mail", null).equals("admin.three@mail.example")) {
                Load_Users();
                searchBar.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty box becomes an empty string, which makes the search filter
                        // return the whole users_list.
                        getFilter_Search().filter(s.toString().toLowerCase().trim());

                    }
                });
            } else {
                searchBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // Views are hidden first so nothing shows while the activity closes.
                finish();
            }
        } else {
            searchBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            finish();

        }


    }

    private void Load_Users() {
        recyclerView.setVisibility(View.VISIBLE);
        // Cleared before the read so that reloading does not duplicate records already in the
        // list.
        users_list.clear();
        final Query query = FirebaseDatabase.getInstance().getReference().child("Users_Mail");

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With no children the progress bar stays visible and the filter button and search
                // bar are not made visible.
                if (snapshot.hasChildren()) {
                    for (DataSnapshot s : snapshot.getChildren()) {
                        // Each child is mapped onto Users_Model by field names, in the order the
                        // database returns the children.
                        users_list.add(s.getValue(Users_Model.class));
                    }
                    user_adapter = new User_Adapter(Search_Users.this, users_list);
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setAdapter(user_adapter);

                    Toast.makeText(Search_Users.this, user_adapter.getItemCount()+"", Toast.LENGTH_SHORT).show();

                    floatingActionButton.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    query.removeEventListener(this);

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void get_Last_User_Key() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("Users_Mail");
        // Ordering by key and keeping only the last one returns a snapshot with at most one child,
        // so the loop sets last_key at most once.
        reference.orderByKey().limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot s : snapshot.getChildren()) {
                    last_key = s.getKey();

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Status filter, returned by getFilter: it keeps users whose status string equals the
     * lowercased, trimmed input exactly, so a status is matched only if it is stored in lowercase.
     */
    private Filter users_filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Users_Model> filtered_list = new ArrayList<>();
            // Null or empty input means no filtering, and the full list is copied.
            if (charSequence == null || charSequence.length() == 0) {
                filtered_list.addAll(users_list);
            } else {
                String Filter_Pattern = charSequence.toString().toLowerCase().trim();
                for (Users_Model x : users_list) {
                    // Runs on the Filter worker thread and reads users_list directly, so it sees
                    // whatever the load has added so far.
                    if (x.getStatus().equals(Filter_Pattern)) {
                        filtered_list.add(x);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered_list;


            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // publishResults runs on the UI thread, so it can safely replace the shared list and
            // the adapter.
            users_list_filtered.clear();
            users_list_filtered.addAll((List<Users_Model>) filterResults.values);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
            Toast.makeText(Search_Users.this, user_adapter.getItemCount()+"", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Payment filter: it keeps users whose admin value, lowercased and trimmed, equals the input;
     * for example, an admin value of " PayPal " fails against "pay_pal", because only case and
     * outer spaces are normalised.
     */
    private Filter users_filter_pay = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Users_Model> filtered_list = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                filtered_list.addAll(users_list);
            } else {
                String Filter_Pattern = charSequence.toString().toLowerCase().trim();
                for (Users_Model x : users_list) {
                    String admin = x.getAdmin();
                    String admin_lower_trim = admin.toLowerCase().trim();
                    if (admin_lower_trim.equals(Filter_Pattern)) {
                        filtered_list.add(x);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered_list;


            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            users_list_filtered.clear();
            users_list_filtered.addAll((List<Users_Model>) filterResults.values);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
            Toast.makeText(Search_Users.this, user_adapter.getItemCount()+"", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Mail search, driven by the search bar: it keeps users whose lowercased mail contains the
     * input as a substring; unlike the other filters it shows no count toast.
     */
    private Filter users_filter_search = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Users_Model> filtered_list = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                filtered_list.addAll(users_list);
            } else {
                String Filter_Pattern = charSequence.toString().toLowerCase().trim();
                for (Users_Model x : users_list) {
                    // Example: typing " Sam" gives the pattern "sam", which matches any mail with
                    // "sam" anywhere in it, upper or lower case.
                    if (x.getUser_mail().toLowerCase().contains(Filter_Pattern)) {
                        filtered_list.add(x);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered_list;


            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            users_list_filtered.clear();
            users_list_filtered.addAll((List<Users_Model>) filterResults.values);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
        }
    };
    /**
     * For any non-empty input it keeps users whose normalised admin value is "fawry" or "pay_pal";
     * the input text is not used beyond being non-empty.
     */
    private Filter users_filter_gold_paid = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Users_Model> filtered_list = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                filtered_list.addAll(users_list);
            } else {
                for (Users_Model x : users_list) {
                    String admin = x.getAdmin();
                    String admin_lower_trim = admin.toLowerCase().trim();
                    if (admin_lower_trim.equals("fawry") || admin_lower_trim.equals("pay_pal")) {
                        filtered_list.add(x);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered_list;


            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            users_list_filtered.clear();
            users_list_filtered.addAll((List<Users_Model>) filterResults.values);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
            Toast.makeText(Search_Users.this, user_adapter.getItemCount()+"", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Gold-admin filter: it keeps users whose status is exactly "GOLD", case-sensitive, and whose
     * normalised admin value is neither "fawry" nor "pay_pal".
     */
    private Filter users_filter_gold_admin = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Users_Model> filtered_list = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                filtered_list.addAll(users_list);
            } else {
                for (Users_Model x : users_list) {
                    String status = x.getStatus();
                    String admin = x.getAdmin();
                    // Example: status "GOLD" with admin "vod" is kept, status "GOLD" with admin "
                    // Fawry" is dropped, and status "gold" is dropped whatever its admin value.
                    if (status.equals("GOLD") && !admin.toLowerCase().trim().equals("fawry") && !admin.toLowerCase().trim().equals("pay_pal") ) {
                        filtered_list.add(x);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered_list;


            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            users_list_filtered.clear();
            users_list_filtered.addAll((List<Users_Model>) filterResults.values);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
            user_adapter = new User_Adapter(Search_Users.this, users_list_filtered);
            recyclerView.setAdapter(user_adapter);
            Toast.makeText(Search_Users.this, user_adapter.getItemCount()+"", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public Filter getFilter() {
        return users_filter;
    }

    public Filter getFilter_Search() {
        return users_filter_search;
    }

    public Filter getFilter_Pay() {
        return users_filter_pay;
    }

    /**
     * Exposes the filter that keeps users who paid through fawry or pay_pal.
     */
    public Filter getFilter_Gold_PAID() {
        return users_filter_gold_paid;
    }

    public Filter getFilter_Gold_ADMIN() {
        return users_filter_gold_admin;
    }

}
