/*
 * Copies every item of the local online shopping database to the raw_materials node of the
 * Firebase realtime database when the button is pressed. The click disables the button and calls
 * setDbRealtime with index 0. Each call writes one item and, from its completion callback, calls
 * itself for the next index, so writes run one at a time in list order. The counting view shows
 * the current index, and the state view reads processing until the last write completes or the
 * list turns out empty, when it reads Done.
 */
package meldevio.edu.derma_cosmetics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import meldevio.edu.derma_cosmetics.Databases.Classes_Database;
import meldevio.edu.derma_cosmetics.Databases.Company_Database;
import meldevio.edu.derma_cosmetics.Databases.Local_Search_Database;
import meldevio.edu.derma_cosmetics.Databases.Online_Shopping_DataBase;
import meldevio.edu.derma_cosmetics.Databases.Prep_Platform_Database;
import meldevio.edu.derma_cosmetics.Model.Company_Model;
import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;
import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;
import meldevio.edu.derma_cosmetics.Model.Prep_Select_Item_Model;
import meldevio.edu.derma_cosmetics.Model.Search_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Local_Search_Adapter;

public class FireStore extends AppCompatActivity {
    FirebaseFirestore db;
    FirebaseFirestore db_getData;
    FirebaseFirestore db_put;
    SharedPreferences sharedPreferences_mail;
    int item_position = 0;

    String item_ref;
    TextView counting;
    TextView state;
    int length;
    Online_Shopping_DataBase online_shopping_dataBase;
    Online_Shopping_Model onlineShopping_model;
    Local_Search_Model local_search_model;
    Classes_Database classes_database;
    Company_Model company_model;
    Company_Database company_database;
    Prep_Platform_Database prep_platform_database;
    Prep_Select_Item_Model prep_selectItem_model;
    Local_Search_Database local_search_database;
    Local_Search_Adapter local_search_adapter;
    TextView textView3;
    Integer position = 1;
    int id = 600001;
    String mechanism_ref_number;
    int number = 0;
    Button button;

    final int fixed_value = 1466;
    int counter = 0;
    int ing_number = 1;
    int itemId = 10001;
    int number22 = 0;
    int Total_Ing_Number;
    Search_Model currentItem;
    Online_Shopping_Model online_shopping_model;
    String active_Name = null;
    String action = null;
    String image_action = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_store);
        local_search_database = new Local_Search_Database(this);
        counting = findViewById(R.id.counting);
        state = findViewById(R.id.state);
        button = findViewById(R.id.button);
        company_database = new Company_Database(this);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db = FirebaseFirestore.getInstance();
                FirebaseDatabase database = FirebaseDatabase.getInstance();

                state.setText("processing");
                // With the button disabled, a second click cannot start a second chain; nothing in
                // this activity enables it again, even after Done or an error.
                button.setEnabled(false);
                setDbRealtime(0);
            }

        });

    }

    // Uploads the local shopping items to the realtime database one after another, starting at index
    private void setDbRealtime(int index) {

        // A new database helper is built on every call, and the item list is read from it again
        // for each field below.
        online_shopping_dataBase = new Online_Shopping_DataBase(this);


        int list_size = online_shopping_dataBase.getAll_items().size();
        // With no local items there is nothing to upload.
        if (list_size == 0) {
            state.setText("Done");
            return;
        }
        // index must be below list_size; the completion callback recurses only while index is
        // below list_size - 1, which keeps every call in range.
        String id = online_shopping_dataBase.getAll_items().get(index).getId();
        String name_ar = online_shopping_dataBase.getAll_items().get(index).getName_arabic();
        String name_en = online_shopping_dataBase.getAll_items().get(index).getName_english();
        String company = online_shopping_dataBase.getAll_items().get(index).getCompany();
        String category = online_shopping_dataBase.getAll_items().get(index).getCategory();
        String price = online_shopping_dataBase.getAll_items().get(index).getPrice();
        String offer_price = online_shopping_dataBase.getAll_items().get(index).getOffer_price();
        String offer = online_shopping_dataBase.getAll_items().get(index).getOffer();
        String available = online_shopping_dataBase.getAll_items().get(index).getAvailable();
        String image_name = online_shopping_dataBase.getAll_items().get(index).getImage();
        onlineShopping_model = online_shopping_dataBase.getAll_items().get(index);

        // The key is the company with spaces turned into underscores and lower-cased, then an
        // underscore and the id, so company "Skin Care" with id "12" gives skin_care_12. Two items
        // with the same company and id share a key, and the later write replaces the earlier one.
        final String key = company.replace(" ", "_").toLowerCase() + "_" + id;
        // Shows the zero-based index of the item being written, so it reads 2 while the third item
        // is written.
        counting.setText(" " + index);


        DatabaseReference itemRef = FirebaseDatabase.getInstance().getReference("raw_materials");
        // The whole model is stored as the node's value, replacing whatever was under that key.
        itemRef.child(key).setValue(onlineShopping_model, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref) {
                if (error != null) {
                    // An error ends the chain here, so later items are not written and state keeps
                    // reading processing.
                    Toast.makeText(FireStore.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();

                } else {
                    // With 3 items, the writes at index 0 and 1 recurse and the write at index 2
                    // sets Done.
                    if (index >= list_size - 1) {
                        state.setText("Done");
                    } else {
                        counting.setText(" " + index);
                        setDbRealtime(index + 1);
                    }

                }
            }
        });

    }


}
