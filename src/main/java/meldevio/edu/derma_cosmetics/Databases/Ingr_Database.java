/*
 * Stores and reads ingredient rows in table Sheet1 of a bundled SQLite database, each with six
 * text columns from Number to Action_Image. insert_ingredients adds one row, get_Ingredients
 * returns the rows sharing an Ing_Code_Ref, check_ingr_prep counts all rows, and cleanTable_Ingr
 * empties the table. A count of 0 from check_ingr_prep means no ingredient rows are stored.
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

import meldevio.edu.derma_cosmetics.Model.Ingr_Model;

/**
 * All methods read or write the same table, so rows added through insert_ingredients are the ones
 * get_Ingredients later filters.
 */
public class Ingr_Database extends SQLiteAssetHelper {

    private static final String DB_NAME = "ingr1.sqlite";
    private static final int DB_VER = 1;

    public Ingr_Database(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Adds one row with the six given values; the result is false only when SQLite's insert
     * reports failure with -1.
     */
    public boolean insert_ingredients(String Number,String Ing_Code_Ref,String Ing_Name,String Action_Title,String Action,String Action_Image)
    {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Number",Number);
        cv.put("Ing_Code_Ref",Ing_Code_Ref);
        cv.put("Ing_Name",Ing_Name);
        cv.put("Action_Title",Action_Title);
        cv.put("Action",Action);
        cv.put("Action_Image",Action_Image);
        long result = db.insert("Sheet1",null,cv);
        // insert returns -1 on failure, otherwise the new row id

        if(result == -1)
            return false;
        else
            return true;
    }

    /**
     * Returns every row whose Ing_Code_Ref equals Ing_code, so several ingredient rows can come
     * back for one code; no match gives an empty list.
     */
    public List<Ingr_Model> get_Ingredients(String Ing_code)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Number","Ing_Code_Ref","Ing_Name","Action_Title","Action","Action_Image"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect,"Ing_Code_Ref = ?", new String[]{Ing_code},null,null,null);

        final List<Ingr_Model> result = new ArrayList<>();

        // The do-while reads the first row before advancing, and moveToFirst being false skips it
        // entirely on an empty result.
        if (c.moveToFirst())
        {
            do{

                Ingr_Model item = new Ingr_Model();
                item.setNumber(c.getString(c.getColumnIndex("Number")));
                item.setIng_Code_Ref(c.getString(c.getColumnIndex("Ing_Code_Ref")));
                item.setIng_Name(c.getString(c.getColumnIndex("Ing_Name")));
                item.setAction_Title(c.getString(c.getColumnIndex("Action_Title")));
                item.setAction(c.getString(c.getColumnIndex("Action")));
                item.setAction_Image(c.getString(c.getColumnIndex("Action_Image")));
                result.add(item);

            }while (c.moveToNext());
        }
        c.close();
        return result;
    }

    /**
     * Returns the total row count of the table, used as an emptiness check.
     */
    public int check_ingr_prep()
    {
        SQLiteDatabase db = getWritableDatabase();



        // this is used to check if database is empty or not
        String query = String.format("SELECT COUNT(*)  FROM Sheet1");
        // Stays 0 if the cursor has no row, though COUNT(*) always returns one.
        int count = 0;
        Cursor cursor = db.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do {
                count = cursor.getInt(0);
            }while (cursor.moveToNext());


        }

        // we close the cursor and the database
        cursor.close();
        // The helper hands out one shared connection, so closing it here also closes any
        // SQLiteDatabase a caller got earlier from this helper; such a reference must not be
        // reused after this call.
        db.close();
        return count;
    }

    /**
     * Removes every row while keeping the table, so inserts can follow straight away.
     */
    public void cleanTable_Ingr()
    {
        SQLiteDatabase db = getWritableDatabase();
        String query = String.format("DELETE FROM Sheet1");
        db.execSQL(query);
    }
}
