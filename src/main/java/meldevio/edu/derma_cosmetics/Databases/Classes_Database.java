/*
 * Reads rows from table Sheet1 of a bundled SQLite database, which SQLiteAssetHelper opens from
 * the app's assets. Each method keeps only rows whose Type equals the given filter and maps each
 * row to a Classes_Model carrying Type, Btn and Class_Name. The three methods differ only in sort
 * order: none, by Class_Name, or by Btn. No call order is needed beyond constructing the helper.
 */
package meldevio.edu.derma_cosmetics.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Classes_Model;

/**
 * All three queries share the same table and column set, so a column rename in the asset database
 * must be applied to every sqlSelect array and getColumnIndex call below.
 */
public class Classes_Database extends SQLiteAssetHelper {

    // asset is the folder

    private static final String DB_NAME = "classes_922.sqlite";
    private static final int DB_VER = 1;

    public Classes_Database(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Returns every row whose Type equals Filter, in whatever order SQLite yields; the list is
     * empty when nothing matches.
     */
    public List<Classes_Model> getClasses(String Filter)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Type", "Btn", "Class_Name"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        // Filter is bound as an argument rather than joined into the SQL text, so it is compared
        // literally as a value.
        Cursor c = qb.query(db, sqlSelect, "Type = ?", new String[]{Filter}, null, null, null);

        final List<Classes_Model> result = new ArrayList<>();

        // moveToFirst is false for an empty result, so the do-while body never runs and an empty
        // list is returned.
        if (c.moveToFirst()) {
            do {
                Classes_Model item = new Classes_Model();
                item.setType(c.getString(c.getColumnIndex("Type")));
                item.setBtn(c.getString(c.getColumnIndex("Btn")));
                item.setClass_Name(c.getString(c.getColumnIndex("Class_Name")));
                result.add(item);
            } while (c.moveToNext());
        }
        return result;
    }

    /**
     * Same filter as getClasses, but rows come back sorted ascending by Class_Name, so lists built
     * from it appear in name order.
     */
    public List<Classes_Model> getClasses_Ordered(String Filter)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Type", "Btn", "Class_Name"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, "Type = ?", new String[]{Filter}, null, null, "Class_Name");

        final List<Classes_Model> result = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                Classes_Model item = new Classes_Model();
                item.setType(c.getString(c.getColumnIndex("Type")));
                item.setBtn(c.getString(c.getColumnIndex("Btn")));
                item.setClass_Name(c.getString(c.getColumnIndex("Class_Name")));
                result.add(item);
            } while (c.moveToNext());
        }
        return result;
    }

    /**
     * Same filter again, sorted ascending by Btn instead of by name.
     */
    public List<Classes_Model> getAlternatives(String Filter)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Type", "Btn", "Class_Name"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        Cursor c = qb.query(db, sqlSelect, "Type = ?", new String[]{Filter}, null, null, "Btn");

        final List<Classes_Model> result = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                Classes_Model item = new Classes_Model();
                item.setType(c.getString(c.getColumnIndex("Type")));
                item.setBtn(c.getString(c.getColumnIndex("Btn")));
                item.setClass_Name(c.getString(c.getColumnIndex("Class_Name")));
                result.add(item);
            } while (c.moveToNext());
        }
        return result;
    }
}
