/*
 * Keeps company rows in table Sheet1 of a bundled SQLite database, with the columns SubCategory,
 * Company, Sub2Category and Image. The list readers turn each matching row into a Company_Model,
 * while getNames returns only the Company column. insert_local_company writes one row, the count
 * methods return a single COUNT(*) value, and cleanTable_local_comp empties the table. Every
 * method works on the same helper-managed connection and table, so rows written or deleted here
 * are what later reads and counts see.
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

import meldevio.edu.derma_cosmetics.Model.Company_Model;

/**
 * Each reader builds a fresh list per call; nothing is cached between calls, so results always
 * reflect the table's current contents.
 */
public class Company_Database extends SQLiteAssetHelper
{
    private static final String DB_NAME = "comp5554.sqlite";
    private static final int DB_VER = 1;

    public Company_Database(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Returns the rows whose SubCategory equals Product, with all four columns copied into a
     * Company_Model; an unmatched Product gives an empty list.
     */
    public List<Company_Model> get_Companies(String Product)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"SubCategory", "Company", "Sub2Category", "Image"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, "SubCategory = ?", new String[]{Product}, null, null, null);

        final List<Company_Model> result = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                Company_Model item = new Company_Model();
                item.setSubCategory(c.getString(c.getColumnIndex("SubCategory")));
                item.setCompany(c.getString(c.getColumnIndex("Company")));
                item.setSub2Category(c.getString(c.getColumnIndex("Sub2Category")));
                item.setImage(c.getString(c.getColumnIndex("Image")));
                result.add(item);
            } while (c.moveToNext());
        }
        // The cursor is closed only after every row has been copied into model objects, since the
        // models hold plain strings and need no open cursor.
        c.close();
        return result;
    }

    /**
     * Returns every row in the table with no filter and no ORDER BY, so the order is whatever
     * SQLite returns.
     */
    public List<Company_Model> getAll_Companies()
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"SubCategory", "Company", "Sub2Category", "Image"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);

        final List<Company_Model> result = new ArrayList<>();

        if (c.moveToFirst())
        {
            do {
                Company_Model item = new Company_Model();
                item.setSubCategory(c.getString(c.getColumnIndex("SubCategory")));
                item.setCompany(c.getString(c.getColumnIndex("Company")));
                item.setSub2Category(c.getString(c.getColumnIndex("Sub2Category")));
                item.setImage(c.getString(c.getColumnIndex("Image")));
                result.add(item);
            } while (c.moveToNext());
        }
        c.close();
        return result;
    }

    /**
     * Same mapping as get_Companies, but matched on the Company column instead of SubCategory.
     */
    public List<Company_Model> get_Item_By_Name(String Company)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"SubCategory", "Company", "Sub2Category", "Image"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, "Company = ?", new String[]{Company}, null, null, null);

        final List<Company_Model> result = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                Company_Model item = new Company_Model();
                item.setSubCategory(c.getString(c.getColumnIndex("SubCategory")));
                item.setCompany(c.getString(c.getColumnIndex("Company")));
                item.setSub2Category(c.getString(c.getColumnIndex("Sub2Category")));
                item.setImage(c.getString(c.getColumnIndex("Image")));
                result.add(item);
            } while (c.moveToNext());
        }
        c.close();
        return result;
    }

    /**
     * Returns one string per row, with no DISTINCT, so a company stored in two rows appears twice
     * in the list.
     */
    public List<String> getNames()
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Company"};

        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, null,  null, null, null, null);

        final List<String> result = new ArrayList<>();

        if (c.moveToFirst())
        {
            do
            {
                result.add(c.getString(c.getColumnIndex("Company")));
            } while (c.moveToNext());
        }
        c.close();
        return result;
    }

    /**
     * replace runs SQLite's INSERT OR REPLACE: if the new values clash with a uniqueness
     * constraint on the table, the clashing row is deleted and the new one inserted; otherwise it
     * behaves like a plain insert.
     */
    public boolean insert_local_company(String SubCategory, String Company, String Sub2Category, String Image)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SubCategory",SubCategory);
        cv.put("Company",Company);
        cv.put("Sub2Category",Sub2Category);
        cv.put("Image",Image);

        long result = db.replace("Sheet1",null,cv);
        // replace returns -1 on failure, otherwise the row id

        if(result == -1)
            return false;
        else
            return true;
    }

    /**
     * Counts rows whose Sub2Category equals the argument; COUNT(*) always yields exactly one row,
     * so the loop runs once and a missing value gives 0.
     */
    public int getCount_sub2_category_company(String Sub2Category)
    {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT COUNT(*) FROM Sheet1 WHERE Sub2Category = ?";
        int count = 0;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Sub2Category)});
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
     * Counts rows whose Company equals the argument and whose SubCategory is the literal text
     * Company. For example, a row with SubCategory Company and Company X counts for X, but a row
     * with Company X and any other SubCategory does not.
     */
    public int getCount_company(String Company)
    {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT COUNT(*) FROM Sheet1 WHERE (Company = ? AND SubCategory = 'Company')";
        int count = 0;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Company)});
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
     * Total number of rows in the table, with no filter.
     */
    public int getCount_all_company()
    {
        SQLiteDatabase db = getWritableDatabase();

        String query = String.format("SELECT COUNT(*) FROM Sheet1");
        int count = 0;
        Cursor cursor = db.rawQuery(query,null);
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
     * Deletes every row but keeps the table itself, so later inserts and queries still work.
     */
    public void cleanTable_local_comp()
    {
        SQLiteDatabase db = getWritableDatabase();
        String query = String.format("DELETE FROM Sheet1");
        db.execSQL(query);
    }
}
