/*
 * Admin screen for drafting one new catalogue item and publishing it, which finishes unless
 * Common.isAdmin accepts the mail saved in the "shared_mail" preferences. Every edit to a text
 * field or spinner is copied at once into a local draft store (New_Item_DataBase), and getData
 * reloads that draft when the screen opens, so an unposted item survives leaving the screen.
 * Posting chains three remote writes: a Firestore "Items" document, then a Realtime Database
 * "Items" search entry, then a "Shopping_Items" entry. Each write starts only from the success
 * callback of the one before, and a blocking progress dialog stays up until the chain ends. Only
 * when all three succeed are the draft tables wiped and RESULT_OK returned.
 */
package meldevio.edu.derma_cosmetics;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.Databases.New_Item_DataBase;
import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;
import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.New_Ingr_Adapter;

public class New_Item_Add extends AppCompatActivity {
    Spinner company,category,subcategory,alternative;
    EditText name, benefits, uses, results;
    Button add_ingr_btn,post_btn;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    New_Ingr_Adapter adapter;
    TextView item_nmb;
    New_Item_DataBase newItemDataBase;
    FirebaseFirestore db;
    ProgressDialog progressDialog;
    /**
     * One more than the Last_ItemId extra, kept as text; it is the Firestore document id, the
     * Ingr_Code value and, through item_nmb, the Realtime Database child key.
     */
    String new_item_number;
    Local_Search_Model local_search_model;
    Online_Shopping_Model online_shopping_model;
    SharedPreferences sharedPreferences_mail;
    MediaPlayer mp ;
    String mail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__item_add);
        sharedPreferences_mail = getSharedPreferences("shared_mail",MODE_PRIVATE);
        // Null when no mail has ever been saved under this key; the value is only passed to
        // Common.isAdmin.
        mail=sharedPreferences_mail.getString("shared_mail",null);
        if (!Common.isAdmin(mail)){
            // finish() only asks for the activity to close, so the setup below still runs in this
            // call.
            finish();
        }
        company = findViewById(R.id.company);
        name = findViewById(R.id.name);
        benefits = findViewById(R.id.benefits);
        uses = findViewById(R.id.uses);
        results = findViewById(R.id.results);
        recyclerView = findViewById(R.id.recycler_ing);
        add_ingr_btn = findViewById(R.id.add_ingr_btn);
        item_nmb = findViewById(R.id.item_nmb);
        post_btn = findViewById(R.id.post_btn);
        category = findViewById(R.id.category);
        subcategory = findViewById(R.id.sub_category);
        alternative = findViewById(R.id.alternative);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        newItemDataBase = new New_Item_DataBase(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        db = FirebaseFirestore.getInstance();

        Intent intent = getIntent();
        // The extra must be a decimal integer string, or parseInt throws NumberFormatException;
        // for example "41" gives a new item number of "42".
        Integer item_id_nmb = Integer.parseInt(intent.getStringExtra("Last_ItemId"));
        mp = MediaPlayer.create(this, R.raw.alert_sound2);
        new_item_number = String.valueOf(item_id_nmb + 1);
        item_nmb.setText(new_item_number);

        // Seeds a single draft row so the get(0) reads in getData have a row; the row stays across
        // openings until a full post clears the tables.
        if (newItemDataBase.getCount_Items() == 0) {
            newItemDataBase.insert_new_Item();
        }
        // The draft is restored before any text watcher is attached, so filling the fields here
        // does not write the same values back to the store.
        getData();
        load_ingr();
        add_ingr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a new ingredient row to the local store, then load_ingr rebuilds the list
                // from the store so the new row appears.
                newItemDataBase.insert_new_Ingr();
                load_ingr();
            }
        });
        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spinner position 0 counts as "not chosen" for company, category and subcategory;
                // the alternative spinner is not checked, and text fields count as empty when they
                // are blank after trimming.
                if(name.getText().toString().trim().isEmpty()||name.getText().toString().trim().isEmpty()||
                        company.getSelectedItemPosition()==0||category.getSelectedItemPosition()==0
                        ||subcategory.getSelectedItemPosition()==0||benefits.getText().toString().trim().isEmpty()
                        ||uses.getText().toString().trim().isEmpty()||results.getText().toString().trim().isEmpty()){
                    Toast.makeText(New_Item_Add.this, "Please Complete all fields first", Toast.LENGTH_LONG).show();
                }else{
                    // The count comes from the local ingredient table, the same source post_Item
                    // reads from.
                    if (newItemDataBase.getCount_ingr()==0){
                        Toast.makeText(New_Item_Add.this, "add at least one ingredient", Toast.LENGTH_LONG).show();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(New_Item_Add.this);
                        builder.setMessage("submit data !!!");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                post_Item();
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, so choosing it leaves the stored company index unchanged.
                if (position!=0){
                    newItemDataBase.update_item("Company",String.valueOf(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text is not stored, so clearing a field keeps its last non-blank value in
                // the draft; posting reads the EditText itself, so the blank field still fails
                // validation.
                if (s.toString().trim().isEmpty())
                    return;
                newItemDataBase.update_item("Item_Name",s.toString().trim());
            }
        });
        benefits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty())
                    return;
                newItemDataBase.update_item("Benefits",s.toString().trim());
            }
        });
        uses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty())
                    return;
                newItemDataBase.update_item("Uses",s.toString().trim());
            }
        });
        results.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty())
                    return;
                newItemDataBase.update_item("Results",s.toString().trim());
            }
        });
        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows the Skin list locked at its first entry and does not store the
                // category; 1 shows Skin and 2 or more shows Hair, each stored as the position
                // index. Installing a new adapter resets the subcategory choice each time.
                if (position == 0) {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(New_Item_Add.this,
                            R.array.Skin, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    subcategory.setAdapter(adapter);
                    subcategory.setSelection(0);
                    subcategory.setEnabled(false);
                } else if (position == 1) {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(New_Item_Add.this,
                            R.array.Skin, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    subcategory.setAdapter(adapter);
                    subcategory.setEnabled(true);
                    newItemDataBase.update_item("Category",String.valueOf(position));
                } else {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(New_Item_Add.this,
                            R.array.Hair, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    subcategory.setAdapter(adapter);
                    subcategory.setEnabled(true);
                    newItemDataBase.update_item("Category",String.valueOf(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        subcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 // Stores every position, including 0, so going back to the placeholder is
                 // recorded.
                 newItemDataBase.update_item("SubCategory",String.valueOf(position));


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Builds one flat map for the Firestore document, then starts the write chain; the dialog
     * stays up until a failure or the final success in post_item_to_shopping_list.
     */
    private void post_Item() {
        progressDialog.show();
        Integer total_ing_nmb = newItemDataBase.getCount_ingr();
        CollectionReference cr = db.collection("Items");
        Map<String, Object> item_data = new HashMap<>();
        item_data.put("Item_Id", new_item_number);
        item_data.put("ItemName", name.getText().toString().trim());
        item_data.put("Uses", uses.getText().toString().trim());
        item_data.put("Benefits", benefits.getText().toString().trim());
        item_data.put("Results", results.getText().toString().trim());
        item_data.put("Ingr_Code", new_item_number);
        // Stored as a string, as are the other numeric values in this map.
        item_data.put("Total_Ing_Number", String.valueOf(total_ing_nmb));
        if (total_ing_nmb > 0) {
            // Ingredient i from the store, counted from zero, is saved under suffix i+1; with
            // three ingredients the keys are Ing_1 to Ing_3, each with "-" action title and action
            // and an empty action image.
            for (int i = 0; i < total_ing_nmb; i++) {
                Integer nmb = i + 1;
                item_data.put("Ing_" + nmb, newItemDataBase.get_Ingr().get(i).getIngr_Name());
                item_data.put("Action_Title_" + nmb, "-");
                item_data.put("Action_" + nmb, "-");
                item_data.put("Action_Image_" + nmb, "");
            }
        }
        // With merge, fields of an existing document with the same id that are not in this map are
        // kept rather than removed.
        cr.document(new_item_number).set(item_data, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                DatabaseReference dr = FirebaseDatabase.getInstance().getReference("Items");
                // The search entry stores the spinners' shown text, not their indices, which is
                // why it is built from the live spinners rather than from the draft store.
                local_search_model =new Local_Search_Model(new_item_number,name.getText().toString().trim()
                        ,category.getSelectedItem().toString().trim(),subcategory.getSelectedItem().toString().trim()
                        ,company.getSelectedItem().toString().trim(),"-",alternative.getSelectedItem().toString().trim());
                dr.child(new_item_number).setValue(local_search_model, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref) {
                        // On failure the Firestore document written just before stays in place and
                        // the draft is kept, so the user can post again.
                        if (error != null) {
                            progressDialog.dismiss();
                            Toast.makeText(New_Item_Add.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            post_item_to_shopping_list();
                        }
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                progressDialog.dismiss();
                Toast.makeText(New_Item_Add.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Fills the form from the first draft row; company, category and subcategory are stored as
     * spinner positions, so they restore through setSelection.
     */
    private void getData() {
        company.setSelection(newItemDataBase.get_New_Item().get(0).getCompany());
        name.setText(newItemDataBase.get_New_Item().get(0).getItem_Name());
        // Passing false selects the position without animating it.
        category.setSelection(newItemDataBase.get_New_Item().get(0).getCategory(), false);
        uses.setText(newItemDataBase.get_New_Item().get(0).getUses());
        results.setText(newItemDataBase.get_New_Item().get(0).getResults());
        benefits.setText(newItemDataBase.get_New_Item().get(0).getBenefits());
        // Uses the same category-to-list rule as the category listener, so the right subcategory
        // entries exist before the stored position is chosen.
        if (newItemDataBase.get_New_Item().get(0).getCategory() == 0) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(New_Item_Add.this,
                    R.array.Skin, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            subcategory.setAdapter(adapter);
            subcategory.setSelection(0);
            subcategory.setEnabled(false);
        } else if (newItemDataBase.get_New_Item().get(0).getCategory() == 1) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(New_Item_Add.this,
                    R.array.Skin, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            subcategory.setAdapter(adapter);
            subcategory.setEnabled(true);
        } else {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(New_Item_Add.this,
                    R.array.Hair, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            subcategory.setAdapter(adapter);
            subcategory.setEnabled(true);
        }
        // Runs after setAdapter, because each setAdapter call above replaces the list and would
        // drop an earlier selection.
        subcategory.setSelection(newItemDataBase.get_New_Item().get(0).getSubCategory());
    }
    /**
     * Builds a new adapter over a fresh list read from the store each time, so the screen always
     * shows the stored ingredient rows.
     */
    public void load_ingr() {
        adapter = new New_Ingr_Adapter(New_Item_Add.this, newItemDataBase.get_Ingr());
        recyclerView.setAdapter(adapter);
    }
    private void post_item_to_shopping_list(){
        DatabaseReference dr = FirebaseDatabase.getInstance().getReference("Shopping_Items");
        // The literal values ("0", "True", "-" and the empty strings) are the starting values this
        // entry is given; only id, name, company and category come from the form.
        online_shopping_model = new Online_Shopping_Model(new_item_number,""
                ,name.getText().toString().trim(),company.getSelectedItem().toString().trim(),
                category.getSelectedItem().toString().trim(),"0",
                "","", "True","-"
                ,"","");
        // The key is item_nmb's text, which onCreate set to new_item_number, so all three writes
        // share the same id.
        dr.child(item_nmb.getText().toString().trim()).setValue(online_shopping_model, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref) {
                // A failure here leaves both earlier writes in place and the draft intact.
                if (error != null) {
                    progressDialog.dismiss();
                    Toast.makeText(New_Item_Add.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // After the last write succeeds, both draft tables are cleared, so the next
                    // opening starts from a blank row that onCreate seeds; RESULT_OK then tells
                    // the calling screen an item was added.
                    mp.start();
                    progressDialog.dismiss();
                    newItemDataBase.clean_New_Items_Table();
                    newItemDataBase.clean_Ingr_Table();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    Toast.makeText(New_Item_Add.this, "Item Added Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
