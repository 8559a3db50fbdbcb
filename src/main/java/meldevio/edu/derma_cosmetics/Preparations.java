/*
 * Shows a two-column grid of preparation classes of the type given by the "Type" extra, and
 * decides who may open them from the status stored under "SILVER" in shared preferences. A GOLD
 * status opens Prep_Platform with the tapped number. Any other status opens only preparation "1";
 * other taps show a dialog that can open the payment bottom sheet. The stored status is also
 * copied into Common.currentUser_status when the screen starts.
 */
package meldevio.edu.derma_cosmetics;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.Databases.Classes_Database;
import meldevio.edu.derma_cosmetics.ViewHolder.Classes_Adapter;
import meldevio.edu.derma_cosmetics.ViewHolder.Select_Payment_Bottom_Sheet;

public class Preparations extends AppCompatActivity implements Select_Payment_Bottom_Sheet.BottomSheetListener {
    Toolbar toolbar;
    Classes_Adapter adapter;
    Classes_Database database;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    String type;
    SharedPreferences sharedPreferences_status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preparations);
        sharedPreferences_status = getSharedPreferences("SILVER",MODE_PRIVATE);
        // Any stored value other than "GOLD", including a missing one, counts as SILVER.
        if(sharedPreferences_status.getString("SILVER","SILVER")
                .equals("GOLD"))
        {
            Common.currentUser_status ="GOLD";
        }
        else {
            Common.currentUser_status="SILVER";
        }
        recyclerView = findViewById(R.id.recycler_product);
        database = new Classes_Database(this);
        type = getIntent().getStringExtra("Type");
        // Classes_Database returns the classes for the given type, which back the adapter's
        // positions.
        adapter = new Classes_Adapter(this,database.getClasses(type));
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager =new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adapter.setOnItemClickListener(new Classes_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The number is read from the row's class_name view, so the tapped row must be
                // laid out; this lookup returns null for a position that is not.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                TextView textView = viewHolder.itemView.findViewById(R.id.class_name);
                String number = textView.getText().toString().trim();
                // The status is read from preferences again on every tap, so a change saved while
                // this screen is open takes effect on the next tap.
                if(sharedPreferences_status.getString("SILVER","SILVER")
                        .equals("GOLD"))
                {
                    Intent intent = new Intent(Preparations.this, Prep_Platform.class);
                    intent.putExtra("prep_number",number);
                    startActivity(intent);
                }
                else {
                    // "1" is the one preparation open to every account, as the dialog text says.
                    if(number.equals("1"))
                    {
                        Intent intent = new Intent(Preparations.this, Prep_Platform.class);
                        intent.putExtra("prep_number","1");
                        startActivity(intent);
                    }
                    else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Preparations.this);
                        alert.setMessage("Total Preparations is Only for Activated Account, but you can try 'Body Balm'");
                        alert.setPositiveButton(" Activate ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Select_Payment_Bottom_Sheet select_payment_bottom_sheet = new Select_Payment_Bottom_Sheet();
                                // Opens the payment bottom sheet; this activity is its listener
                                // through onButtonClicked.
                                select_payment_bottom_sheet.show(getSupportFragmentManager(),"bottom_sheet");
                            }
                        });
                        alert.setNegativeButton("Back", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }
            }
        });
    }

    @Override
    public void onButtonClicked() {

    }
}
