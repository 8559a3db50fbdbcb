package meldevio.edu.derma_cosmetics.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Cart_Model;

// اللكارت هيلبر دا اللي بتتعامل معه مع الداتابيس
public class Cart_Database extends SQLiteAssetHelper {

    // اسم الداتابيس
    private static final String DB_NAME = "cart_1.sqlite";
    /**
     * The database file is opened through SQLiteAssetHelper, which copies the packaged DB_NAME
     * file from the app's assets on first open, and DB_VER is passed to it as the version.
     */
    private static final int DB_VER = 1;

    public Cart_Database(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    // دي عشان تعمل كويري اللي هيجيب العنصر بتاع ال ايدي
    public List<Cart_Model> get_Item(String Id)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Id","Qnt"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        // Id is bound as an argument, so it is matched as a value and not as SQL text. An Id with
        // no row gives an empty list, and duplicate Ids give one entry each.
        Cursor c = qb.query(db, sqlSelect,"Id = ?", new String[]{Id},null,null,null);

        final List<Cart_Model> result = new ArrayList<>();

        // moveToFirst is false on an empty result, so the do-while body never runs on an empty
        // cursor.
        if (c.moveToFirst())
        {
            do{

                Cart_Model item = new Cart_Model();
                item.setId(c.getString(c.getColumnIndex("Id")));
                item.setQuantity(c.getString(c.getColumnIndex("Qnt")));
                result.add(item);
            }while (c.moveToNext());
        }
        c.close();
        return result;
    }

    // دي عششان تجيب كل العناصر اللي في الجدول
    public List<Cart_Model> getAll_items()
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Id","Qnt"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect,null, null,null,null,null);

        final List<Cart_Model> result = new ArrayList<>();

        if (c.moveToFirst())
        {
            do{

                Cart_Model item = new Cart_Model();
                item.setId(c.getString(c.getColumnIndex("Id")));
                item.setQuantity(c.getString(c.getColumnIndex("Qnt")));
                result.add(item);
            }while (c.moveToNext());
        }
        c.close();
        return result;
    }

    // بتدخل البيانات في الصف والعمود بمعنا انها بتضيف عنصر الجديد للجدول
    public boolean insert_item_to_cart(String Id,String Quantity)
    {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Id",Id);
        cv.put("Qnt",Quantity);
        // Whether a second row with the same Id is rejected depends on the table's constraints,
        // since nothing here checks for an existing Id.
        long result = db.insert("Sheet1",null,cv);
        // insert returns -1 on failure, otherwise the new row id

        if(result == -1)
            return false;
        else
            return true;
    }

    // دي بتعد كم عنصر عندي جوا العربية بيانات
    public int getCount_items_inCart()
    {
        SQLiteDatabase db = getWritableDatabase();

        // COUNT(*) always returns exactly one row, so the loop reads a single value, which is 0
        // for an empty table.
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

    // دي بحدث الكميات
    public boolean update(String Id,String Quantity)
    {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Qnt",Quantity);
        // This changes Qnt on every row with this Id. An Id with no row changes nothing.
        db.update("Sheet1",cv,"Id=?", new String[]{String.valueOf(Id)});

        return true;
    }

    // دي بتحذف عنصر من الجدول المراد ذلك باستخدام id
    public void delete_Item(String Id)
    {
        SQLiteDatabase db = getWritableDatabase();
        String query = "DELETE FROM Sheet1 WHERE Id = ?";
        // Every row with this Id is removed, not just the first.
        db.execSQL(query, new Object[]{String.valueOf(Id)});
    }

    // دي بتمسح كل العناصر اللي في الجدول بمعنا تفريغ الجدول بالكامل
    public void cleanCart()
    {
        SQLiteDatabase db = getWritableDatabase();
        String query = String.format("DELETE FROM Sheet1");
        db.execSQL(query);
    }

}
