/*
 * Holds preparation ingredients in the Sheet1 table of a database shipped as an asset. Each row
 * carries an ingredient id, name, description, phase, concentration bounds, content, and the
 * preparation title and number it belongs to. Rows are grouped by Main_Title_No: getItems returns
 * the rows of one preparation and check_number_prep counts them, while insert adds rows and
 * cleanTable empties the table.
 */
package meldevio.edu.derma_cosmetics.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Prep_Select_Item_Model;

public class Prep_Select_Database extends SQLiteAssetHelper {


    private static final String DB_NAME = "local_prep_select.sqlite";
    private static final int DB_VER = 1;

    public Prep_Select_Database(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Writes one row with all nine values as passed, untrimmed. Unlike replace, plain insert makes
     * a constraint clash return -1, so the method reports false instead of overwriting.
     */
    public boolean insert(String Ing_ID, String Ing_Name, String Description, String Phase, String Min_conc, String Max_conc, String Content
            , String Main_Title, String Main_Title_No) {
        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues contentValues = new ContentValues();
        contentValues.put("Ing_ID", Ing_ID);
        contentValues.put("Ing_Name", Ing_Name);
        contentValues.put("Description", Description);
        contentValues.put("Phase", Phase);
        contentValues.put("Min_conc", Min_conc);
        contentValues.put("Max_conc", Max_conc);
        contentValues.put("Content", Content);
        contentValues.put("Main_Title", Main_Title);
        contentValues.put("Main_Title_No", Main_Title_No);
        long result = db.insert("Sheet1", null, contentValues);
        return result != -1; // if return value is -1 it means the processes failed
    }

    public List<Prep_Select_Item_Model> getItems(String prep_number) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Ing_ID", "Ing_Name", "Description", "Phase", "Min_conc", "Max_conc", "Content",
                "Main_Title", "Main_Title_No"};

        String table = "Sheet1";
        qb.setTables(table);
        // Only rows whose Main_Title_No equals prep_number are read; for example "3" returns every
        // ingredient stored under preparation 3, and an unknown number gives an empty list.
        Cursor c = qb.query(db, sqlSelect, "Main_Title_No = ?", new String []{prep_number}, null, null, null);

        final List<Prep_Select_Item_Model> Prep_Select_Item_ModelList = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                Prep_Select_Item_Model Prep_Select_Item_Model = new Prep_Select_Item_Model();
                Prep_Select_Item_Model.setIng_ID(c.getString(c.getColumnIndex("Ing_ID")));
                Prep_Select_Item_Model.setIng_Name(c.getString(c.getColumnIndex("Ing_Name")));
                Prep_Select_Item_Model.setDescription(c.getString(c.getColumnIndex("Description")));
                Prep_Select_Item_Model.setPhase(c.getString(c.getColumnIndex("Phase")));
                Prep_Select_Item_Model.setMin_conc(c.getString(c.getColumnIndex("Min_conc")));
                Prep_Select_Item_Model.setMax_conc(c.getString(c.getColumnIndex("Max_conc")));
                Prep_Select_Item_Model.setContent(c.getString(c.getColumnIndex("Content")));
                Prep_Select_Item_Model.setMain_Title(c.getString(c.getColumnIndex("Main_Title")));
                Prep_Select_Item_Model.setMain_Title_No(c.getString(c.getColumnIndex("Main_Title_No")));
                Prep_Select_Item_ModelList.add(Prep_Select_Item_Model);

            } while (c.moveToNext());
        }
        c.close();
        return Prep_Select_Item_ModelList;
    }

    public int check_number_prep(String prep_number) {
        SQLiteDatabase db = this.getWritableDatabase();

        // COUNT(*) returns a single row, so the loop sets count once; a prep_number with no rows
        // gives 0.
        String query = "SELECT COUNT(*)  FROM Sheet1 WHERE Main_Title_No = ?";
        Cursor cursor = db.rawQuery(String.format(query), new String[]{String.valueOf(prep_number)});
        int count = 0;

        if (cursor.moveToFirst()) {
            do {

                count = cursor.getInt(0);


            } while (cursor.moveToNext());
        }
        cursor.close();
        // Because the database is closed here, the next call to any method reopens it through
        // getWritableDatabase or getReadableDatabase.
        db.close();
        return count;
    }

    /**
     * DELETE without WHERE removes every row of Sheet1, so check_number_prep then returns 0 for
     * any number.
     */
    public void cleanTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(String.format("DELETE FROM Sheet1"));
    }

}
