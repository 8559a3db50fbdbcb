/*
 * Keeps local item records in table Sheet1 of a bundled SQLite database, each with eight text
 * columns keyed by Id. getItems returns full rows sorted by ItemName, while getNames and
 * getItem_byId return just the ItemName column. Rows are added with insert_local_items, single
 * columns are changed for a given Id by update_alternative and update_img_link, and
 * getCount_Items_Id counts rows carrying an Id. cleanTable_local_items empties the table; all
 * methods share the helper's one connection and table.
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

import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;

/**
 * The column names used in the queries and ContentValues must match the asset table exactly,
 * because getColumnIndex and insert look them up by name.
 */
public class Local_Search_Database extends SQLiteAssetHelper
{
    private static final String DB_NAME = "local_item255.sqlite";
    private static final int DB_VER = 1;

    public Local_Search_Database(Context context)
    {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Returns every row as a Local_Search_Model, sorted ascending by ItemName; an empty table
     * gives an empty list.
     */
    public List<Local_Search_Model> getItems()
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Id" ,"ItemName", "Category", "SubCategory", "Company", "Image", "Sub2Category","Alternative"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect,null,null,null,null,"ItemName");

        final List<Local_Search_Model> result = new ArrayList<>();

        if (c.moveToFirst())
        {
            do {

                Local_Search_Model item = new Local_Search_Model();
                item.setId(c.getString(c.getColumnIndex("Id")));
                item.setItemName(c.getString(c.getColumnIndex("ItemName")));
                item.setCategory(c.getString(c.getColumnIndex("Category")));
                item.setSubCategory(c.getString(c.getColumnIndex("SubCategory")));
                item.setSub2Category(c.getString(c.getColumnIndex("Sub2Category")));
                item.setCompany(c.getString(c.getColumnIndex("Company")));
                item.setImage(c.getString(c.getColumnIndex("Image")));
                item.setAlternative(c.getString(c.getColumnIndex("Alternative")));
                result.add(item);
            }while (c.moveToNext());
        }
        c.close();
        return result;
    }

    /**
     * Returns the ItemName of every row in SQLite's order, with duplicates kept.
     */
    public List<String> getNames()
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"ItemName"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect,null,null,null,null,null);

        final List<String> result = new ArrayList<>();

        if (c.moveToFirst())
        {
            do {

                result.add(c.getString(c.getColumnIndex("ItemName")));

            }while (c.moveToNext());
        }
        c.close();
        return result;
    }

    /**
     * Takes no Id and applies no filter: it returns the ItemName of every row in SQLite's order.
     */
    public List<String> getItem_byId()
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"ItemName"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect,null,null,null,null,null);

        final List<String> result = new ArrayList<>();

        if (c.moveToFirst())
        {
            do {

                result.add(c.getString(c.getColumnIndex("ItemName")));

            }while (c.moveToNext());
        }
        c.close();
        return result;
    }

    /**
     * Adds one row with all eight values; it returns false only when insert yields -1.
     * getCount_Items_Id can show whether an Id is already stored before calling this.
     */
    public boolean insert_local_items(String Id, String ItemName, String Category, String SubCategory, String Company, String Image, String Sub2Category, String Alternative)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Id",Id);
        cv.put("ItemName",ItemName);
        cv.put("Category",Category);
        cv.put("SubCategory",SubCategory);
        cv.put("Company",Company);
        cv.put("Image",Image);
        cv.put("Sub2Category",Sub2Category);
        cv.put("Alternative",Alternative);

        long result = db.insert("Sheet1",null,cv);
        // insert returns -1 on failure, otherwise the new row id

        if(result == -1)
            return false;
        else
            return true;
    }

    /**
     * Sets Alternative on every row whose Id matches. update returns the number of changed rows,
     * so an Id with no row yields 0, which this method still reports as true.
     */
    public boolean update_alternative(String Id,String Alternat)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Alternative",Alternat);
        long result = db.update("Sheet1",cv,"Id = ?", new String[]{Id});

        if(result == -1)
            return false;
        else
            return true;
    }

    /**
     * Same pattern as update_alternative, but it rewrites the Image column; an unmatched Id
     * changes nothing and still returns true.
     */
    public boolean update_img_link(String Id,String img)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Image",img);
        long result = db.update("Sheet1",cv,"Id = ?", new String[]{Id});

        if(result == -1)
            return false;
        else
            return true;
    }

    /**
     * Counts rows with the given Id; COUNT(*) yields one row, so the loop runs once and an absent
     * Id gives 0, while 2 would mean the Id is stored twice.
     */
    public int getCount_Items_Id(String Id)
    {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT COUNT(*) FROM Sheet1 WHERE Id = ?";
        int count = 0;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Id)});
        if(cursor.moveToFirst())
        {
            do {
                count = cursor.getInt(0);

            }while (cursor.moveToNext());
        }
        cursor.close();
        return count;
    }

    /**
     * Deletes all rows but leaves the table in place for later inserts.
     */
    public void cleanTable_local_items()
    {
        SQLiteDatabase db = getWritableDatabase();
        String query = String.format("DELETE FROM Sheet1");
        db.execSQL(query);
    }

}
