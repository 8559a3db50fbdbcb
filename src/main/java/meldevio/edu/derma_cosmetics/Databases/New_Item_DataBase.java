/*
 * Keeps two local work tables in a database file that SQLiteAssetHelper copies from the app's
 * assets: Ingr_Table, rows of an Id and an ingredient name, and New_Item, whose draft row is kept
 * under Id 0. Ingredient rows are added with a blank name by insert_new_Ingr, renamed by id with
 * update_ingr, read back with get_Ingr, and deleted one at a time or all at once. The item draft
 * follows the same path: insert_new_Item writes placeholder values, update_item rewrites one named
 * column of it, and get_New_Item returns the stored rows.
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

import meldevio.edu.derma_cosmetics.Model.Add_New_Item_Model;

public class New_Item_DataBase extends SQLiteAssetHelper {

    private static final String DB_NAME = "new_item4.sqlite";
    private static final int DB_VER = 1;

    public New_Item_DataBase(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Maps each Ingr_Table row's Id and Ingr_Name onto a model, in whatever order SQLite returns
     * them since no sort is given. An empty table makes moveToFirst false and yields an empty
     * list.
     */
    public List<Add_New_Item_Model> get_Ingr() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Id", "Ingr_Name"};

        String table = "Ingr_Table";
        qb.setTables(table);
        Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);

        final List<Add_New_Item_Model> Add_New_Item_Model_list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                Add_New_Item_Model add_new_item_model = new Add_New_Item_Model();
                add_new_item_model.setId(c.getInt(c.getColumnIndex("Id")));
                add_new_item_model.setIngr_Name(c.getString(c.getColumnIndex("Ingr_Name")));
                Add_New_Item_Model_list.add(add_new_item_model);

            } while (c.moveToNext());
        }

        return Add_New_Item_Model_list;
    }

    public boolean insert_new_Ingr() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // A single space stands in for the name until update_ingr sets it; Id is left to the
        // table's own default.
        contentValues.put("Ingr_Name", " ");
        long result = db.insert("Ingr_Table", null, contentValues);
        return result != -1; // if return value is -1 it means the processes failed

    }

    /**
     * Renames the row whose Id equals id. The count from update is not read, so true comes back
     * even when no row matches.
     */
    public boolean update_ingr(String ingr_name, Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Ingr_Name", ingr_name);
        db.update("Ingr_Table", contentValues, "Id=?", new String[]{String.valueOf(id)});
        return true;
    }

    /**
     * Returns true whatever number of rows the delete removed.
     */
    public boolean delete(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Ingr_Table", "Id =?", new String[]{String.valueOf(id)});
        return true;
    }

    public int getCount_ingr() {
        SQLiteDatabase db = this.getWritableDatabase();
        String count = "SELECT COUNT(*) FROM Ingr_Table";
        Cursor cursor = db.rawQuery(String.format(count), null);
        int count_ing = 0;
        // COUNT(*) yields one row, so the loop runs once; with three ingredients stored the result
        // is 3.
        if (cursor.moveToFirst()) {
            do {
                count_ing = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        return count_ing;
    }

    public void clean_Ingr_Table() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(String.format("DELETE FROM Ingr_Table"));
    }

    // New Items DB
    public boolean insert_new_Item() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Id is fixed at 0 because update_item finds its row by Id 0; numbers start at 0 and text
        // fields at a single space until they are edited.
        contentValues.put("Id", 0);
        contentValues.put("Item_Name", " ");
        contentValues.put("Company", 0);
        contentValues.put("Category", 0);
        contentValues.put("SubCategory", 0);
        contentValues.put("Benefits", " ");
        contentValues.put("Uses", " ");
        contentValues.put("Results", " ");
        contentValues.put("Image_Link", " ");
        long result = db.insert("New_Item", null, contentValues);
        return result != -1; // if return value is -1 it means the processes failed
    }

    public int getCount_Items() {
        SQLiteDatabase db = this.getWritableDatabase();
        String count = "SELECT COUNT(*) FROM New_Item";
        Cursor cursor = db.rawQuery(String.format(count), null);
        int count_item = 0;
        if (cursor.moveToFirst()) {
            do {
                count_item = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        return count_item;
    }

    /**
     * ref is used as the column name, so update_item("Benefits", "Soothes skin") changes only
     * Benefits on the row with Id 0. ref must name a New_Item column or SQLite rejects the
     * statement. The result is true whenever no exception is thrown.
     */
    public boolean update_item(String ref, String edite_value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ref, edite_value);
        db.update("New_Item", contentValues, "Id=?", new String[]{String.valueOf(0)});
        return true;
    }

    /**
     * Empties New_Item without dropping it, so update_item has no row to change until
     * insert_new_Item runs again.
     */
    public void clean_New_Items_Table() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(String.format("DELETE FROM New_Item"));
    }

    /**
     * Copies all nine New_Item columns of every row onto a model; Company, Category and
     * SubCategory are read as integers, the rest as strings.
     */
    public List<Add_New_Item_Model> get_New_Item() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Id", "Item_Name", "Company", "Category", "SubCategory", "Benefits", "Uses", "Results",
                "Image_Link"};

        String table = "New_Item";
        qb.setTables(table);
        Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);

        final List<Add_New_Item_Model> Add_New_Item_Model_list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                Add_New_Item_Model add_new_item_model = new Add_New_Item_Model();
                add_new_item_model.setId(c.getInt(c.getColumnIndex("Id")));
                add_new_item_model.setItem_Name(c.getString(c.getColumnIndex("Item_Name")));
                add_new_item_model.setCompany(c.getInt(c.getColumnIndex("Company")));
                add_new_item_model.setCategory(c.getInt(c.getColumnIndex("Category")));
                add_new_item_model.setSubCategory(c.getInt(c.getColumnIndex("SubCategory")));
                add_new_item_model.setBenefits(c.getString(c.getColumnIndex("Benefits")));
                add_new_item_model.setUses(c.getString(c.getColumnIndex("Uses")));
                add_new_item_model.setResults(c.getString(c.getColumnIndex("Results")));
                add_new_item_model.setImage_Link(c.getString(c.getColumnIndex("Image_Link")));
                Add_New_Item_Model_list.add(add_new_item_model);

            } while (c.moveToNext());
        }

        return Add_New_Item_Model_list;
    }
}
