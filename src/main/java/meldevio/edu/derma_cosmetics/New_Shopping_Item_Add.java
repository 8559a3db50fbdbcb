/*
 * Adds a shopping item, or edits one, through a form. An intent that carries "item_id" opens edit
 * mode, with the fields filled from the other extras. Without it, a new item is numbered one past
 * "Last_ItemId". Tapping brand or company opens a picker dialog built by load_list from
 * City_Database, and the chosen name is written into that field. Posting checks that no field is
 * empty, then writes an Online_Shopping_Model under Shopping_Items/<item number> in Firebase
 * Realtime Database. On success it plays a sound, returns RESULT_OK and finishes.
 */
package meldevio.edu.derma_cosmetics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import meldevio.edu.derma_cosmetics.Databases.City_Database;
import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.City_Adapter;

public class New_Shopping_Item_Add extends AppCompatActivity {
    RecyclerView.LayoutManager layoutManager;
    City_Adapter city_adapter;
    /**
     * Holds the picker from the latest load_list call, so its row-click listener can dismiss it;
     * each call replaces it.
     */
    AlertDialog city_alertDialog;
    SharedPreferences sharedPreferences_mail;
    Online_Shopping_Model online_shopping_model;
    TextView item_nmb,company;
    EditText name_en,name_ar,price,description;
    Spinner category;
    Button add_ingr_btn,post_btn;
    TextView brand;
    /**
     * New items are posted with "-" as the image link; edit mode replaces it with the "img_link"
     * extra.
     */
    String image_ = "-";
    /**
     * Set only in create mode.
     */
    String new_item_number;
    ProgressDialog progressDialog;
    FirebaseFirestore db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__shopping__item__add);
        company=findViewById(R.id.company);
        name_en=findViewById(R.id.name_en);
        name_ar=findViewById(R.id.name_ar);
        price=findViewById(R.id.price);
        description=findViewById(R.id.desc);
        add_ingr_btn=findViewById(R.id.add_ingr_btn);
        item_nmb=findViewById(R.id.item_nmb);
        post_btn=findViewById(R.id.post_btn);
        category=findViewById(R.id.category);
        brand = findViewById(R.id.brand);
        // Not cancelable, so the form can't be used while the write is pending; both outcomes in
        // onComplete dismiss it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);

        db = FirebaseFirestore.getInstance();

        // The presence of "item_id" alone decides edit mode over create mode.
        if(getIntent().getStringExtra("item_id")!=null){
            item_nmb.setText(getIntent().getStringExtra("item_id"));
            price.setText(getIntent().getStringExtra("price"));
            name_ar.setText(getIntent().getStringExtra("ar_name"));
            name_en.setText(getIntent().getStringExtra("eng_name"));
            description.setText(getIntent().getStringExtra("desc"));
            brand.setText(getIntent().getStringExtra("brand"));

            company.setText(getIntent().getStringExtra("company"));
            image_=getIntent().getStringExtra("img_link");

            // "Skin" selects spinner index 1 and "Hair" index 2; any other value keeps the default
            // selection.
            if (getIntent().getStringExtra("category").equals("Skin")){
                category.setSelection(1);
            }else if (getIntent().getStringExtra("category").equals("Hair")){
                category.setSelection(2);
            }

        }else {
            // Requires a numeric "Last_ItemId"; for example "41" gives the new number "42".
            new_item_number=""+(Integer.parseInt(getIntent().getStringExtra("Last_ItemId"))+1);
            item_nmb.setText(new_item_number);
        }

        brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null order_by lists brands without a sort column.
                load_list(brand, "Brand",null);
            }
        });

        company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company choices are sorted by the "City" column.
                load_list(company, "Shopping Comp", "City");
            }
        });

        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed first, so whitespace-only input counts as empty. Category
                // is checked by the text of the spinner's selected item, so an entry with blank
                // text also blocks posting.
                if (   !name_ar.getText().toString().trim().isEmpty()
                        && !name_en.getText().toString().trim().isEmpty()
                        && !company.getText().toString().trim().isEmpty()
                        && !category.getSelectedItem().toString().trim().isEmpty()
                        && !price.getText().toString().trim().isEmpty()
                        && !description.getText().toString().trim().isEmpty()
                        && !brand.getText().toString().trim().isEmpty()
                )
                {
                    post_Item();
                }
                else {
                    Toast.makeText(New_Shopping_Item_Add.this, "Please complete all fields", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    private void post_Item() {
        // Created before the write so it can play on success; it is released right away on error,
        // or after playback ends on success.
        MediaPlayer mp =MediaPlayer.create(this, R.raw.alert_sound2);

        progressDialog.show();

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Shopping_Items");
        // The constructor takes its values by position; the two empty strings and "True" are the
        // same on every post.
        online_shopping_model = new Online_Shopping_Model(item_nmb.getText().toString().trim(),name_ar.getText().toString().trim(),name_en.getText().toString().trim(),company.getText().toString().trim(),
                category.getSelectedItem().toString().trim(),price.getText().toString().trim(),"","","True",image_,
                description.getText().toString().trim(),brand.getText().toString().trim());

        // Keyed by the item number, so setValue replaces any node already stored under that
        // number. This is how an edit overwrites its item, and a new number that collides replaces
        // an existing item.
        reference.child(item_nmb.getText().toString().trim()).setValue(online_shopping_model, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error != null) {
                    mp.release();
                    progressDialog.dismiss();
                    Toast.makeText(New_Shopping_Item_Add.this, ""+error.getMessage(), Toast.LENGTH_LONG).show();
                }
                else {
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                    progressDialog.dismiss();
                    // An empty result Intent with RESULT_OK tells the caller that the write
                    // succeeded.
                    Intent data = new Intent();
                    setResult(RESULT_OK, data);
                      Toast.makeText(New_Shopping_Item_Add.this, "Item Added Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

    }

    /**
     * Shows a picker of City_Database entries whose "Gov" is type, sorted by order_by, which
     * may be null. The tapped name is written into textView.
     */
    private void load_list(TextView textView, String type, String order_by){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        LayoutInflater general_inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mlist=general_inflater.inflate(R.layout.layout_city_list,null);
        builder.setView(mlist);

        City_Database city_database=new City_Database(this);
        // Rows are entries whose "Gov" column equals type, ordered by order_by.
        city_adapter=new City_Adapter(this,city_database.getCity("Gov",type,order_by));
        final RecyclerView city_recycler=mlist.findViewById(R.id.city_recycler);

        layoutManager=new LinearLayoutManager(this);
        city_recycler.setLayoutManager(layoutManager);
        city_recycler.setAdapter(city_adapter);

        city_adapter.setOnItemClickListener(new City_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The name is read from the text shown in the tapped row's view, not from the
                // adapter's data.
                View view=city_recycler.findViewHolderForAdapterPosition(position).itemView;
                TextView city_name=view.findViewById(R.id.city_name);
                String name=city_name.getText().toString().trim();
                if (name!=null){

                    // This writes to whichever TextView was passed in, so one picker serves both
                    // brand and company.
                    textView.setText(name);

                    city_alertDialog.dismiss();
                }

            }
        });
        // The listener reads the city_alertDialog field only when a row is tapped, and this
        // assignment comes before the dialog is shown, so the dismiss call finds the right dialog.
        city_alertDialog=builder.create();
        city_alertDialog.show();
    }

}
