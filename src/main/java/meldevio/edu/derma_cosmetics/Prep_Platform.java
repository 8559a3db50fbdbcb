/*
 * Runs one preparation screen of up to 17 content slots, each with a concentration range, an
 * item-count range, a list of picked items and a running total. The slot definitions come from a
 * cached row in Prep_Platform_Database. When no row exists, they are first fetched from the
 * Firestore document Prep_Platform/<prep_number> and stored, and getData_from_Local then copies
 * the row into the views. Picked items are read from Prep_Local_Database under the key prep_number
 * + "_" + the lower-cased slot name, and load_recylerView wraps them in adapters. calculate_total
 * sums them into the totals, with slot 1 taking the rest of 100, and validation plus
 * final_validate turn totals and counts into three text flags that gate the generate button.
 * Load_Items must run before all of this because it binds every view and creates the stores, and
 * onResume repeats loading, totals, colouring and message clearing in that order on each return to
 * the screen.
 */
package meldevio.edu.derma_cosmetics;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import meldevio.edu.derma_cosmetics.Databases.Prep_Local_Database;
import meldevio.edu.derma_cosmetics.Databases.Prep_Platform_Database;
import meldevio.edu.derma_cosmetics.Model.Prep_Local_Model;
import meldevio.edu.derma_cosmetics.Model.Prep_Platform_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Prep_Adapter;
import meldevio.edu.derma_cosmetics.ViewHolder.Select_Payment_Bottom_Sheet;

/**
 * Keeps all state in per-slot fields numbered 1 to 17, so a change to slot handling has to be made
 * in each of the seventeen copies in every method. The number ties together a slot's views, list,
 * adapter, recycler and layout manager, and it is also the recycler_ref extra that slot's select
 * row sends.
 */
public class Prep_Platform extends AppCompatActivity {
    /**
     * Row containers and clickable select rows of the slots. A layout_cont row is made visible
     * only by getData_from_Local, and only when the cached row names a content for that slot. Each
     * select_btn row opens the item picker for its own slot.
     */
    LinearLayout   layout_cont_1,select_btn_1,layout_cont_2,select_btn_2,layout_cont_3,select_btn_3,layout_cont_4,select_btn_4,layout_cont_5,select_btn_5,
            select_btn_6,select_btn_7,select_btn_8,select_btn_9,select_btn_10,select_btn_11,select_btn_12,select_btn_13,select_btn_14,select_btn_15,select_btn_16,
            select_btn_17,layout_cont_6,layout_cont_7,layout_cont_8,layout_cont_9,layout_cont_10,layout_cont_11,layout_cont_12,layout_cont_13,layout_cont_14,
            layout_cont_15,layout_cont_16,layout_cont_17;
    /**
     * Per-slot text views that double as the screen's working state. The name and both ranges are
     * written from the cached row, and total_conc is written by calculate_total. All of them are
     * later parsed back from their text, so every total, min_conc and max_conc view must hold text
     * Float.parseFloat accepts. Every min_number and max_number view must hold text
     * Integer.parseInt accepts, even in slots that stay hidden.
     */
    TextView min_conc_1,max_conc_1,cont_name_1,min_number_1,max_number_1,total_conc_1,min_conc_2,max_conc_2,cont_name_2,min_number_2,max_number_2,total_conc_2,
            min_conc_3,max_conc_3,cont_name_3,min_number_3,max_number_3,total_conc_3,min_conc_4,max_conc_4,cont_name_4,min_number_4,max_number_4,total_conc_4,
            min_conc_5,max_conc_5,cont_name_5,min_number_5,max_number_5,total_conc_5,min_conc_6,max_conc_6,cont_name_6,min_number_6,max_number_6,total_conc_6,
            min_conc_7,max_conc_7,cont_name_7,min_number_7,max_number_7,total_conc_7,min_conc_8,max_conc_8,cont_name_8,min_number_8,max_number_8,total_conc_8,
            min_conc_9,max_conc_9,cont_name_9,min_number_9,max_number_9,total_conc_9,min_conc_10,max_conc_10,cont_name_10,min_number_10,max_number_10,
            total_conc_10,min_conc_11,max_conc_11,cont_name_11,min_number_11,max_number_11,total_conc_11,min_conc_12,max_conc_12,cont_name_12,min_number_12,max_number_12,
            total_conc_12,min_conc_13,max_conc_13,cont_name_13,min_number_13,max_number_13,total_conc_13,min_conc_14,max_conc_14,cont_name_14,min_number_14,
            max_number_14,total_conc_14,min_conc_15,max_conc_15,cont_name_15,min_number_15,max_number_15,total_conc_15,min_conc_16,max_conc_16,cont_name_16,min_number_16,max_number_16,
            total_conc_16,min_conc_17,max_conc_17,cont_name_17,min_number_17,max_number_17,total_conc_17,layout_ph,dash_1,dash_2,dash_3,dash_4,dash_5,
            dash_6,dash_7,dash_8,dash_9,dash_10,dash_11,dash_12,dash_13,dash_14,dash_15,dash_16,dash_17,empty_msg_1,empty_msg_2,empty_msg_3,empty_msg_4,empty_msg_5,empty_msg_6,empty_msg_7,
            empty_msg_8,empty_msg_9,empty_msg_10,empty_msg_11,empty_msg_12,empty_msg_13,empty_msg_14,empty_msg_15,empty_msg_16,empty_msg_17;
    Toolbar toolbar;
    Button generate_btn;
    /**
     * Hidden until slot data is on screen. It is shown at the same moment the progress bar is
     * hidden: straight away from the cache in onCreate, or after a Firestore fetch has been
     * stored.
     */
    NestedScrollView nestedScrollView;
    /**
     * One list view per slot, filled with that slot's picked items. load_recylerView and
     * load_recylerView_afterRemoval give these a new adapter each time rather than notifying the
     * old one.
     */
    RecyclerView recycler_1,recycler_2,recycler_3,recycler_4,recycler_5,recycler_6,recycler_7,recycler_8,recycler_9,recycler_10,recycler_11,recycler_12,
            recycler_13,recycler_14,recycler_15,recycler_16,recycler_17;
    /**
     * Each recycler gets its own manager because a LayoutManager can be attached to only one
     * RecyclerView at a time. On every reload the same instance is set again on its own recycler.
     */
    RecyclerView.LayoutManager  layoutManager_1,layoutManager_2,layoutManager_3,layoutManager_4,layoutManager_5,layoutManager_6,
            layoutManager_7,layoutManager_8,layoutManager_9,layoutManager_10,layoutManager_11,layoutManager_12,layoutManager_13,layoutManager_14,layoutManager_15,
            layoutManager_16,layoutManager_17;
    /**
     * validate_number and validate_total hold the text flags "True" or "False" and stay null until
     * final_validate and validation first run. replaced holds the last result of
     * replace_arabic_number. The generate button tests the flags with equals, so in its first
     * check any value other than "False" counts as passing.
     */
    String prep_number,validate_number,validate_total,replaced;
    /**
     * Writes US form, with a decimal point whatever the device locale, and at most two fraction
     * digits; its output goes through replace_arabic_number before it is parsed.
     */
    NumberFormat formatter;

    /**
     * Picked items per slot, with the index matching the slot number. Each list is replaced
     * wholesale by a fresh filterContents query and is never edited in place here; calculate_total
     * sums getEdit_value across it.
     */
    List<Prep_Local_Model> prep__localModels_1,prep__localModels_2,prep__localModels_3,prep__localModels_4,prep__localModels_5,prep__localModels_6,prep__localModels_7,prep__localModels_8, prep__localModels_9, prep__localModels_10, prep__localModels_11, prep__localModels_12, prep__localModels_13, prep__localModels_14, prep__localModels_15, prep__localModels_16;
    List<Prep_Local_Model> prep__localModels_17=new ArrayList<>();
    /**
     * Adapters over the lists above. Their getItemCount is used as the number of picked items,
     * both to skip empty slots in calculate_total and to enforce minimum counts in final_validate.
     */
    Prep_Adapter adapter_1,adapter_2,adapter_3,adapter_4,adapter_5,adapter_6,adapter_7,adapter_8, adapter_9, adapter_10,adapter_11,adapter_12,adapter_13,adapter_14,adapter_15,adapter_16,adapter_17;
    /**
     * Holds cached platform rows keyed by prep number. getPrep_ByID(prep_number).get(0) is the
     * single row that every read in this class uses, so a row must exist before getData_from_Local
     * or the generate button reads it.
     */
    Prep_Platform_Database database;
    /**
     * Holds the picked items and their values. Here it is used to find slot 1's items, update the
     * first of them, and count rows of this preparation flagged "False".
     */
    Prep_Local_Database prep_Local_database;
    /**
     * Set only on the path where no cached row exists and the platform has to be fetched.
     */
    FirebaseFirestore db;
    /**
     * Preferences file "SILVER"; its key "SILVER" decides the activation gate in onCreate.
     */
    SharedPreferences sharedPreferences_status;
    /**
     * The share left for slot 1: 100 minus the displayed totals of slots 2 to 17. It is a boxed
     * Float set only by calculate_total, so final_validate must not run before calculate_total
     * has, or unboxing it fails.
     */
    Float base_conc;
    ProgressBar progressBar;
    /**
     * Starts as "True" and is reset by each final_validate call. It becomes "False" when a stored
     * item of this preparation is flagged "False" or the base share is negative.
     */
    String validate_conc = "True";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prep__platform);
        // Totals show at most two decimals, so 12.3456 appears as "12.35" and 10.0 as "10".
        // Grouping separators stay in the output.
        formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setMaximumFractionDigits(2);
        // Key for the whole screen: the Firestore document id, the cached row id, the prefix of
        // every item filter key, and the extra passed to the picker and to Prep_Method. The
        // launching intent must supply it as a String, and the Firestore path later parses it as
        // an int.
        prep_number = getIntent().getStringExtra("prep_number");
        // The value under key "SILVER" is read with "SILVER" as the default, so a device that has
        // never stored it is treated as not activated.
        sharedPreferences_status = getSharedPreferences("SILVER", MODE_PRIVATE);
        // Preparation "1" is always open; any other number opens only when the stored value is
        // something other than "SILVER". For example, prep "4" with nothing stored shows the
        // dialog, while prep "4" with any other stored value goes on to load.
        if (!prep_number.equals("1") && sharedPreferences_status.getString("SILVER", "SILVER").equals("SILVER")){
                // Not cancelable, so back presses and taps outside cannot close it; only its two
                // buttons can.
                AlertDialog.Builder builder = new AlertDialog.Builder(Prep_Platform.this);
                builder.setMessage("This Preparation is Only for Activated Account");
                builder.setCancelable(false);

                builder.setPositiveButton(" Activate ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Shows the payment sheet over this activity under the tag "bottom_sheet".
                        // The activity stays where it is, with none of its views bound or data
                        // loaded.
                        Select_Payment_Bottom_Sheet select_payment_bottom_sheet =
                                new Select_Payment_Bottom_Sheet();
                        select_payment_bottom_sheet.show(getSupportFragmentManager(),"bottom_sheet");
                    }
                });
                builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the whole screen, so the user goes back without any slot data
                        // having been read.
                        Prep_Platform.this.finish();
                        dialog.dismiss();
                    }
                });
                builder.show();
                // The dialog is all this user gets: nothing below was loaded for them.
                return;

        }else
        {
            // Binds every view, wires the select rows, and creates both stores and all layout
            // managers. Every later step here, and onResume, depends on those fields.
            Load_Items();
        }


        // A cached row lets the screen show at once. Otherwise the Firestore fetch fills the views
        // later, in its callback, so the load, total and validation calls below run against the
        // slot names and numbers the layout starts with, before any fetched value is in the views.
        if (database.getPrep_ByID(prep_number).size()>0){
            nestedScrollView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            getData_from_Local();
        }else{
            getData_from_FireStore();
        }
        // Order matters here. Adapters must exist before calculate_total reads their counts, and
        // the totals must be written before validation parses and colours them.
        load_recylerView();
        calculate_total();
        validation();
        // Bound here rather than in Load_Items, after the first validation pass has coloured the
        // totals.
        generate_btn = findViewById(R.id.generate_btn);
        generate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks run again on each press so the flags match the current lists.
                // validation sets validate_total from the totals; final_validate sets
                // validate_number from item counts and validate_conc from stored flags and the
                // base share.
                validation();
                final_validate();
                // Opens the method screen only when none of the three flags is "False". The title
                // and PH passed on are read from the cached row, so a row for prep_number must
                // exist at this point.
                if (!validate_total.equals("False") && !validate_conc.equals("False") && !validate_number.equals("False")) {
                    Intent main = new Intent(Prep_Platform.this, Prep_Method.class);
                    main.putExtra("prep_number", prep_number);
                    main.putExtra("prep_title",database.getPrep_ByID(prep_number).get(0).getTitle());
                    main.putExtra("ph",database.getPrep_ByID(prep_number).get(0).getPH());
                    startActivity(main);
                }
                else if(validate_number.equals("True")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Prep_Platform.this);
                builder.setMessage("Please Keep Item Concentration  in valid range");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();}

                else if(validate_total.equals("True") && validate_conc.equals("True") && validate_number.equals("False")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Prep_Platform.this);
                    builder.setMessage("Please Keep Item minimum number  in valid range");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Prep_Platform.this);
                    builder.setMessage("Please Keep Item Concentration and Minimum number in valid range");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }
        });
    }

    private void getData_from_FireStore() {
        // Firestore is touched only on this path, and the instance is kept in db.
        db = FirebaseFirestore.getInstance();
        // The document id is the prep number itself, so prep "7" reads Prep_Platform/7.
        final DocumentReference docRef = db.document("Prep_Platform/" + prep_number);
        // First listener: it stores the document as a local row so that every later read,
        // including the second listener below, goes through Prep_Platform_Database.
        docRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // A missing document writes nothing and only shows the error toast; the second
                // listener then hides the progress bar.
                if (documentSnapshot.exists()){
                    // The row id is Integer.parseInt(prep_number), so prep_number must be plain
                    // integer text such as "7". After Title, Procedure and PH come five string
                    // fields per slot, for slots 1 to 17: name, minimum and maximum concentration,
                    // then minimum and maximum count.
                    database.insert_prep_platform(Integer.parseInt(prep_number),documentSnapshot.getString("Title"),
                            documentSnapshot.getString("Procedure"),
                            documentSnapshot.getString("PH"),
                            documentSnapshot.getString("Cont_Name_1")
                            , documentSnapshot.getString("Min_Conc_1"),documentSnapshot.getString("Max_Conc_1"),documentSnapshot.getString("Min_Number_1"),documentSnapshot.getString("Max_Number_1") ,
                            documentSnapshot.getString("Cont_Name_2"), documentSnapshot.getString("Min_Conc_2"),documentSnapshot.getString("Max_Conc_2"),documentSnapshot.getString("Min_Number_2"),documentSnapshot.getString("Max_Number_2") ,
                            documentSnapshot.getString("Cont_Name_3"), documentSnapshot.getString("Min_Conc_3"),documentSnapshot.getString("Max_Conc_3"),documentSnapshot.getString("Min_Number_3"),documentSnapshot.getString("Max_Number_3") ,
                            documentSnapshot.getString("Cont_Name_4"), documentSnapshot.getString("Min_Conc_4"),documentSnapshot.getString("Max_Conc_4"),documentSnapshot.getString("Min_Number_4"),documentSnapshot.getString("Max_Number_4") ,
                            documentSnapshot.getString("Cont_Name_5"), documentSnapshot.getString("Min_Conc_5"),documentSnapshot.getString("Max_Conc_5"),documentSnapshot.getString("Min_Number_5"),documentSnapshot.getString("Max_Number_5") ,
                            documentSnapshot.getString("Cont_Name_6"),  documentSnapshot.getString("Min_Conc_6"),documentSnapshot.getString("Max_Conc_6"),documentSnapshot.getString("Min_Number_6"),documentSnapshot.getString("Max_Number_6") ,
                            documentSnapshot.getString("Cont_Name_7"), documentSnapshot.getString("Min_Conc_7"),documentSnapshot.getString("Max_Conc_7"),documentSnapshot.getString("Min_Number_7"),documentSnapshot.getString("Max_Number_7"),
                            documentSnapshot.getString("Cont_Name_8"), documentSnapshot.getString("Min_Conc_8"),documentSnapshot.getString("Max_Conc_8"),documentSnapshot.getString("Min_Number_8"), documentSnapshot.getString("Max_Number_8") ,
                            documentSnapshot.getString("Cont_Name_9"), documentSnapshot.getString("Min_Conc_9"),documentSnapshot.getString("Max_Conc_9"),documentSnapshot.getString("Min_Number_9"),documentSnapshot.getString("Max_Number_9") ,
                            documentSnapshot.getString("Cont_Name_10"), documentSnapshot.getString("Min_Conc_10"),documentSnapshot.getString("Max_Conc_10"), documentSnapshot.getString("Min_Number_10"),documentSnapshot.getString("Max_Number_10") ,
                            documentSnapshot.getString("Cont_Name_11"), documentSnapshot.getString("Min_Conc_11"),documentSnapshot.getString("Max_Conc_11"), documentSnapshot.getString("Min_Number_11"),documentSnapshot.getString("Max_Number_11") ,
                            documentSnapshot.getString("Cont_Name_12"), documentSnapshot.getString("Min_Conc_12"),documentSnapshot.getString("Max_Conc_12"), documentSnapshot.getString("Min_Number_12"),documentSnapshot.getString("Max_Number_12") ,
                            documentSnapshot.getString("Cont_Name_13"), documentSnapshot.getString("Min_Conc_13"),documentSnapshot.getString("Max_Conc_13"), documentSnapshot.getString("Min_Number_13"),documentSnapshot.getString("Max_Number_13") ,
                            documentSnapshot.getString("Cont_Name_14"), documentSnapshot.getString("Min_Conc_14"),documentSnapshot.getString("Max_Conc_14"), documentSnapshot.getString("Min_Number_14"),documentSnapshot.getString("Max_Number_14") ,
                            documentSnapshot.getString("Cont_Name_15"), documentSnapshot.getString("Min_Conc_15"),documentSnapshot.getString("Max_Conc_15"), documentSnapshot.getString("Min_Number_15"),documentSnapshot.getString("Max_Number_15") ,
                            documentSnapshot.getString("Cont_Name_16"), documentSnapshot.getString("Min_Conc_16"),documentSnapshot.getString("Max_Conc_16"), documentSnapshot.getString("Min_Number_16"),documentSnapshot.getString("Max_Number_16") ,
                            documentSnapshot.getString("Cont_Name_17"), documentSnapshot.getString("Min_Conc_17"),documentSnapshot.getString("Max_Conc_17"), documentSnapshot.getString("Min_Number_17"),documentSnapshot.getString("Max_Number_17") );

                }else {Toast.makeText(Prep_Platform.this, "ERROR : Please Contact Admin",Toast.LENGTH_LONG).show();}
            }
        }).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            // Second listener on the same task. It reads the row the first listener inserted, so
            // it depends on running after it. With the row stored, it reveals the content and
            // fills the views from the cache, just as the cached path in onCreate does.
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // A missing document was only reported above: there is no row to show.
                if (!documentSnapshot.exists()) { progressBar.setVisibility(View.GONE); return; }
                nestedScrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                getData_from_Local();
            }
        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure neither success listener runs, so this listener alone has to
                        // hide the progress bar. The scroll view stays hidden.
                        progressBar.setVisibility(View.GONE);
                        // A message containing "offline" gets a plain connection hint. Any other
                        // error is shown through the exception's own string.
                        if(e.getMessage().contains("offline")){
                         Toast.makeText(Prep_Platform.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(Prep_Platform.this,"" + e,Toast.LENGTH_LONG).show();
                        }
            }
        });

    }

    /**
     * Colours each slot's total green when acceptable and red when not, and sets validate_total to
     * "False" if any slot fails. Totals and ranges are read back from the text views, so
     * calculate_total and getData_from_Local must already have written them. Unused slots are
     * checked too, against whatever their views hold.
     */
    public void validation(){
        // Reset on every call, so a slot that was red last time but is now in range no longer
        // blocks the generate button.
        validate_total = "True";
        // Slot 1 is the derived base share, so it has no range check here, only a check for being
        // negative. A negative base, such as -10 when the other slots add up to 110, is shown as a
        // red "0" and fails the flag.
        if( Float.parseFloat(total_conc_1.getText().toString().trim())<0){
            total_conc_1.setTextColor(getResources().getColor(R.color.Red));
            total_conc_1.setText("0");
            validate_total = "False";
        }else{
            total_conc_1.setTextColor(getResources().getColor(R.color.Green));
        }
        // Slots 2 to 17 must each lie inside their own range, ends included. With min 2 and max 5,
        // a total of 5 stays green, while 1.99 or 5.01 turns red and fails the flag.
        if( Float.parseFloat(total_conc_2.getText().toString().trim())<Float.parseFloat(min_conc_2.getText().toString().trim())||
                Float.parseFloat(total_conc_2.getText().toString().trim())>Float.parseFloat(max_conc_2.getText().toString().trim())){
            total_conc_2.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_2.setTextColor(getResources().getColor(R.color.Green));
        }
        // Same inclusive check for slot 3. A slot with no picked items has total "0", so it passes
        // only when its minimum is 0 or below.
        if( Float.parseFloat(total_conc_3.getText().toString().trim())<Float.parseFloat(min_conc_3.getText().toString().trim())||
                Float.parseFloat(total_conc_3.getText().toString().trim())>Float.parseFloat(max_conc_3.getText().toString().trim())){
            total_conc_3.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_3.setTextColor(getResources().getColor(R.color.Green));
        }
        // For slot 4 the total text is parsed once per comparison. The value tested is what
        // calculate_total last displayed, already rounded to two decimals, not the raw sum.
        if( Float.parseFloat(total_conc_4.getText().toString().trim())<Float.parseFloat(min_conc_4.getText().toString().trim())||
                Float.parseFloat(total_conc_4.getText().toString().trim())>Float.parseFloat(max_conc_4.getText().toString().trim())){
            total_conc_4.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_4.setTextColor(getResources().getColor(R.color.Green));
        }
        // Slot 5 compares floats. A range of 0.5 to 1 accepts a displayed total of "1" but not
        // "1.01".
        if( Float.parseFloat(total_conc_5.getText().toString().trim())<Float.parseFloat(min_conc_5.getText().toString().trim())||
                Float.parseFloat(total_conc_5.getText().toString().trim())>Float.parseFloat(max_conc_5.getText().toString().trim())){
            total_conc_5.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_5.setTextColor(getResources().getColor(R.color.Green));
        }
        // Slot 6: when min and max are equal, say 3 and 3, only a displayed total of exactly 3
        // passes.
        if( Float.parseFloat(total_conc_6.getText().toString().trim())<Float.parseFloat(min_conc_6.getText().toString().trim())||
                Float.parseFloat(total_conc_6.getText().toString().trim())>Float.parseFloat(max_conc_6.getText().toString().trim())){
            total_conc_6.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_6.setTextColor(getResources().getColor(R.color.Green));
        }
        if( Float.parseFloat(total_conc_7.getText().toString().trim())<Float.parseFloat(min_conc_7.getText().toString().trim())||
                Float.parseFloat(total_conc_7.getText().toString().trim())>Float.parseFloat(max_conc_7.getText().toString().trim())){
            total_conc_7.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_7.setTextColor(getResources().getColor(R.color.Green));
        }
        if( Float.parseFloat(total_conc_8.getText().toString().trim())<Float.parseFloat(min_conc_8.getText().toString().trim())||
                Float.parseFloat(total_conc_8.getText().toString().trim())>Float.parseFloat(max_conc_8.getText().toString().trim())){
            total_conc_8.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_8.setTextColor(getResources().getColor(R.color.Green));
        }
        // Slot 9 sets its colour on both branches, so a total that moves back into range turns
        // green again on the next call.
        if( Float.parseFloat(total_conc_9.getText().toString().trim())<Float.parseFloat(min_conc_9.getText().toString().trim())||
                Float.parseFloat(total_conc_9.getText().toString().trim())>Float.parseFloat(max_conc_9.getText().toString().trim())){
            total_conc_9.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_9.setTextColor(getResources().getColor(R.color.Green));
        }
        // From slot 10 on the checks are unchanged. Any one failing slot is enough, and a later
        // passing slot never sets the flag back to "True".
        if( Float.parseFloat(total_conc_10.getText().toString().trim())<Float.parseFloat(min_conc_10.getText().toString().trim())||
                Float.parseFloat(total_conc_10.getText().toString().trim())>Float.parseFloat(max_conc_10.getText().toString().trim())){
            total_conc_10.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_10.setTextColor(getResources().getColor(R.color.Green));
        }
        if( Float.parseFloat(total_conc_11.getText().toString().trim())<Float.parseFloat(min_conc_11.getText().toString().trim())||
                Float.parseFloat(total_conc_11.getText().toString().trim())>Float.parseFloat(max_conc_11.getText().toString().trim())){
            total_conc_11.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_11.setTextColor(getResources().getColor(R.color.Green));
        }
        // Slot 12: a range of 0 to 0 lets only an empty slot, showing "0", pass.
        if( Float.parseFloat(total_conc_12.getText().toString().trim())<Float.parseFloat(min_conc_12.getText().toString().trim())||
                Float.parseFloat(total_conc_12.getText().toString().trim())>Float.parseFloat(max_conc_12.getText().toString().trim())){
            total_conc_12.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_12.setTextColor(getResources().getColor(R.color.Green));
        }
        if( Float.parseFloat(total_conc_13.getText().toString().trim())<Float.parseFloat(min_conc_13.getText().toString().trim())||
                Float.parseFloat(total_conc_13.getText().toString().trim())>Float.parseFloat(max_conc_13.getText().toString().trim())){
            total_conc_13.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_13.setTextColor(getResources().getColor(R.color.Green));
        }
        if( Float.parseFloat(total_conc_14.getText().toString().trim())<Float.parseFloat(min_conc_14.getText().toString().trim())||
                Float.parseFloat(total_conc_14.getText().toString().trim())>Float.parseFloat(max_conc_14.getText().toString().trim())){
            total_conc_14.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_14.setTextColor(getResources().getColor(R.color.Green));
        }
        if( Float.parseFloat(total_conc_15.getText().toString().trim())<Float.parseFloat(min_conc_15.getText().toString().trim())||
                Float.parseFloat(total_conc_15.getText().toString().trim())>Float.parseFloat(max_conc_15.getText().toString().trim())){
            total_conc_15.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_15.setTextColor(getResources().getColor(R.color.Green));
        }
        if( Float.parseFloat(total_conc_16.getText().toString().trim())<Float.parseFloat(min_conc_16.getText().toString().trim())||
                Float.parseFloat(total_conc_16.getText().toString().trim())>Float.parseFloat(max_conc_16.getText().toString().trim())){
            total_conc_16.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_16.setTextColor(getResources().getColor(R.color.Green));
        }
        // Slot 17 is the last check. After it, validate_total is "True" only if slot 1 was not
        // negative and every slot from 2 to 17 was inside its range.
        if( Float.parseFloat(total_conc_17.getText().toString().trim())<Float.parseFloat(min_conc_17.getText().toString().trim())||
                Float.parseFloat(total_conc_17.getText().toString().trim())>Float.parseFloat(max_conc_17.getText().toString().trim())){
            total_conc_17.setTextColor(getResources().getColor(R.color.Red));
            validate_total = "False";
        }else{
            total_conc_17.setTextColor(getResources().getColor(R.color.Green));
        }
    }
    /**
     * Writes each slot's total as the sum of its picked items' values, then gives slot 1 what is
     * left of 100 and pushes that share into slot 1's first stored item. Values pass through
     * formatter and replace_arabic_number before reaching the views. Later steps parse them back
     * from the views rather than using the sums.
     */
    public void calculate_total(){

        // Slot 1 has no sum because its total is derived, not added up. Lists 2 to 16 are null
        // until load_recylerView runs, so calling this method first throws at the first loop; only
        // list 17 starts as an empty list.
        float  Sum_2 = 0f, Sum_3 = 0f,Sum_4 = 0f,Sum_5 = 0f,Sum_6 = 0f,Sum_7 = 0f,Sum_8 = 0f, Sum_9 = 0f, Sum_10 = 0f,
                Sum_11 = 0f, Sum_12 = 0f, Sum_13= 0f, Sum_14 = 0f, Sum_15 = 0f, Sum_16= 0f,Sum_17 = 0f;
        // Each loop adds one item at a time. An empty list skips the body entirely, so its old
        // total text stays until the zero step further down.
        for (Prep_Local_Model list : prep__localModels_2) {
            if (adapter_2.getItemCount() != 0) {

                // Plain float addition: items of 1.5 and 2.25 give 3.75.
                Sum_2 = Sum_2 + list.getEdit_value();

                // The text is rewritten after every item, so the view ends up showing the full
                // sum. For items 1.5 and 2.25 it first shows "1.5", then "3.75".
                replace_arabic_number(formatter.format(Sum_2));
                total_conc_2.setText(replaced);}}

        // Slot 3 repeats the pattern with its own sum, list and adapter. Each sum starts at zero,
        // so slots never add into each other.
        for (Prep_Local_Model list : prep__localModels_3) {
            if (adapter_3.getItemCount() != 0) {
                Sum_3 = Sum_3 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_3));
                total_conc_3.setText(replaced);} }
        // Slot 4, like every slot, is rounded for display. A single item of 0.004 shows as "0",
        // and that 0 is what the base share later subtracts.
        for (Prep_Local_Model list : prep__localModels_4) {
            if (adapter_4.getItemCount() != 0) {
                Sum_4 = Sum_4 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_4));
                total_conc_4.setText(replaced);}}
        for (Prep_Local_Model list : prep__localModels_5) {
            if (adapter_5.getItemCount() != 0) {
                Sum_5 = Sum_5 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_5));
                total_conc_5.setText(replaced); }}
        for (Prep_Local_Model list : prep__localModels_6) {
            if (adapter_6.getItemCount() != 0) {
                Sum_6 = Sum_6 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_6));
                total_conc_6.setText(replaced);}}
        for (Prep_Local_Model list : prep__localModels_7) {
            if (adapter_7.getItemCount() != 0) {
                Sum_7 = Sum_7 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_7));
                total_conc_7.setText(replaced); }}
        for (Prep_Local_Model list : prep__localModels_8) {
            if (adapter_8.getItemCount() != 0) {
                Sum_8 = Sum_8 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_8));
                total_conc_8.setText(replaced); }}
        for (Prep_Local_Model list : prep__localModels_9) {
            if (adapter_9.getItemCount() != 0) {
                Sum_9 = Sum_9 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_9));
                total_conc_9.setText(replaced); }}
        for (Prep_Local_Model list : prep__localModels_10) {
            if (adapter_10.getItemCount() != 0) {
                Sum_10 = Sum_10 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_10));
                total_conc_10.setText(replaced); }}
        for (Prep_Local_Model list : prep__localModels_11) {
            if (adapter_11.getItemCount() != 0) {
                Sum_11 = Sum_11 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_11));
                total_conc_11.setText(replaced); }}

        for (Prep_Local_Model list : prep__localModels_12) {
            if (adapter_12.getItemCount() != 0) {
                Sum_12 = Sum_12 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_12));
                total_conc_12.setText(replaced);}}
        for (Prep_Local_Model list : prep__localModels_13) {
            if (adapter_13.getItemCount() != 0) {
                Sum_13 = Sum_13 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_13));
                total_conc_13.setText(replaced); }}
        for (Prep_Local_Model list : prep__localModels_14) {
            if (adapter_14.getItemCount() != 0) {
                Sum_14 = Sum_14 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_14));
                total_conc_14.setText(replaced); }}
        for (Prep_Local_Model list : prep__localModels_15) {
            if (adapter_15.getItemCount() != 0) {
                Sum_15 = Sum_15 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_15));
                total_conc_15.setText(replaced); }}
        for (Prep_Local_Model list : prep__localModels_16) {
            if (adapter_16.getItemCount() != 0) {
                Sum_16 = Sum_16 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_16));
                total_conc_16.setText(replaced); }}
        for (Prep_Local_Model list : prep__localModels_17) {
            if (adapter_17.getItemCount() != 0) {
                Sum_17 = Sum_17 + list.getEdit_value();
                replace_arabic_number(formatter.format(Sum_17));
                total_conc_17.setText(replaced); }}
        // A slot whose adapter is empty gets "0". This is needed because the loops above never
        // write an empty slot's text; after its last item is removed, the old sum would otherwise
        // stay on screen and feed into the base share.
        if (adapter_1.getItemCount()==0){
            total_conc_1.setText("0");
        }if (adapter_2.getItemCount()==0){
            total_conc_2.setText("0");
        }if (adapter_3.getItemCount()==0){
            total_conc_3.setText("0");
        }if (adapter_4.getItemCount()==0){
            total_conc_4.setText("0");
        }if (adapter_5.getItemCount()==0){
            total_conc_5.setText("0");
        }if (adapter_6.getItemCount()==0){
            total_conc_6.setText("0");
        }if (adapter_7.getItemCount()==0){
            total_conc_7.setText("0");
        }if (adapter_8.getItemCount()==0){
            total_conc_8.setText("0");
        }if (adapter_9.getItemCount()==0){
            total_conc_9.setText("0");
        }if (adapter_10.getItemCount()==0){
            total_conc_10.setText("0");
        }if (adapter_11.getItemCount()==0){
            total_conc_11.setText("0");
        }if (adapter_12.getItemCount()==0){
            total_conc_12.setText("0");
        }if (adapter_13.getItemCount()==0){
            total_conc_13.setText("0");
        }if (adapter_14.getItemCount()==0){
            total_conc_14.setText("0");
        }if (adapter_15.getItemCount()==0){
            total_conc_15.setText("0");
        }if (adapter_16.getItemCount()==0){
            total_conc_16.setText("0");
        }if (adapter_17.getItemCount()==0){
            total_conc_17.setText("0");
        }

        // the base content takes whatever is left of 100% after all other contents
        base_conc = 100f - (Float.parseFloat(total_conc_2.getText().toString().trim()) +Float.parseFloat(total_conc_3.getText().toString().trim())+
                Float.parseFloat(total_conc_4.getText().toString().trim())+Float.parseFloat(total_conc_5.getText().toString().trim())+
                Float.parseFloat(total_conc_6.getText().toString().trim())+Float.parseFloat(total_conc_7.getText().toString().trim())+Float.parseFloat(total_conc_8.getText().toString().trim())
                + Float.parseFloat(total_conc_9.getText().toString().trim()) + Float.parseFloat(total_conc_10.getText().toString().trim())+
                 Float.parseFloat(total_conc_11.getText().toString().trim())
                + Float.parseFloat(total_conc_12.getText().toString().trim())+ Float.parseFloat(total_conc_13.getText().toString().trim())+
                Float.parseFloat(total_conc_14.getText().toString().trim())+Float.parseFloat(total_conc_15.getText().toString().trim())+ Float.parseFloat(total_conc_16.getText().toString().trim())
                +Float.parseFloat(total_conc_17.getText().toString().trim()));
        // The base share is computed from the displayed, already rounded totals. With slot 2 at
        // 12.5, slot 3 at 7.25 and all others at 0, it is 100 - 19.75 = 80.25 and shows "80.25".
        // If the slots add up to 110, it is -10: validation turns that into a red "0", and
        // final_validate rejects it through base_conc.
        replace_arabic_number(formatter.format(base_conc));
        total_conc_1.setText(replaced);
        // Slot 1's items are found with the same key as in load_recylerView: prep_number + "_" +
        // the lower-cased name. When at least one exists, only the first row returned is updated,
        // with the base share as its value and "True" as its second value. With no row, the share
        // appears only in the total view.
        if (prep_Local_database.getCount_filter(prep_number + "_" + cont_name_1.getText().toString().trim().toLowerCase()) > 0) {//local ->content name 1
            // Read first to get that row's ID, then read again after the update so the list holds
            // the new value.
            prep__localModels_1 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_1.getText().toString().trim().toLowerCase());
            prep_Local_database.update(Float.parseFloat(total_conc_1.getText().toString().trim()), "True", prep__localModels_1.get(0).getID());
            prep__localModels_1 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_1.getText().toString().trim().toLowerCase());
            // A new adapter is set rather than notifying the old one, so the recycler shows the
            // updated value. adapter_1 now refers to this adapter, not the one load_recylerView
            // made.
            adapter_1 = new Prep_Adapter(Prep_Platform.this, prep__localModels_1);
            recycler_1.setHasFixedSize(true);
            recycler_1.setLayoutManager(layoutManager_1);
            recycler_1.setAdapter(adapter_1);

        }

    }
    /**
     * Replaces one slot's item list with the rows matching filter, leaving its adapter and
     * recycler as they are. calculate_total iterates the list fields, so a refreshed list changes
     * the next totals even though the rows on screen stay the same until an adapter is rebuilt. A
     * ref_number outside 1 to 17 does nothing.
     */
    public void refrshModel(Integer ref_number,String filter){
        // Each branch opens a new Prep_Local_Database for its query instead of using
        // prep_Local_database.
        if (ref_number==1){
            prep__localModels_1 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==2){
            prep__localModels_2 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==3){
            prep__localModels_3 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==4){
            prep__localModels_4 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==5){
            prep__localModels_5 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==6){
            prep__localModels_6 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==7){
            prep__localModels_7 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==8){
            prep__localModels_8 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==9){
            prep__localModels_9 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==10){
            prep__localModels_10 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==11){
            prep__localModels_11 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==12){
            prep__localModels_12 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==13){
            prep__localModels_13 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==14){
            prep__localModels_14 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==15){
            prep__localModels_15 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==16){
            prep__localModels_16 = new Prep_Local_Database(this).filterContents(filter);}
        else if (ref_number==17){
            prep__localModels_17 = new Prep_Local_Database(this).filterContents(filter);}
    }
    /**
     * Rebuilds all seventeen slot lists from the item store and gives each recycler a fresh
     * adapter over its list. The key joins prep_number, an underscore and the slot's trimmed,
     * lower-cased name, so prep "3" with the name " Oil Phase " queries "3_oil phase". Because the
     * name comes from the cont_name view, getData_from_Local must have run for the keys to match
     * the preparation's slots.
     */
    public void load_recylerView() {
        // Querying by displayed name means two slots with the same name read the same items.
        prep__localModels_1 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_1.getText().toString().trim().toLowerCase());
        adapter_1 = new Prep_Adapter(Prep_Platform.this, prep__localModels_1);
        // setHasFixedSize tells the recycler that its own size does not change with adapter
        // contents. The slot's own manager is set before the adapter.
        recycler_1.setHasFixedSize(true);
        recycler_1.setLayoutManager(layoutManager_1);
        recycler_1.setAdapter(adapter_1);
        // Slot 2 onward repeat the same four steps. Slots hidden because their name is "null" are
        // still queried, using whatever name text their view holds.
        prep__localModels_2 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_2.getText().toString().trim().toLowerCase());
        adapter_2 = new Prep_Adapter(Prep_Platform.this, prep__localModels_2);
        recycler_2.setHasFixedSize(true);
        recycler_2.setLayoutManager(layoutManager_2);
        recycler_2.setAdapter(adapter_2);
        // Slot 3's key uses cont_name_3, so a different stored name for this slot points it at a
        // different set of items.
        prep__localModels_3 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_3.getText().toString().trim().toLowerCase());
        adapter_3 = new Prep_Adapter(Prep_Platform.this, prep__localModels_3);
        recycler_3.setHasFixedSize(true);
        recycler_3.setLayoutManager(layoutManager_3);
        recycler_3.setAdapter(adapter_3);
        prep__localModels_4 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_4.getText().toString().trim().toLowerCase());
        adapter_4 = new Prep_Adapter(Prep_Platform.this, prep__localModels_4);
        recycler_4.setHasFixedSize(true);
        recycler_4.setLayoutManager(layoutManager_4);
        recycler_4.setAdapter(adapter_4);
        prep__localModels_5 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_5.getText().toString().trim().toLowerCase());
        adapter_5 = new Prep_Adapter(Prep_Platform.this, prep__localModels_5);
        recycler_5.setHasFixedSize(true);
        recycler_5.setLayoutManager(layoutManager_5);
        recycler_5.setAdapter(adapter_5);
        prep__localModels_6 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_6.getText().toString().trim().toLowerCase());
        adapter_6 = new Prep_Adapter(Prep_Platform.this, prep__localModels_6);
        recycler_6.setHasFixedSize(true);
        recycler_6.setLayoutManager(layoutManager_6);
        recycler_6.setAdapter(adapter_6);
        prep__localModels_7 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_7.getText().toString().trim().toLowerCase());
        adapter_7 = new Prep_Adapter(Prep_Platform.this, prep__localModels_7);
        recycler_7.setHasFixedSize(true);
        recycler_7.setLayoutManager(layoutManager_7);
        recycler_7.setAdapter(adapter_7);
        prep__localModels_8 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_8.getText().toString().trim().toLowerCase());
        adapter_8 = new Prep_Adapter(Prep_Platform.this, prep__localModels_8);
        recycler_8.setHasFixedSize(true);
        recycler_8.setLayoutManager(layoutManager_8);
        recycler_8.setAdapter(adapter_8);
        prep__localModels_9 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_9.getText().toString().trim().toLowerCase());
        adapter_9 = new Prep_Adapter(Prep_Platform.this, prep__localModels_9);
        recycler_9.setHasFixedSize(true);
        recycler_9.setLayoutManager(layoutManager_9);
        recycler_9.setAdapter(adapter_9);
        prep__localModels_10 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_10.getText().toString().trim().toLowerCase());
        adapter_10 = new Prep_Adapter(Prep_Platform.this, prep__localModels_10);
        recycler_10.setHasFixedSize(true);
        recycler_10.setLayoutManager(layoutManager_10);
        recycler_10.setAdapter(adapter_10);
        prep__localModels_11 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_11.getText().toString().trim().toLowerCase());
        adapter_11 = new Prep_Adapter(Prep_Platform.this, prep__localModels_11);
        recycler_11.setHasFixedSize(true);
        recycler_11.setLayoutManager(layoutManager_11);
        recycler_11.setAdapter(adapter_11);
        prep__localModels_12 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_12.getText().toString().trim().toLowerCase());
        adapter_12 = new Prep_Adapter(Prep_Platform.this, prep__localModels_12);
        recycler_12.setHasFixedSize(true);
        recycler_12.setLayoutManager(layoutManager_12);
        recycler_12.setAdapter(adapter_12);
        prep__localModels_13 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_13.getText().toString().trim().toLowerCase());
        adapter_13 = new Prep_Adapter(Prep_Platform.this, prep__localModels_13);
        recycler_13.setHasFixedSize(true);
        recycler_13.setLayoutManager(layoutManager_13);
        recycler_13.setAdapter(adapter_13);
        prep__localModels_14 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_14.getText().toString().trim().toLowerCase());
        adapter_14 = new Prep_Adapter(Prep_Platform.this, prep__localModels_14);
        recycler_14.setHasFixedSize(true);
        recycler_14.setLayoutManager(layoutManager_14);
        recycler_14.setAdapter(adapter_14);
        prep__localModels_15 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_15.getText().toString().trim().toLowerCase());
        adapter_15 = new Prep_Adapter(Prep_Platform.this, prep__localModels_15);
        recycler_15.setHasFixedSize(true);
        recycler_15.setLayoutManager(layoutManager_15);
        recycler_15.setAdapter(adapter_15);
        prep__localModels_16 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_16.getText().toString().trim().toLowerCase());
        adapter_16 = new Prep_Adapter(Prep_Platform.this, prep__localModels_16);
        recycler_16.setHasFixedSize(true);
        recycler_16.setLayoutManager(layoutManager_16);
        recycler_16.setAdapter(adapter_16);
        prep__localModels_17 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_17.getText().toString().trim().toLowerCase());
        adapter_17 = new Prep_Adapter(Prep_Platform.this, prep__localModels_17);
        recycler_17.setHasFixedSize(true);
        recycler_17.setLayoutManager(layoutManager_17);
        recycler_17.setAdapter(adapter_17);
    }
    /**
     * Rebuilds only the slot given by ref_number, the same way load_recylerView does for all of
     * them, and leaves totals and validation alone. Any other number, including 0, only shows an
     * error toast. The numbers are the same slot numbers the select rows send as recycler_ref.
     */
    public void load_recylerView_afterRemoval(Integer ref_number) {
        if (ref_number == 1) {
            // Slot 1's branch reloads from the store, so a base share that calculate_total wrote
            // into slot 1's row shows in the new adapter.
            prep__localModels_1 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_1.getText().toString().trim().toLowerCase());
            adapter_1 = new Prep_Adapter(Prep_Platform.this, prep__localModels_1);
            recycler_1.setHasFixedSize(true);
            recycler_1.setLayoutManager(layoutManager_1);
            recycler_1.setAdapter(adapter_1);
        }
        else if (ref_number == 2) {
        prep__localModels_2 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_2.getText().toString().trim().toLowerCase());
        adapter_2 = new Prep_Adapter(Prep_Platform.this, prep__localModels_2);
        recycler_2.setHasFixedSize(true);
        recycler_2.setLayoutManager(layoutManager_2);
        recycler_2.setAdapter(adapter_2);
    }
        else if (ref_number == 3) {
        prep__localModels_3 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_3.getText().toString().trim().toLowerCase());
        adapter_3 = new Prep_Adapter(Prep_Platform.this, prep__localModels_3);
        recycler_3.setHasFixedSize(true);
        recycler_3.setLayoutManager(layoutManager_3);
        recycler_3.setAdapter(adapter_3);
    }
        else if (ref_number == 4) {
        prep__localModels_4 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_4.getText().toString().trim().toLowerCase());
        adapter_4 = new Prep_Adapter(Prep_Platform.this, prep__localModels_4);
        recycler_4.setHasFixedSize(true);
        recycler_4.setLayoutManager(layoutManager_4);
        recycler_4.setAdapter(adapter_4);
    }
        else if (ref_number == 5) {
        prep__localModels_5 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_5.getText().toString().trim().toLowerCase());
        adapter_5 = new Prep_Adapter(Prep_Platform.this, prep__localModels_5);
        recycler_5.setHasFixedSize(true);
        recycler_5.setLayoutManager(layoutManager_5);
        recycler_5.setAdapter(adapter_5);
    }
        else if (ref_number == 6) {
        prep__localModels_6 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_6.getText().toString().trim().toLowerCase());
        adapter_6 = new Prep_Adapter(Prep_Platform.this, prep__localModels_6);
        recycler_6.setHasFixedSize(true);
        recycler_6.setLayoutManager(layoutManager_6);
        recycler_6.setAdapter(adapter_6);
    }
        else if (ref_number == 7) {
        prep__localModels_7 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_7.getText().toString().trim().toLowerCase());
        adapter_7 = new Prep_Adapter(Prep_Platform.this, prep__localModels_7);
        recycler_7.setHasFixedSize(true);
        recycler_7.setLayoutManager(layoutManager_7);
        recycler_7.setAdapter(adapter_7);
    }
        else if (ref_number == 8) {
        prep__localModels_8 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_8.getText().toString().trim().toLowerCase());
        adapter_8 = new Prep_Adapter(Prep_Platform.this, prep__localModels_8);
        recycler_8.setHasFixedSize(true);
        recycler_8.setLayoutManager(layoutManager_8);
        recycler_8.setAdapter(adapter_8);
    }
        else if (ref_number == 9) {
        prep__localModels_9 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_9.getText().toString().trim().toLowerCase());
        adapter_9 = new Prep_Adapter(Prep_Platform.this, prep__localModels_9);
        recycler_9.setHasFixedSize(true);
        recycler_9.setLayoutManager(layoutManager_9);
        recycler_9.setAdapter(adapter_9);
    }
        else if (ref_number == 10) {
        prep__localModels_10 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_10.getText().toString().trim().toLowerCase());
        adapter_10 = new Prep_Adapter(Prep_Platform.this, prep__localModels_10);
        recycler_10.setHasFixedSize(true);
        recycler_10.setLayoutManager(layoutManager_10);
        recycler_10.setAdapter(adapter_10);
    }
        else if (ref_number == 11) {
        prep__localModels_11 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_11.getText().toString().trim().toLowerCase());
        adapter_11 = new Prep_Adapter(Prep_Platform.this, prep__localModels_11);
        recycler_11.setHasFixedSize(true);
        recycler_11.setLayoutManager(layoutManager_11);
        recycler_11.setAdapter(adapter_11);
    }
        else if (ref_number == 12) {
        prep__localModels_12 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_12.getText().toString().trim().toLowerCase());
        adapter_12 = new Prep_Adapter(Prep_Platform.this, prep__localModels_12);
        recycler_12.setHasFixedSize(true);
        recycler_12.setLayoutManager(layoutManager_12);
        recycler_12.setAdapter(adapter_12);
    }
        else if (ref_number == 13) {
        prep__localModels_13 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_13.getText().toString().trim().toLowerCase());
        adapter_13 = new Prep_Adapter(Prep_Platform.this, prep__localModels_13);
        recycler_13.setHasFixedSize(true);
        recycler_13.setLayoutManager(layoutManager_13);
        recycler_13.setAdapter(adapter_13);
    }
        else if (ref_number == 14) {
        prep__localModels_14 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_14.getText().toString().trim().toLowerCase());
        adapter_14 = new Prep_Adapter(Prep_Platform.this, prep__localModels_14);
        recycler_14.setHasFixedSize(true);
        recycler_14.setLayoutManager(layoutManager_14);
        recycler_14.setAdapter(adapter_14);
    }
        else if (ref_number == 15) {
        prep__localModels_15 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_15.getText().toString().trim().toLowerCase());
        adapter_15 = new Prep_Adapter(Prep_Platform.this, prep__localModels_15);
        recycler_15.setHasFixedSize(true);
        recycler_15.setLayoutManager(layoutManager_15);
        recycler_15.setAdapter(adapter_15);
    }
        else if (ref_number == 16) {
        prep__localModels_16 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_16.getText().toString().trim().toLowerCase());
        adapter_16 = new Prep_Adapter(Prep_Platform.this, prep__localModels_16);
        recycler_16.setHasFixedSize(true);
        recycler_16.setLayoutManager(layoutManager_16);
        recycler_16.setAdapter(adapter_16);
    }
        else if (ref_number == 17) {
        // Slot 17 is the last valid number; anything above it reaches the toast below.
        prep__localModels_17 = new Prep_Local_Database(this).filterContents(prep_number + "_" + cont_name_17.getText().toString().trim().toLowerCase());
        adapter_17 = new Prep_Adapter(Prep_Platform.this, prep__localModels_17);
        recycler_17.setHasFixedSize(true);
        recycler_17.setLayoutManager(layoutManager_17);
        recycler_17.setAdapter(adapter_17);
    
    }else {Toast.makeText(Prep_Platform.this, "Error : Null Ref Number",Toast.LENGTH_LONG).show();}
    }


    /**
     * Copies the cached platform row into the slot views and reveals each slot that has a content
     * name. Every field is read through getPrep_ByID(prep_number).get(0), so a row must exist or
     * the first read throws.
     */
    private void getData_from_Local() {
        // A slot counts as unused when its stored name is the text "null". Such a slot stays
        // hidden, and its views keep their layout text.
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_1().equals("null")){
            cont_name_1.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_1());
            min_conc_1.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_1());
            max_conc_1.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_1());
            min_number_1.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_1());
            max_number_1.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_1());
            layout_cont_1.setVisibility(View.VISIBLE);
            // When minimum and maximum counts are the same text, only one number is shown: "2" and
            // "2" hide the dash and the maximum. The test compares text, so "2" and "02" keep both
            // shown.
            if (min_number_1.getText().toString().equals(max_number_1.getText().toString())){
                dash_1.setVisibility(View.GONE);
                max_number_1.setVisibility(View.GONE);
            }}
        // Slot 2 is handled on its own like every slot, so a used slot may follow an unused one.
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_2().equals("null")){
            cont_name_2.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_2());
            min_conc_2.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_2());
            max_conc_2.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_2());
            min_number_2.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_2());
            max_number_2.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_2());
            layout_cont_2.setVisibility(View.VISIBLE);
            if (min_number_2.getText().toString().equals(max_number_2.getText().toString())){
                dash_2.setVisibility(View.GONE);
                max_number_2.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_3().equals("null")){
            cont_name_3.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_3());
            min_conc_3.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_3());
            max_conc_3.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_3());
            min_number_3.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_3());
            max_number_3.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_3());
            layout_cont_3.setVisibility(View.VISIBLE);
            if (min_number_3.getText().toString().equals(max_number_3.getText().toString())){
                dash_3.setVisibility(View.GONE);
                max_number_3.setVisibility(View.GONE);
            }}
        // Slot 4's concentration strings are shown exactly as stored. validation later parses
        // them, so they must be numeric text.
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_4().equals("null")){
            cont_name_4.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_4());
            min_conc_4.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_4());
            max_conc_4.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_4());
            min_number_4.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_4());
            max_number_4.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_4());
            layout_cont_4.setVisibility(View.VISIBLE);
            if (min_number_4.getText().toString().equals(max_number_4.getText().toString())){
                dash_4.setVisibility(View.GONE);
                max_number_4.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_5().equals("null")){
            cont_name_5.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_5());
            min_conc_5.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_5());
            max_conc_5.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_5());
            min_number_5.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_5());
            max_number_5.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_5());
            layout_cont_5.setVisibility(View.VISIBLE);
            if (min_number_5.getText().toString().equals(max_number_5.getText().toString())){
                dash_5.setVisibility(View.GONE);
                max_number_5.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_6().equals("null")){
            cont_name_6.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_6());
            min_conc_6.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_6());
            max_conc_6.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_6());
            min_number_6.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_6());
            max_number_6.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_6());
            layout_cont_6.setVisibility(View.VISIBLE);
            if (min_number_6.getText().toString().equals(max_number_6.getText().toString())){
                dash_6.setVisibility(View.GONE);
                max_number_6.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_7().equals("null")){
            cont_name_7.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_7());
            min_conc_7.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_7());
            max_conc_7.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_7());
            min_number_7.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_7());
            max_number_7.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_7());
            layout_cont_7.setVisibility(View.VISIBLE);
            if (min_number_7.getText().toString().equals(max_number_7.getText().toString())){
                dash_7.setVisibility(View.GONE);
                max_number_7.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_8().equals("null")){
            cont_name_8.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_8());
            min_conc_8.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_8());
            max_conc_8.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_8());
            min_number_8.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_8());
            max_number_8.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_8());
            layout_cont_8.setVisibility(View.VISIBLE);
            if (min_number_8.getText().toString().equals(max_number_8.getText().toString())){
                dash_8.setVisibility(View.GONE);
                max_number_8.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_9().equals("null")){
            cont_name_9.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_9());
            min_conc_9.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_9());
            max_conc_9.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_9());
            min_number_9.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_9());
            max_number_9.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_9());
            layout_cont_9.setVisibility(View.VISIBLE);
            if (min_number_9.getText().toString().equals(max_number_9.getText().toString())){
                dash_9.setVisibility(View.GONE);
                max_number_9.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_10().equals("null")){
            cont_name_10.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_10());
            min_conc_10.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_10());
            max_conc_10.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_10());
            min_number_10.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_10());
            max_number_10.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_10());
            layout_cont_10.setVisibility(View.VISIBLE);
            if (min_number_10.getText().toString().equals(max_number_10.getText().toString())){
                dash_10.setVisibility(View.GONE);
                max_number_10.setVisibility(View.GONE);
            }}if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_11().equals("null")){
            cont_name_11.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_11());
            min_conc_11.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_11());
            max_conc_11.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_11());
            min_number_11.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_11());
            max_number_11.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_11());
            layout_cont_11.setVisibility(View.VISIBLE);
            if (min_number_11.getText().toString().equals(max_number_11.getText().toString())){
                dash_11.setVisibility(View.GONE);
                max_number_11.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_12().equals("null")){
            cont_name_12.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_12());
            min_conc_12.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_12());
            max_conc_12.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_12());
            min_number_12.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_12());
            max_number_12.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_12());
            layout_cont_12.setVisibility(View.VISIBLE);
            if (min_number_12.getText().toString().equals(max_number_12.getText().toString())){
                dash_12.setVisibility(View.GONE);
                max_number_12.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_13().equals("null")){
            cont_name_13.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_13());
            min_conc_13.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_13());
            max_conc_13.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_13());
            min_number_13.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_13());
            max_number_13.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_13());
            layout_cont_13.setVisibility(View.VISIBLE);
            if (min_number_13.getText().toString().equals(max_number_13.getText().toString())){
                dash_13.setVisibility(View.GONE);
                max_number_13.setVisibility(View.GONE);
            }}

        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_14().equals("null")) {
            cont_name_14.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_14());
            min_conc_14.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_14());
            max_conc_14.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_14());
            min_number_14.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_14());
            max_number_14.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_14());
            layout_cont_14.setVisibility(View.VISIBLE);
            if (min_number_14.getText().toString().equals(max_number_14.getText().toString())) {
                dash_14.setVisibility(View.GONE);
                max_number_14.setVisibility(View.GONE);
            }
        }
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_15().equals("null")){
            cont_name_15.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_15());
            min_conc_15.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_15());
            max_conc_15.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_15());
            min_number_15.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_15());
            max_number_15.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_15());
            layout_cont_15.setVisibility(View.VISIBLE);
            if (min_number_15.getText().toString().equals(max_number_15.getText().toString())){
                dash_15.setVisibility(View.GONE);
                max_number_15.setVisibility(View.GONE);
            }}
        if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_16().equals("null")){
            cont_name_16.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_16());
            min_conc_16.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_16());
            max_conc_16.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_16());
            min_number_16.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_16());
            max_number_16.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_16());
            layout_cont_16.setVisibility(View.VISIBLE);
            if (min_number_16.getText().toString().equals(max_number_16.getText().toString())){
                dash_16.setVisibility(View.GONE);
                max_number_16.setVisibility(View.GONE);
            }}if (!database.getPrep_ByID(prep_number).get(0).getCont_Name_17().equals("null")){
            cont_name_17.setText(database.getPrep_ByID(prep_number).get(0).getCont_Name_17());
            min_conc_17.setText(database.getPrep_ByID(prep_number).get(0).getMin_Conc_17());
            max_conc_17.setText(database.getPrep_ByID(prep_number).get(0).getMax_Conc_17());
            min_number_17.setText(database.getPrep_ByID(prep_number).get(0).getMin_Number_17());
            max_number_17.setText(database.getPrep_ByID(prep_number).get(0).getMax_Number_17());
            layout_cont_17.setVisibility(View.VISIBLE);
            if (min_number_17.getText().toString().equals(max_number_17.getText().toString())){
                dash_17.setVisibility(View.GONE);
                max_number_17.setVisibility(View.GONE);
            }}
        // The pH row appears only for the exact text "True"; any other value leaves it as the
        // layout set it.
        if (database.getPrep_ByID(prep_number).get(0).getPH().equals("True")){
            layout_ph.setVisibility(View.VISIBLE);
        }
        // The preparation's stored title becomes the toolbar title.
        toolbar.setTitle(database.getPrep_ByID(prep_number).get(0).getTitle());
        // All seventeen recyclers are made visible, including those in unused slots.
        recycler_1.setVisibility(View.VISIBLE);recycler_2.setVisibility(View.VISIBLE);recycler_3.setVisibility(View.VISIBLE);recycler_4.setVisibility(View.VISIBLE);recycler_5.setVisibility(View.VISIBLE);
        recycler_6.setVisibility(View.VISIBLE);recycler_7.setVisibility(View.VISIBLE);recycler_8.setVisibility(View.VISIBLE);recycler_9.setVisibility(View.VISIBLE);recycler_10.setVisibility(View.VISIBLE);
        recycler_11.setVisibility(View.VISIBLE);recycler_12.setVisibility(View.VISIBLE);recycler_13.setVisibility(View.VISIBLE);recycler_14.setVisibility(View.VISIBLE);recycler_15.setVisibility(View.VISIBLE);
        recycler_16.setVisibility(View.VISIBLE);recycler_17.setVisibility(View.VISIBLE);
    }

    /**
     * Binds every view used by the class, attaches a listener to each select row, and creates both
     * stores and the layout managers. onCreate calls it before any other step, and for a user
     * stopped by the activation gate the fields it sets stay null.
     */
    private void Load_Items() {
        // The progress bar and scroll view swap visibility once slot data is shown.
        progressBar = findViewById(R.id.progress_platform);
        nestedScrollView = findViewById(R.id.scrollView_Platform);
        layout_cont_1 = findViewById(R.id.layout_cont_1);
        layout_cont_2 = findViewById(R.id.layout_cont_2);
        layout_cont_3 = findViewById(R.id.layout_cont_3);
        layout_cont_4 = findViewById(R.id.layout_cont_4);
        layout_cont_5 = findViewById(R.id.layout_cont_5);
        layout_cont_6 = findViewById(R.id.layout_cont_6);
        layout_cont_7 = findViewById(R.id.layout_cont_7);
        layout_cont_8 = findViewById(R.id.layout_cont_8);
        layout_cont_9 = findViewById(R.id.layout_cont_9);
        layout_cont_10 = findViewById(R.id.layout_cont_10);
        layout_cont_11 = findViewById(R.id.layout_cont_11);
        layout_cont_12 = findViewById(R.id.layout_cont_12);
        layout_cont_13 = findViewById(R.id.layout_cont_13);
        layout_cont_14 = findViewById(R.id.layout_cont_14);
        layout_cont_15 = findViewById(R.id.layout_cont_15);
        layout_cont_16 = findViewById(R.id.layout_cont_16);
        layout_cont_17 = findViewById(R.id.layout_cont_17);

        // The select rows are LinearLayouts, not buttons; each gets a click listener further down.
        select_btn_1 = findViewById(R.id.select_btn_1);
        select_btn_2 = findViewById(R.id.select_btn_2);
        select_btn_3 = findViewById(R.id.select_btn_3);
        select_btn_4 = findViewById(R.id.select_btn_4);
        select_btn_5 = findViewById(R.id.select_btn_5);
        select_btn_6 = findViewById(R.id.select_btn_6);
        select_btn_7 = findViewById(R.id.select_btn_7);
        select_btn_8 = findViewById(R.id.select_btn_8);
        select_btn_9 = findViewById(R.id.select_btn_9);
        select_btn_10 = findViewById(R.id.select_btn_10);
        select_btn_11 = findViewById(R.id.select_btn_11);
        select_btn_12 = findViewById(R.id.select_btn_12);
        select_btn_13 = findViewById(R.id.select_btn_13);
        select_btn_14 = findViewById(R.id.select_btn_14);
        select_btn_15 = findViewById(R.id.select_btn_15);
        select_btn_16 = findViewById(R.id.select_btn_16);
        select_btn_17 = findViewById(R.id.select_btn_17);

        // Totals are the views calculate_total writes and validation colours and parses.
        total_conc_1= findViewById(R.id.total_conc_1);
        total_conc_2= findViewById(R.id.total_conc_2);
        total_conc_3= findViewById(R.id.total_conc_3);
        total_conc_4= findViewById(R.id.total_conc_4);
        total_conc_5= findViewById(R.id.total_conc_5);
        total_conc_6= findViewById(R.id.total_conc_6);
        total_conc_7= findViewById(R.id.total_conc_7);
        total_conc_8= findViewById(R.id.total_conc_8);
        total_conc_9= findViewById(R.id.total_conc_9);
        total_conc_10= findViewById(R.id.total_conc_10);
        total_conc_11= findViewById(R.id.total_conc_11);
        total_conc_12= findViewById(R.id.total_conc_12);
        total_conc_13= findViewById(R.id.total_conc_13);
        total_conc_14= findViewById(R.id.total_conc_14);
        total_conc_15= findViewById(R.id.total_conc_15);
        total_conc_16= findViewById(R.id.total_conc_16);
        total_conc_17= findViewById(R.id.total_conc_17);

        dash_1= findViewById(R.id.dash_1);
        dash_2= findViewById(R.id.dash_2);
        dash_3= findViewById(R.id.dash_3);
        dash_4= findViewById(R.id.dash_4);
        dash_5= findViewById(R.id.dash_5);
        dash_6= findViewById(R.id.dash_6);
        dash_7= findViewById(R.id.dash_7);
        dash_8= findViewById(R.id.dash_8);
        dash_9= findViewById(R.id.dash_9);
        dash_10= findViewById(R.id.dash_10);
        dash_11= findViewById(R.id.dash_11);
        dash_12= findViewById(R.id.dash_12);
        dash_13= findViewById(R.id.dash_13);
        dash_14= findViewById(R.id.dash_14);
        dash_15= findViewById(R.id.dash_15);
        dash_16= findViewById(R.id.dash_16);
        dash_17= findViewById(R.id.dash_17);

        // The concentration range views are filled by getData_from_Local and parsed as floats by
        // validation.
        min_conc_1= findViewById(R.id.min_conc_1);
        min_conc_2= findViewById(R.id.min_conc_2);
        min_conc_3= findViewById(R.id.min_conc_3);
        min_conc_4= findViewById(R.id.min_conc_4);
        min_conc_5= findViewById(R.id.min_conc_5);
        min_conc_6= findViewById(R.id.min_conc_6);
        min_conc_7= findViewById(R.id.min_conc_7);
        min_conc_8= findViewById(R.id.min_conc_8);
        min_conc_9= findViewById(R.id.min_conc_9);
        min_conc_10= findViewById(R.id.min_conc_10);
        min_conc_11= findViewById(R.id.min_conc_11);
        min_conc_12= findViewById(R.id.min_conc_12);
        min_conc_13= findViewById(R.id.min_conc_13);
        min_conc_14= findViewById(R.id.min_conc_14);
        min_conc_15= findViewById(R.id.min_conc_15);
        min_conc_16= findViewById(R.id.min_conc_16);
        min_conc_17= findViewById(R.id.min_conc_17);

        max_conc_1= findViewById(R.id.max_conc_1);
        max_conc_2= findViewById(R.id.max_conc_2);
        max_conc_3= findViewById(R.id.max_conc_3);
        max_conc_4= findViewById(R.id.max_conc_4);
        max_conc_5= findViewById(R.id.max_conc_5);
        max_conc_6= findViewById(R.id.max_conc_6);
        max_conc_7= findViewById(R.id.max_conc_7);
        max_conc_8= findViewById(R.id.max_conc_8);
        max_conc_9= findViewById(R.id.max_conc_9);
        max_conc_10= findViewById(R.id.max_conc_10);
        max_conc_11= findViewById(R.id.max_conc_11);
        max_conc_12= findViewById(R.id.max_conc_12);
        max_conc_13= findViewById(R.id.max_conc_13);
        max_conc_14= findViewById(R.id.max_conc_14);
        max_conc_15= findViewById(R.id.max_conc_15);
        max_conc_16= findViewById(R.id.max_conc_16);
        max_conc_17= findViewById(R.id.max_conc_17);

        // The content names double as filter keys: load_recylerView and calculate_total trim and
        // lower-case this text to find each slot's items.
        cont_name_1= findViewById(R.id.cont_name_1);
        cont_name_2= findViewById(R.id.cont_name_2);
        cont_name_3= findViewById(R.id.cont_name_3);
        cont_name_4= findViewById(R.id.cont_name_4);
        cont_name_5= findViewById(R.id.cont_name_5);
        cont_name_6= findViewById(R.id.cont_name_6);
        cont_name_7= findViewById(R.id.cont_name_7);
        cont_name_8= findViewById(R.id.cont_name_8);
        cont_name_9= findViewById(R.id.cont_name_9);
        cont_name_10= findViewById(R.id.cont_name_10);
        cont_name_11= findViewById(R.id.cont_name_11);
        cont_name_12= findViewById(R.id.cont_name_12);
        cont_name_13= findViewById(R.id.cont_name_13);
        cont_name_14= findViewById(R.id.cont_name_14);
        cont_name_15= findViewById(R.id.cont_name_15);
        cont_name_16= findViewById(R.id.cont_name_16);
        cont_name_17= findViewById(R.id.cont_name_17);

        // min_number and max_number views are parsed as integers by the select rows and by
        // final_validate, so their text must be whole numbers.
        min_number_1= findViewById(R.id.min_number_1);
        min_number_2= findViewById(R.id.min_number_2);
        min_number_3= findViewById(R.id.min_number_3);
        min_number_4 = findViewById(R.id.min_number_4);
        min_number_5 = findViewById(R.id.min_number_5);
        min_number_6 = findViewById(R.id.min_number_6);
        min_number_7 = findViewById(R.id.min_number_7);
        min_number_8 = findViewById(R.id.min_number_8);
        min_number_9 = findViewById(R.id.min_number_9);
        min_number_10 = findViewById(R.id.min_number_10);
        min_number_11 = findViewById(R.id.min_number_11);
        min_number_12 = findViewById(R.id.min_number_12);
        min_number_13 = findViewById(R.id.min_number_13);
        min_number_14 = findViewById(R.id.min_number_14);
        min_number_15 = findViewById(R.id.min_number_15);
        min_number_16 = findViewById(R.id.min_number_16);
        min_number_17 = findViewById(R.id.min_number_17);
        max_number_1= findViewById(R.id.max_number_1);
        max_number_2= findViewById(R.id.max_number_2);
        max_number_3= findViewById(R.id.max_number_3);
        max_number_4 = findViewById(R.id.max_number_4);
        max_number_5 = findViewById(R.id.max_number_5);
        max_number_6 = findViewById(R.id.max_number_6);
        max_number_7 = findViewById(R.id.max_number_7);
        max_number_8 = findViewById(R.id.max_number_8);
        max_number_9 = findViewById(R.id.max_number_9);
        max_number_10 = findViewById(R.id.max_number_10);
        max_number_11 = findViewById(R.id.max_number_11);
        max_number_12 = findViewById(R.id.max_number_12);
        max_number_13 = findViewById(R.id.max_number_13);
        max_number_14 = findViewById(R.id.max_number_14);
        max_number_15 = findViewById(R.id.max_number_15);
        max_number_16 = findViewById(R.id.max_number_16);
        max_number_17 = findViewById(R.id.max_number_17);

        // Messages shown by final_validate and hidden again by remove_empty_msg.
        empty_msg_1= findViewById(R.id.empty_msg_1);
        empty_msg_2= findViewById(R.id.empty_msg_2);
        empty_msg_3= findViewById(R.id.empty_msg_3);
        empty_msg_4 = findViewById(R.id.empty_msg_4);
        empty_msg_5 = findViewById(R.id.empty_msg_5);
        empty_msg_6 = findViewById(R.id.empty_msg_6);
        empty_msg_7 = findViewById(R.id.empty_msg_7);
        empty_msg_8 = findViewById(R.id.empty_msg_8);
        empty_msg_9 = findViewById(R.id.empty_msg_9);
        empty_msg_10 = findViewById(R.id.empty_msg_10);
        empty_msg_11 = findViewById(R.id.empty_msg_11);
        empty_msg_12 = findViewById(R.id.empty_msg_12);
        empty_msg_13 = findViewById(R.id.empty_msg_13);
        empty_msg_14 = findViewById(R.id.empty_msg_14);
        empty_msg_15 = findViewById(R.id.empty_msg_15);
        empty_msg_16 = findViewById(R.id.empty_msg_16);
        empty_msg_17 = findViewById(R.id.empty_msg_17);


        recycler_1 = findViewById(R.id.recycler_1);
        recycler_2 = findViewById(R.id.recycler_2);
        recycler_3 = findViewById(R.id.recycler_3);
        recycler_4 = findViewById(R.id.recycler_4);
        recycler_5 = findViewById(R.id.recycler_5);
        recycler_6 = findViewById(R.id.recycler_6);
        recycler_7 = findViewById(R.id.recycler_7);
        recycler_8 = findViewById(R.id.recycler_8);
        recycler_9 = findViewById(R.id.recycler_9);
        recycler_10 = findViewById(R.id.recycler_10);
        recycler_11 = findViewById(R.id.recycler_11);
        recycler_12 = findViewById(R.id.recycler_12);
        recycler_13 = findViewById(R.id.recycler_13);
        recycler_14 = findViewById(R.id.recycler_14);
        recycler_15 = findViewById(R.id.recycler_15);
        recycler_16 = findViewById(R.id.recycler_16);
        recycler_17 = findViewById(R.id.recycler_17);
        toolbar = findViewById(R.id.toolbar);
        layout_ph = findViewById(R.id.layout_ph);
        // Each select row opens Prep_Select_Item for its slot. The extras carry the prep number,
        // the slot number as recycler_ref, the count range parsed as ints, and the trimmed content
        // name. The text is read at click time, so the values are whatever getData_from_Local last
        // wrote.
        select_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",1);
                // Integer.parseInt needs whole-number text: "2" works, while "2.0" or an empty
                // view throws on the click. The maximum is parsed even when it is hidden because
                // it equals the minimum.
                intent.putExtra("min_number",Integer.parseInt(min_number_1.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_1.getText().toString()));
                intent.putExtra("content_name",cont_name_1.getText().toString().trim());
                startActivity(intent);
            }
        });

        // Slot 2's row sends recycler_ref 2; each row's number matches its slot, the same
        // numbering that refrshModel and load_recylerView_afterRemoval take.
        select_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",2);
                intent.putExtra("min_number",Integer.parseInt(min_number_2.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_2.getText().toString()));
                intent.putExtra("content_name",cont_name_2.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",3);
                intent.putExtra("min_number",Integer.parseInt(min_number_3.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_3.getText().toString()));
                intent.putExtra("content_name",cont_name_3.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",4);
                intent.putExtra("min_number",Integer.parseInt(min_number_4.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_4.getText().toString()));
                intent.putExtra("content_name",cont_name_4.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",5);
                intent.putExtra("min_number",Integer.parseInt(min_number_5.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_5.getText().toString()));
                intent.putExtra("content_name",cont_name_5.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",6);
                intent.putExtra("min_number",Integer.parseInt(min_number_6.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_6.getText().toString()));
                intent.putExtra("content_name",cont_name_6.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",7);
                intent.putExtra("min_number",Integer.parseInt(min_number_7.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_7.getText().toString()));
                intent.putExtra("content_name",cont_name_7.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",8);
                intent.putExtra("min_number",Integer.parseInt(min_number_8.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_8.getText().toString()));
                intent.putExtra("content_name",cont_name_8.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",9);
                intent.putExtra("min_number",Integer.parseInt(min_number_9.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_9.getText().toString()));
                intent.putExtra("content_name",cont_name_9.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",10);
                intent.putExtra("min_number",Integer.parseInt(min_number_10.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_10.getText().toString()));
                intent.putExtra("content_name",cont_name_10.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",11);
                intent.putExtra("min_number",Integer.parseInt(min_number_11.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_11.getText().toString()));
                intent.putExtra("content_name",cont_name_11.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",12);
                intent.putExtra("min_number",Integer.parseInt(min_number_12.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_12.getText().toString()));
                intent.putExtra("content_name",cont_name_12.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",13);
                intent.putExtra("min_number",Integer.parseInt(min_number_13.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_13.getText().toString()));
                intent.putExtra("content_name",cont_name_13.getText().toString().trim());
                startActivity(intent);

            }
        });
        select_btn_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",14);
                intent.putExtra("min_number",Integer.parseInt(min_number_14.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_14.getText().toString()));
                intent.putExtra("content_name",cont_name_14.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",15);
                intent.putExtra("min_number",Integer.parseInt(min_number_15.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_15.getText().toString()));
                intent.putExtra("content_name",cont_name_15.getText().toString().trim());
                startActivity(intent);
            }
        });
        select_btn_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",16);
                intent.putExtra("min_number",Integer.parseInt(min_number_16.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_16.getText().toString()));
                intent.putExtra("content_name",cont_name_16.getText().toString().trim());
                startActivity(intent);
            }
        });
        // Slot 17, the last row, sends recycler_ref 17.
        select_btn_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Prep_Platform.this,Prep_Select_Item.class);
                intent.putExtra("prep_number",prep_number);
                intent.putExtra("recycler_ref",17);
                intent.putExtra("min_number",Integer.parseInt(min_number_17.getText().toString()));
                intent.putExtra("max_number",Integer.parseInt(max_number_17.getText().toString()));
                intent.putExtra("content_name",cont_name_17.getText().toString().trim());
                startActivity(intent);
            }
        });
        // Created after the views are bound and before onCreate's cache check, which is the first
        // use of database.
        database = new Prep_Platform_Database(this);
        prep_Local_database = new Prep_Local_Database(this);
        // One manager per recycler, matching the slot number.
        layoutManager_1 = new LinearLayoutManager(this);
        layoutManager_2 = new LinearLayoutManager(this);
        layoutManager_3 = new LinearLayoutManager(this);
        layoutManager_4 = new LinearLayoutManager(this);
        layoutManager_5 = new LinearLayoutManager(this);
        layoutManager_6 = new LinearLayoutManager(this);
        layoutManager_7 = new LinearLayoutManager(this);
        layoutManager_8 = new LinearLayoutManager(this);
        layoutManager_9 = new LinearLayoutManager(this);
        layoutManager_10 = new LinearLayoutManager(this);
        layoutManager_11 = new LinearLayoutManager(this);
        layoutManager_12 = new LinearLayoutManager(this);
        layoutManager_13= new LinearLayoutManager(this);
        layoutManager_14 = new LinearLayoutManager(this);
        layoutManager_15 = new LinearLayoutManager(this);
        layoutManager_16 = new LinearLayoutManager(this);
        layoutManager_17 = new LinearLayoutManager(this);
    }

    /**
     * Checks each slot's item count against its minimum and checks the stored concentration flags,
     * setting validate_number and validate_conc. It reads base_conc, so calculate_total must have
     * run first, and it parses each min_number view as an int.
     */
    private void final_validate() {
        // Both flags start as "True" on every call and can only turn "False" below.
        validate_number = "True"; validate_conc = "True";
        // Slot 1 needs at least min_number_1 picked items. With a minimum of 2 and one item, the
        // message reads "you should select at least 2 ing. in this part" and the count flag fails;
        // with a minimum of 0, an empty slot passes.
        if (adapter_1.getItemCount() < (Integer.parseInt(min_number_1.getText().toString()))) {
            empty_msg_1.setVisibility(View.VISIBLE);
            empty_msg_1.setText("you should select at least " + min_number_1.getText().toString() + " ing. in this part");
            validate_number = "False";}
        // Slot 2 and the rest follow the same rule. A slot that passes leaves its message as it
        // was; messages are hidden only by remove_empty_msg, which onResume calls.
        if (adapter_2.getItemCount() < (Integer.parseInt(min_number_2.getText().toString()))) {
            empty_msg_2.setVisibility(View.VISIBLE);
            empty_msg_2.setText("you should select at least " + min_number_2.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_3.getItemCount() < (Integer.parseInt(min_number_3.getText().toString()))) {
            empty_msg_3.setVisibility(View.VISIBLE);
            empty_msg_3.setText("you should select at least " + min_number_3.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_4.getItemCount() < (Integer.parseInt(min_number_4.getText().toString()))) {
            empty_msg_4.setVisibility(View.VISIBLE);
            empty_msg_4.setText("you should select at least " + min_number_4.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_5.getItemCount() < (Integer.parseInt(min_number_5.getText().toString()))) {
            empty_msg_5.setVisibility(View.VISIBLE);
            empty_msg_5.setText("you should select at least " + min_number_5.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_6.getItemCount() < (Integer.parseInt(min_number_6.getText().toString()))) {
            empty_msg_6.setVisibility(View.VISIBLE);
            empty_msg_6.setText("you should select at least " + min_number_6.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_7.getItemCount() < (Integer.parseInt(min_number_7.getText().toString()))) {
            empty_msg_7.setVisibility(View.VISIBLE);
            empty_msg_7.setText("you should select at least " + min_number_7.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_8.getItemCount() < (Integer.parseInt(min_number_8.getText().toString()))) {
            empty_msg_8.setVisibility(View.VISIBLE);
            empty_msg_8.setText("you should select at least " + min_number_8.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_9.getItemCount() < (Integer.parseInt(min_number_9.getText().toString()))) {
            empty_msg_9.setVisibility(View.VISIBLE);
            empty_msg_9.setText("you should select at least " + min_number_9.getText().toString() + " ing. in this part");
            validate_number = "False";}
        // From slot 10 on the rule is unchanged. Unused slots are checked as well, against
        // whatever number their view holds.
        if (adapter_10.getItemCount() < (Integer.parseInt(min_number_10.getText().toString()))) {
            empty_msg_10.setVisibility(View.VISIBLE);
            empty_msg_10.setText("you should select at least " + min_number_10.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_11.getItemCount() < (Integer.parseInt(min_number_11.getText().toString()))) {
            empty_msg_11.setVisibility(View.VISIBLE);
            empty_msg_11.setText("you should select at least " + min_number_11.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_12.getItemCount() < (Integer.parseInt(min_number_12.getText().toString()))) {
            empty_msg_12.setVisibility(View.VISIBLE);
            empty_msg_12.setText("you should select at least " + min_number_12.getText().toString() + " ing. in this part");
            validate_number = "False";}
        if (adapter_13.getItemCount() < (Integer.parseInt(min_number_13.getText().toString()))) {
            empty_msg_13.setVisibility(View.VISIBLE);
            empty_msg_13.setText("you should select at least " + min_number_13.getText().toString() + " ing. in this part");
            validate_number = "False";
        }if (adapter_14.getItemCount() < (Integer.parseInt(min_number_14.getText().toString()))) {
            empty_msg_14.setVisibility(View.VISIBLE);
            empty_msg_14.setText("you should select at least " + min_number_14.getText().toString() + " ing. in this part");
            validate_number = "False";
        }if (adapter_15.getItemCount() < (Integer.parseInt(min_number_15.getText().toString()))) {
            empty_msg_15.setVisibility(View.VISIBLE);
            empty_msg_15.setText("you should select at least " + min_number_15.getText().toString() + " ing. in this part");
            validate_number = "False";
        }if (adapter_16.getItemCount() < (Integer.parseInt(min_number_16.getText().toString()))) {
            empty_msg_16.setVisibility(View.VISIBLE);
            empty_msg_16.setText("you should select at least " + min_number_16.getText().toString() + " ing. in this part");
            validate_number = "False";
        }
        if (adapter_17.getItemCount() < (Integer.parseInt(min_number_17.getText().toString()))) {
            empty_msg_17.setVisibility(View.VISIBLE);
            empty_msg_17.setText("you should select at least " + min_number_17.getText().toString() + " ing. in this part");
            validate_number = "False";
        }
        // Concentrations fail when the item store counts any row of this preparation with "False",
        // or when the base share is negative, as with -10 when the other slots add up to 110.
        if (prep_Local_database.getCount_validate_conc(prep_number,"False")>0||base_conc<0) {
            validate_conc = "False";
        }

    }
    /**
     * Hides all seventeen minimum-count messages. onResume calls it after validation, so each
     * return to the screen starts without them until the next press of the generate button shows
     * any that still apply.
     */
    public void remove_empty_msg(){
        empty_msg_1.setVisibility(View.GONE);
        empty_msg_2.setVisibility(View.GONE);
        empty_msg_3.setVisibility(View.GONE);
        empty_msg_4.setVisibility(View.GONE);
        empty_msg_5.setVisibility(View.GONE);
        empty_msg_6.setVisibility(View.GONE);
        empty_msg_7.setVisibility(View.GONE);
        empty_msg_8.setVisibility(View.GONE);
        empty_msg_9.setVisibility(View.GONE);
        empty_msg_10.setVisibility(View.GONE);
        empty_msg_11.setVisibility(View.GONE);
        empty_msg_12.setVisibility(View.GONE);
        empty_msg_13.setVisibility(View.GONE);
        empty_msg_14.setVisibility(View.GONE);
        empty_msg_15.setVisibility(View.GONE);
        empty_msg_16.setVisibility(View.GONE);
        empty_msg_17.setVisibility(View.GONE);
    }


    /**
     * Turns formatter output back into text that Float.parseFloat can read. Arabic-Indic digits
     * become ASCII, the Arabic decimal separator becomes ".", and both the ASCII comma (the US
     * grouping separator the formatter writes) and the Arabic thousands separator are dropped.
     * So "٣٣٫٣٣" becomes "33.33" and "1,234.5" becomes "1234.5". The result is written to the
     * replaced field, not returned, so each caller must read replaced straight after the call,
     * before the next call overwrites it.
     */
    private void replace_arabic_number(String arabic) {
        // ASCII digits and "." are left alone, so US output such as "80.25" comes through
        // unchanged; only Arabic-Indic characters and commas are touched.
        replaced =arabic
                .replace("١", "1")
                .replace("٢", "2")
                .replace("٣", "3")
                .replace("٤", "4")
                .replace("٥", "5")
                .replace("٦", "6")
                .replace("٧", "7")
                .replace("٨", "8")
                .replace("٩", "9")
                .replace("٠", "0")
                .replace(("٫"), ".")
                .replace(",","")
                .replace(("٬"), "");
    }
    /**
     * Runs after onCreate and on every return to this screen, for example from Prep_Select_Item.
     * It rebuilds all lists and adapters from the store, recomputes the totals and the base share,
     * recolours the totals and clears the count messages, in that order.
     */
    public void onResume() {
        super.onResume();
        // Nothing was loaded behind the activation gate's dialog.
        if (database == null) return;
        load_recylerView();calculate_total();validation();remove_empty_msg();
    }
}
