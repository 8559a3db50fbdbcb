/*
 * Keeps a local SQLite table of preparation contents, read from a database file bundled as an
 * asset, and maps its rows to Prep_Local_Model objects. The constructor hands the file name and
 * version to SQLiteAssetHelper, which opens the bundled database; every other method then works on
 * the single table Sheet1. Three list methods copy the same fourteen columns into models: all
 * rows, rows matching a Filter, or rows of one Category_number ordered by Sorting. Other methods
 * insert, update, delete or count rows, so one shared table is the state all callers see and
 * change.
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

import meldevio.edu.derma_cosmetics.Model.Prep_Local_Model;

/**
 * Each method asks the helper for its database and closes any cursor it opens, but never closes
 * the database itself.
 */
public class Prep_Local_Database extends SQLiteAssetHelper{



    /**
     * Version passed to the helper with the asset file name; the methods here do no upgrade work
     * of their own.
     */
    private static final int DB_VER=1;
    private static final String DB_NAME="prep_cont942.sqlite";


    public Prep_Local_Database(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Returns every row of Sheet1 with no ORDER BY, so the list follows whatever order SQLite
     * returns, and is empty when the table has no rows.
     */
    public List<Prep_Local_Model> getContents(){

        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();


        // Every column read below is listed here, so getColumnIndex always finds it; dropping a
        // name from this array would make the matching getter receive -1.
        String[]sqlSelect={"ID","Recycler_ref","Cont_id","Category", "Category_number", "Cont_desc" ,"Cont_name" ,"Phase", "Filter","Min", "Max","Edit_value","Valid","Sorting"};
        String sqlTable="Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);


        List<Prep_Local_Model> result = new ArrayList<>();
        // moveToFirst is false on an empty cursor, which skips the do-while and leaves the result
        // empty instead of reading a row that does not exist.
        if(c.moveToFirst()){
            do{
                Prep_Local_Model content=new Prep_Local_Model();

                content.setID(c.getInt(c.getColumnIndex("ID")));
                content.setRecycler_ref(c.getInt(c.getColumnIndex("Recycler_ref")));
                content.setCont_id(c.getString(c.getColumnIndex("Cont_id")));
                content.setCategory(c.getString(c.getColumnIndex("Category")));
                content.setCategory_number(c.getInt(c.getColumnIndex("Category_number")));
                content.setCont_desc(c.getString(c.getColumnIndex("Cont_desc")));
                content.setCont_name(c.getString(c.getColumnIndex("Cont_name")));
                content.setPhase(c.getString(c.getColumnIndex("Phase")));
                content.setFilter(c.getString(c.getColumnIndex("Filter")));
                content.setMin(c.getFloat(c.getColumnIndex("Min")));
                content.setMax(c.getFloat(c.getColumnIndex("Max")));
                content.setEdit_value(c.getFloat(c.getColumnIndex("Edit_value")));
                content.setValid(c.getString(c.getColumnIndex("Valid")));
                content.setSorting(c.getString(c.getColumnIndex("Sorting")));

                result.add(content);
            }while (c.moveToNext());
        }
        // Closed only after the loop has copied every value into a model, since the models hold
        // plain values and not the cursor.
        c.close();
        return result;
    }



    /**
     * Same row mapping as getContents, limited to rows whose Filter equals name exactly; the value
     * is bound through the ? placeholder rather than joined into the SQL.
     */
    public List<Prep_Local_Model> filterContents(String name){

        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();


        String[]sqlSelect={"ID","Recycler_ref","Cont_id","Category", "Category_number", "Cont_desc" ,"Cont_name" ,"Phase", "Filter","Min", "Max","Edit_value","Valid","Sorting"};
        String sqlTable="Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, "Filter = ?", new String[]{name}, null, null, null);

        List<Prep_Local_Model> result = new ArrayList<>();
        if(c.moveToFirst()){
            do{
                Prep_Local_Model content=new Prep_Local_Model();

                content.setID(c.getInt(c.getColumnIndex("ID")));
                content.setRecycler_ref(c.getInt(c.getColumnIndex("Recycler_ref")));
                content.setCont_id(c.getString(c.getColumnIndex("Cont_id")));
                content.setCategory(c.getString(c.getColumnIndex("Category")));
                content.setCategory_number(c.getInt(c.getColumnIndex("Category_number")));
                content.setCont_desc(c.getString(c.getColumnIndex("Cont_desc")));
                content.setCont_name(c.getString(c.getColumnIndex("Cont_name")));
                content.setPhase(c.getString(c.getColumnIndex("Phase")));
                content.setFilter(c.getString(c.getColumnIndex("Filter")));
                content.setMin(c.getFloat(c.getColumnIndex("Min")));
                content.setMax(c.getFloat(c.getColumnIndex("Max")));
                content.setEdit_value(c.getFloat(c.getColumnIndex("Edit_value")));
                content.setValid(c.getString(c.getColumnIndex("Valid")));
                content.setSorting(c.getString(c.getColumnIndex("Sorting")));

                result.add(content);
            }while (c.moveToNext());
        }
        c.close();
        return result;
    }



    /**
     * Changes only Edit_value and Valid on the row with this ID, leaving the other columns as they
     * were. The result is true even when no row has that ID, because the count returned by
     * db.update is dropped.
     */
    public boolean update(Float conc,String validity,Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Edit_value",conc);
        cv.put("Valid",validity);
        db.update("Sheet1", cv,"ID=?" ,new String[]{String.valueOf(id)});
        return true;
    }




    /**
     * Removes the row with this ID and returns true whether or not any row matched.
     */
    public boolean delete (Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Sheet1", "ID =?", new String[]{String.valueOf(id)});
        return true;
    }

    /**
     * Removes every row whose Cont_id equals item_id, which can be more than one row if the same
     * content id was inserted twice.
     */
    public boolean delete_by_cont_id (String item_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Sheet1", "Cont_id =?", new String[]{item_id});
        return true;
    }


    /**
     * ID is not put into the values, so its value is left to the table definition; the other
     * thirteen columns are set from the arguments.
     */
    public boolean insert(Integer recycler_ref,String cont_id,String category,Integer category_number,String name,String desc,String phase,String  filter,Float min,Float max,Float editValue,String valid,String sorting) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Recycler_ref",recycler_ref);
        cv.put("Cont_id",cont_id);
        cv.put("Category",category);
        cv.put("Category_number",category_number);
        cv.put("Cont_name",name);
        cv.put("Cont_desc",desc);
        cv.put("Phase",phase);
        cv.put("Filter",filter);
        cv.put("Min",min);
        cv.put("Max",max);
        cv.put("Edit_value",editValue);
        cv.put("Valid",valid);
        cv.put("Sorting",sorting);

        long res=db.insert("Sheet1", null, cv);
        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so this
        // returns false only when the insert failed.
        return res != -1;
    }



    /**
     * Counts rows with this Cont_id; for example, after one insert with cont_id "A" and none
     * before, it returns 1, so a caller can check for a duplicate before inserting.
     */
    public int getCount_Selected_Id (String cont_id) {
        SQLiteDatabase db = getWritableDatabase();
        String sql=" SELECT COUNT(*) FROM Sheet1 WHERE Cont_id = ?";
        // String.valueOf turns a null argument into the text "null", so the bind argument itself
        // is never null.
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(cont_id)});
        int result = 0;

        // COUNT(*) always yields exactly one row, so this loop reads a single value; the 0 default
        // remains only if no row comes back.
        if(cursor.moveToFirst()){
            do{
                result=cursor.getInt(0);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Counts rows whose Filter equals the argument, the same rows that filterContents would return
     * for that value.
     */
    public int getCount_filter (String filter) {
        SQLiteDatabase db = getWritableDatabase();
        String sql=" SELECT COUNT(*) FROM Sheet1 WHERE Filter = ?";

        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(filter)});
        int result = 0;

        if(cursor.moveToFirst()){
            do{
                result=cursor.getInt(0);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return result;
    }


    /**
     * Returns rows of one Category_number, sorted on the Sorting column; this is the only list
     * method here that fixes an order.
     */
    public List<Prep_Local_Model> filter_in_method(String cat_number){

        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();


        String[]sqlSelect={"ID","Recycler_ref","Cont_id","Category", "Category_number", "Cont_desc" ,"Cont_name" ,"Phase", "Filter","Min", "Max","Edit_value","Valid","Sorting"};
        String sqlTable="Sheet1";

        qb.setTables(sqlTable);
        // The last argument is the ORDER BY column; with no sort direction SQLite sorts ascending.
        Cursor c = qb.query(db, sqlSelect, "Category_number = ?", new String[]{cat_number}, null, null, "Sorting");

        List<Prep_Local_Model> result = new ArrayList<>();
        if(c.moveToFirst()){
            do{
                Prep_Local_Model content=new Prep_Local_Model();

                content.setID(c.getInt(c.getColumnIndex("ID")));
                content.setRecycler_ref(c.getInt(c.getColumnIndex("Recycler_ref")));
                content.setCont_id(c.getString(c.getColumnIndex("Cont_id")));
                content.setCategory(c.getString(c.getColumnIndex("Category")));
                content.setCategory_number(c.getInt(c.getColumnIndex("Category_number")));
                content.setCont_desc(c.getString(c.getColumnIndex("Cont_desc")));
                content.setCont_name(c.getString(c.getColumnIndex("Cont_name")));
                content.setPhase(c.getString(c.getColumnIndex("Phase")));
                content.setFilter(c.getString(c.getColumnIndex("Filter")));
                content.setMin(c.getFloat(c.getColumnIndex("Min")));
                content.setMax(c.getFloat(c.getColumnIndex("Max")));
                content.setEdit_value(c.getFloat(c.getColumnIndex("Edit_value")));
                content.setValid(c.getString(c.getColumnIndex("Valid")));
                content.setSorting(c.getString(c.getColumnIndex("Sorting")));

                result.add(content);
            }while (c.moveToNext());
        }
        c.close();
        return result;
    }


    /**
     * Counts rows in one category whose Valid column equals validity, the column that update
     * writes; for example, if a category has three rows and update set two of them to "yes",
     * passing that category and "yes" returns 2.
     */
    public int getCount_validate_conc (String category_number,String validity) {
        SQLiteDatabase db = getWritableDatabase();
        String sql=" SELECT COUNT(*) FROM Sheet1 WHERE Category_number = ? AND Valid = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(category_number), String.valueOf(validity)});
        int result = 0;

        if(cursor.moveToFirst()){
            do{
                result=cursor.getInt(0);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Deletes all rows of Sheet1 but keeps the table, so later reads return empty lists and
     * inserts still work.
     */
    public void cleanTable () {
        SQLiteDatabase db = getWritableDatabase();
        String sql=" DELETE FROM Sheet1";
        db.execSQL(sql);
    }
}
