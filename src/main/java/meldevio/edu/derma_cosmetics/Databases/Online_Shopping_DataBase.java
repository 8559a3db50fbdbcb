/*
 * Serves product records from the Sheet1 table of a database shipped as an asset, each record held
 * as text columns such as names, company, category, price, offer fields, availability, image and
 * description. Readers build a Sheet1 query with an optional equality filter on id, category or
 * offer, walk the cursor and copy each row onto an Online_Shopping_Model; all readers except
 * get_items_byId trim every value. Writes go through insert, which trims its inputs and replaces a
 * colliding row, while the count methods and cleanTable size or empty the table.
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

import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;

public class Online_Shopping_DataBase extends SQLiteAssetHelper {

    /**
     * SQLiteAssetHelper copies this packaged file from the app's assets the first time the
     * database is opened; DB_VER is the version handed to the helper.
     */
    private static final String DB_NAME = "online_database_2.sqlite";
    private static final int DB_VER = 1;

    public Online_Shopping_DataBase(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }


    /**
     * Returns the rows whose id equals item_id, with values copied untrimmed, unlike the other
     * readers. An id that matches nothing gives an empty list, and the cursor is closed before
     * returning.
     */
    public List<Online_Shopping_Model> get_items_byId(String item_id) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"id", "name_arabic", "name_english", "company", "category", "sub_category", "price", "offer_price",
                "offer", "available", "image", "desc"};

        String table = "Sheet1";
        qb.setTables(table);
        // The id goes in as a bound argument, so its text is compared literally and needs no
        // quoting.
        Cursor c = qb.query(db, sqlSelect, "id = ?", new String[]{item_id}, null, null, null);

        final List<Online_Shopping_Model> Online_Shopping_Model_list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                Online_Shopping_Model online_shopping_model = new Online_Shopping_Model();
                online_shopping_model.setId(c.getString(c.getColumnIndex("id")));
                online_shopping_model.setName_arabic(c.getString(c.getColumnIndex("name_arabic")));
                online_shopping_model.setName_english(c.getString(c.getColumnIndex("name_english")));
                online_shopping_model.setCompany(c.getString(c.getColumnIndex("company")));
                online_shopping_model.setCategory(c.getString(c.getColumnIndex("category")));
                online_shopping_model.setPrice(c.getString(c.getColumnIndex("price")));
                online_shopping_model.setOffer_price(c.getString(c.getColumnIndex("offer_price")));
                online_shopping_model.setOffer(c.getString(c.getColumnIndex("offer")));
                online_shopping_model.setAvailable(c.getString(c.getColumnIndex("available")));
                online_shopping_model.setImage(c.getString(c.getColumnIndex("image")));
                online_shopping_model.setDesc(c.getString(c.getColumnIndex("desc")));
                Online_Shopping_Model_list.add(online_shopping_model);

            } while (c.moveToNext());
        }

        c.close();
        return Online_Shopping_Model_list;
    }

    /**
     * Returns rows whose category equals the argument exactly as given. Trimming happens only
     * after a row is read, so it does not widen the match.
     */
    public List<Online_Shopping_Model> get_items_category(String category) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"id", "name_arabic", "name_english", "company", "category", "sub_category", "price", "offer_price",
                "offer", "available", "image", "desc"};

        String table = "Sheet1";
        qb.setTables(table);
        Cursor c = qb.query(db, sqlSelect, "category = ?", new String[]{category}, null, null, null);

        final List<Online_Shopping_Model> Online_Shopping_Model_list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                Online_Shopping_Model online_shopping_model = new Online_Shopping_Model();
                // trim() is called on each value, so every one of these columns must be non-null
                // in a matching row, or a NullPointerException ends the read.
                online_shopping_model.setId(c.getString(c.getColumnIndex("id")).trim());
                online_shopping_model.setName_arabic(c.getString(c.getColumnIndex("name_arabic")).trim());
                online_shopping_model.setName_english(c.getString(c.getColumnIndex("name_english")).trim());
                online_shopping_model.setCompany(c.getString(c.getColumnIndex("company")).trim());
                online_shopping_model.setCategory(c.getString(c.getColumnIndex("category")).trim());
                online_shopping_model.setPrice(c.getString(c.getColumnIndex("price")).trim());
                online_shopping_model.setOffer_price(c.getString(c.getColumnIndex("offer_price")).trim());
                online_shopping_model.setOffer(c.getString(c.getColumnIndex("offer")).trim());
                online_shopping_model.setAvailable(c.getString(c.getColumnIndex("available")).trim());
                online_shopping_model.setImage(c.getString(c.getColumnIndex("image")).trim());
                online_shopping_model.setDesc(c.getString(c.getColumnIndex("desc")).trim());
                Online_Shopping_Model_list.add(online_shopping_model);

            } while (c.moveToNext());
        }

        return Online_Shopping_Model_list;
    }

    /**
     * Results are sorted by price, highest first.
     */
    public List<Online_Shopping_Model> get_items_byOffer(String offer) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"id", "name_arabic", "name_english", "company", "category", "sub_category", "price", "offer_price",
                "offer", "available", "image", "desc"};

        String table = "Sheet1";
        qb.setTables(table);
        // The offer argument is matched exactly and the ordering is done by SQLite through ORDER
        // BY price DESC; rows with equal price come back in no set order.
        Cursor c = qb.query(db, sqlSelect, "offer = ?", new String[]{offer}, null, null, "price DESC");

        final List<Online_Shopping_Model> Online_Shopping_Model_list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                Online_Shopping_Model online_shopping_model = new Online_Shopping_Model();
                online_shopping_model.setId(c.getString(c.getColumnIndex("id")).trim());
                online_shopping_model.setName_arabic(c.getString(c.getColumnIndex("name_arabic")).trim());
                online_shopping_model.setName_english(c.getString(c.getColumnIndex("name_english")).trim());
                online_shopping_model.setCompany(c.getString(c.getColumnIndex("company")).trim());
                online_shopping_model.setCategory(c.getString(c.getColumnIndex("category")).trim());
                online_shopping_model.setPrice(c.getString(c.getColumnIndex("price")).trim());
                online_shopping_model.setOffer_price(c.getString(c.getColumnIndex("offer_price")).trim());
                online_shopping_model.setOffer(c.getString(c.getColumnIndex("offer")).trim());
                online_shopping_model.setAvailable(c.getString(c.getColumnIndex("available")).trim());
                online_shopping_model.setImage(c.getString(c.getColumnIndex("image")).trim());
                online_shopping_model.setDesc(c.getString(c.getColumnIndex("desc")).trim());
                Online_Shopping_Model_list.add(online_shopping_model);

            } while (c.moveToNext());
        }

        return Online_Shopping_Model_list;
    }

    /**
     * Returns every Sheet1 row with no filter or sort, under the same non-null rule as the other
     * trimming readers.
     */
    public List<Online_Shopping_Model> getAll_items() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"id", "name_arabic", "name_english", "company", "category", "sub_category", "price", "offer_price",
                "offer", "available", "image", "desc"};

        String table = "Sheet1";
        qb.setTables(table);
        Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);

        final List<Online_Shopping_Model> Online_Shopping_Model_list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                Online_Shopping_Model online_shopping_model = new Online_Shopping_Model();
                online_shopping_model.setId(c.getString(c.getColumnIndex("id")).trim());
                online_shopping_model.setName_arabic(c.getString(c.getColumnIndex("name_arabic")).trim());
                online_shopping_model.setName_english(c.getString(c.getColumnIndex("name_english")).trim());
                online_shopping_model.setCompany(c.getString(c.getColumnIndex("company")).trim());
                online_shopping_model.setCategory(c.getString(c.getColumnIndex("category")).trim());
                online_shopping_model.setPrice(c.getString(c.getColumnIndex("price")).trim());
                online_shopping_model.setOffer_price(c.getString(c.getColumnIndex("offer_price")).trim());
                online_shopping_model.setOffer(c.getString(c.getColumnIndex("offer")).trim());
                online_shopping_model.setAvailable(c.getString(c.getColumnIndex("available")).trim());
                online_shopping_model.setImage(c.getString(c.getColumnIndex("image")).trim());
                online_shopping_model.setDesc(c.getString(c.getColumnIndex("desc")).trim());
                Online_Shopping_Model_list.add(online_shopping_model);

            } while (c.moveToNext());
        }

        return Online_Shopping_Model_list;
    }


    /**
     * Number of rows whose id equals item_id; 0 when none.
     */
    public int getCount_items_by_id(String item_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT COUNT(*) FROM Sheet1 WHERE id = ?";
        // String.format with no arguments returns the query unchanged because it contains no %
        // sign. String.valueOf turns a null item_id into the text "null", which is then looked up
        // as an id rather than failing.
        Cursor cursor = db.rawQuery(String.format(query), new String[]{String.valueOf(item_id)});
        int count = 0;

        // COUNT(*) always returns one row, so the loop runs once; if two rows share id "12", the
        // result is 2.
        if (cursor.moveToFirst()) {
            do {

                    count = cursor.getInt(0);


            } while (cursor.moveToNext());
        }
        return count;

    }

    /**
     * Every argument except id is trimmed, so all of those must be non-null or a
     * NullPointerException is thrown before anything is written; id is stored as given.
     */
    public boolean insert(String id, String name_arabic, String name_english, String company, String category, String sub_category, String price,
                          String offer_price, String offer, String available, String image, String desc) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name_arabic", name_arabic.trim());
        contentValues.put("name_english", name_english.trim());
        contentValues.put("company", company.trim());
        contentValues.put("category", category.trim());
        contentValues.put("sub_category", sub_category.trim());
        contentValues.put("price", price.trim());
        contentValues.put("offer_price", offer_price.trim());
        contentValues.put("offer", offer.trim());
        contentValues.put("available", available.trim());
        contentValues.put("image", image.trim());
        contentValues.put("desc", desc.trim());

        // replace issues INSERT OR REPLACE: when the new row clashes with an existing one on a
        // unique or primary key, the old row is deleted and this one written instead of the call
        // failing. -1 comes back only on an error.
        long result = db.replace("Sheet1", null, contentValues);
        return result != -1; // if return value is -1 it means the processes failed

    }

    /**
     * Counts all Sheet1 rows with the same one-row COUNT(*) read as getCount_items_by_id.
     */
    public int getCount_all_items() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT COUNT(*) FROM Sheet1";
        Cursor cursor = db.rawQuery(String.format(query), null);
        int count_item = 0;
        if (cursor.moveToFirst()) {
            do {
                count_item = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        return count_item;
    }


    /**
     * Deletes every row of Sheet1 but keeps the table, after which getCount_all_items returns 0
     * and every reader returns an empty list.
     */
    public void cleanTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(String.format("DELETE FROM Sheet1"));
    }
}
